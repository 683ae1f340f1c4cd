/*
 * Mutable station record with a name and coordinates. It is filled through setters and stored
 * inside RemindInfoBean's station list.
 */
package com.gallavex.bjsubway.model;

/**
 * A station to remind the rider of, with its position.
 */
public class StationLocationBean {
    private String name;
    /**
     * Both coordinates are doubles in degrees and read 0.0 until their setters run.
     */
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
