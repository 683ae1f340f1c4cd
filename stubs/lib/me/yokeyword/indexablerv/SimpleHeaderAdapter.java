// Stands in for the indexablerecyclerview library (1.0.x, not served): a titled group of items shown above
// the A-Z groups, drawn and clicked like the main adapter's items.
package me.yokeyword.indexablerv;

import java.util.List;

public class SimpleHeaderAdapter<T extends IndexableEntity> {
    final String mIndex;
    final String mTitle;
    final List<T> mDatas;

    public SimpleHeaderAdapter(IndexableAdapter<T> adapter, String index, String indexTitle, List<T> datas) {
        mIndex = index;
        mTitle = indexTitle;
        mDatas = datas;
    }
}
