/*
 * Pairs an id string with a name string for one nearby item, each with its own getter and setter.
 */
package com.gallavex.bjsubway.model;

public class NearbyInfoBean {
    private String nearbyInfoId;
    private String nearbyInfoZhName;

    public String getNearbyInfoId() {
        return nearbyInfoId;
    }

    public void setNearbyInfoId(String nearbyInfoId) {
        this.nearbyInfoId = nearbyInfoId;
    }

    public String getNearbyInfoZhName() {
        return nearbyInfoZhName;
    }

    public void setNearbyInfoZhName(String nearbyInfoZhName) {
        this.nearbyInfoZhName = nearbyInfoZhName;
    }
}
