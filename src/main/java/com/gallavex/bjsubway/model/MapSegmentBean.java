/*
 * Describes one leg of a route: its start and end names, city code, bus name fields, colour,
 * service and station times, interval text, the stops passed with their coordinates and count, and
 * riding and walking length and time. Every field is a string stored and returned unchanged, so
 * any number, time or coordinate inside must be parsed by the caller. MapBusBean holds these in an
 * ordered list.
 */
package com.gallavex.bjsubway.model;

public class MapSegmentBean {

    private String startname;
    private String endname;
    private String cityCode;
    private String busname;
    /**
     * Kept separately from busname; the two are set and read independently.
     */
    private String bus_key_name;
    /**
     * Raw string; nothing here checks its format.
     */
    private String color;
    /**
     * Four time fields are held as text: starttime and endtime for the service, and
     * stationStartTime and stationEndTime for the stations. None of them is parsed or compared
     * here.
     */
    private String starttime;
    private String endtime;
    private String stationStartTime;
    private String stationEndTime;
    private String interval_desc;
    private String passdepotname;
    /**
     * One string for all passed-stop coordinates; how it is split is left to the reader.
     */
    private String passdepotcoord;
    private String driverlength;
    private String drivertime;
    private String footlength;
    private String foottime;
    /**
     * Count held as a string, so "10" < "9" when compared as text.
     */
    private String passdepotcount;
    /**
     * Coordinate string for the riding part, stored without parsing.
     */
    private String drivercoord;

    /**
     * Explicit no-argument constructor and the only one; every field starts null.
     */
    public MapSegmentBean() {
    }


    public String getStartname() {
        return startname;
    }

    public void setStartname(String startname) {
        this.startname = startname;
    }

    public String getEndname() {
        return endname;
    }

    public void setEndname(String endname) {
        this.endname = endname;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getBusname() {
        return busname;
    }

    public void setBusname(String busname) {
        this.busname = busname;
    }

    public String getBus_key_name() {
        return bus_key_name;
    }

    public void setBus_key_name(String bus_key_name) {
        this.bus_key_name = bus_key_name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStationStartTime() {
        return stationStartTime;
    }

    public void setStationStartTime(String stationStartTime) {
        this.stationStartTime = stationStartTime;
    }

    public String getStationEndTime() {
        return stationEndTime;
    }

    public void setStationEndTime(String stationEndTime) {
        this.stationEndTime = stationEndTime;
    }

    public String getInterval_desc() {
        return interval_desc;
    }

    public void setInterval_desc(String interval_desc) {
        this.interval_desc = interval_desc;
    }

    public String getPassdepotname() {
        return passdepotname;
    }

    public void setPassdepotname(String passdepotname) {
        this.passdepotname = passdepotname;
    }

    public String getPassdepotcoord() {
        return passdepotcoord;
    }

    public void setPassdepotcoord(String passdepotcoord) {
        this.passdepotcoord = passdepotcoord;
    }

    public String getDriverlength() {
        return driverlength;
    }

    public void setDriverlength(String driverlength) {
        this.driverlength = driverlength;
    }

    public String getDrivertime() {
        return drivertime;
    }

    public void setDrivertime(String drivertime) {
        this.drivertime = drivertime;
    }

    public String getFootlength() {
        return footlength;
    }

    public void setFootlength(String footlength) {
        this.footlength = footlength;
    }

    public String getFoottime() {
        return foottime;
    }

    public void setFoottime(String foottime) {
        this.foottime = foottime;
    }

    public String getPassdepotcount() {
        return passdepotcount;
    }

    public void setPassdepotcount(String passdepotcount) {
        this.passdepotcount = passdepotcount;
    }

    public String getDrivercoord() {
        return drivercoord;
    }

    public void setDrivercoord(String drivercoord) {
        this.drivercoord = drivercoord;
    }
}
