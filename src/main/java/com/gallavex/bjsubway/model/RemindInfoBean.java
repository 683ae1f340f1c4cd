package com.gallavex.bjsubway.model;

import java.util.List;

/**
 * The stored arrival reminder of a route (JSON under the "remind" preference); also posted on
 * RxBus when the reminder ends.
 */
public class RemindInfoBean {
    private String startStation;
    private String endStation;
    private List<StationLocationBean> stationList;

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public List<StationLocationBean> getStationList() {
        return stationList;
    }

    public void setStationList(List<StationLocationBean> stationList) {
        this.stationList = stationList;
    }
}
