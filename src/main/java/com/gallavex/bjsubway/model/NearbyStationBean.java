/*
 * Holds two SearchFacilitiesBean references, a start station and an end station, each null until
 * its setter is called.
 */
package com.gallavex.bjsubway.model;

public class NearbyStationBean {
    private SearchFacilitiesBean startStation;
    private SearchFacilitiesBean endStation;

    public SearchFacilitiesBean getStartStation() {
        return startStation;
    }

    public void setStartStation(SearchFacilitiesBean startStation) {
        this.startStation = startStation;
    }

    public SearchFacilitiesBean getEndStation() {
        return endStation;
    }

    public void setEndStation(SearchFacilitiesBean endStation) {
        this.endStation = endStation;
    }
}
