package com.gallavex.bjsubway.model;

/**
 * A station entrance or exit: its name and location as "lng,lat".
 */
public class StationEntranceBean {
    private String name;
    private String location;

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }
}
