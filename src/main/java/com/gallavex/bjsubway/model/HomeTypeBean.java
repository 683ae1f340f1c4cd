package com.gallavex.bjsubway.model;

/**
 * One row of the home list: type 1 station card, 2 weather and banner, 3 alarm card. Rows sort by
 * type, so station cards come first.
 */
public class HomeTypeBean implements Comparable<HomeTypeBean> {
    private int type;
    private Object data;

    public HomeTypeBean(int type) {
        this.type = type;
    }

    public HomeTypeBean(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    @Override
    public int compareTo(HomeTypeBean other) {
        return type < other.type ? -1 : (type == other.type ? 0 : 1);
    }
}
