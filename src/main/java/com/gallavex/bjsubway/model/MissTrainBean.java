/*
 * Holds one train's timetable entry: its id, name and line id, plus a direction name and first and
 * last times for each of the up and down directions. All values are strings passed through
 * unchanged. HomeStationBean keeps a list of these in lineTrainList.
 */
package com.gallavex.bjsubway.model;

public class MissTrainBean {

    private String trainId;
    private String trainName;
    private String lineId;
    /**
     * The up direction has three fields: a direction name and first and last times.
     */
    private String trainUpDirection;
    private String trainUpFirstTime;
    private String trainUpLastTime;
    /**
     * The down fields mirror the up ones and are set separately, so one direction can be filled
     * while the other stays null.
     */
    private String trainDownDirection;
    private String trainDownFirstTime;
    private String trainDownLastTime;

    public String getTrainId() {
        return trainId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getTrainUpDirection() {
        return trainUpDirection;
    }

    public void setTrainUpDirection(String trainUpDirection) {
        this.trainUpDirection = trainUpDirection;
    }

    public String getTrainUpFirstTime() {
        return trainUpFirstTime;
    }

    public void setTrainUpFirstTime(String trainUpFirstTime) {
        this.trainUpFirstTime = trainUpFirstTime;
    }

    public String getTrainUpLastTime() {
        return trainUpLastTime;
    }

    public void setTrainUpLastTime(String trainUpLastTime) {
        this.trainUpLastTime = trainUpLastTime;
    }

    public String getTrainDownDirection() {
        return trainDownDirection;
    }

    public void setTrainDownDirection(String trainDownDirection) {
        this.trainDownDirection = trainDownDirection;
    }

    public String getTrainDownFirstTime() {
        return trainDownFirstTime;
    }

    public void setTrainDownFirstTime(String trainDownFirstTime) {
        this.trainDownFirstTime = trainDownFirstTime;
    }

    public String getTrainDownLastTime() {
        return trainDownLastTime;
    }

    public void setTrainDownLastTime(String trainDownLastTime) {
        this.trainDownLastTime = trainDownLastTime;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }
}
