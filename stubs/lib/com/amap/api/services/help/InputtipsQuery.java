// Stand-in for the AMap search SDK (its service can't be reached here): the typed text of a tips query.
package com.amap.api.services.help;

public class InputtipsQuery {

    final String keyword;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
    }

    public void setCityLimit(boolean cityLimit) {
        // Every known place lies in Beijing, the only city asked for.
    }
}
