package com.gallavex.bjsubway.model;

import java.util.List;

/**
 * Route planning result: the found routes, best first.
 */
public class MapInfoBean {
    private List<MapBusBean> buslist;

    public List<MapBusBean> getBuslist() {
        return buslist;
    }
}
