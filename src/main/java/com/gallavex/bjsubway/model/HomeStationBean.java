/*
 * Holds one station's data as plain fields: its identity and name, the line it belongs to, train
 * times, exit and passageway lists, facility lists, an operation notice, a few strings and map
 * coordinates. Each field is private and has a getter and setter that store and return the
 * reference exactly as passed, with no copying, checking or defaulting. The only extra behaviour
 * is in setPassagewayList, which also writes a debug log line. Lists and objects stay null until
 * their setter is called, so readers must handle null.
 */
package com.gallavex.bjsubway.model;

import com.bm.core.util.LogUtil;

import java.util.List;

public class HomeStationBean {

    /**
     * Station identifier kept as a string, so any numeric value is compared as text, not as a
     * number.
     */
    private String stationId;
    private String stationZhName;
    private String exchangeLine;
    private String stationesIcon;

    /**
     * Stored as the raw string; nothing here parses or checks its format.
     */
    private String currenttimeStr;
    private String msg_type;
    /**
     * The single notice object attached to this station, or null when none was set.
     */
    private OperationNoticeInfo operationMessage;
    private String darurl;

    private String popularoty;
    /**
     * The line this station is shown under; one LineInfo, not a list.
     */
    private LineInfo line;

    /**
     * One entry per train record, each with up and down directions and first and last times.
     */
    private List<MissTrainBean> lineTrainList;

    /**
     * The three exit lists share the ExitInfo element type and are set independently; setting one
     * does not change the others.
     */
    private List<ExitInfo> passagewayList;
    private List<ExitInfo> leftExitList;
    private List<ExitInfo> rightExitList;

    private List<FacilitiesInfoBean> subwayFacilitiesList;
    private List<StationFacilitiesBean> relationStationFacilities;

    /**
     * Both coordinates are primitive doubles that default to 0.0, so an unset station cannot be
     * told apart from one placed at 0.0.
     */
    private double stationX;
    private double stationY;

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationZhName() {
        return stationZhName;
    }

    public void setStationZhName(String stationZhName) {
        this.stationZhName = stationZhName;
    }

    public String getExchangeLine() {
        return exchangeLine;
    }

    public void setExchangeLine(String exchangeLine) {
        this.exchangeLine = exchangeLine;
    }

    public String getStationesIcon() {
        return stationesIcon;
    }

    public void setStationesIcon(String stationesIcon) {
        this.stationesIcon = stationesIcon;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }


    public List<ExitInfo> getPassagewayList() {
        return passagewayList;
    }

    /**
     * Stores the list first and then logs. The log line is written on every call, including a call
     * with null or an empty list.
     */
    public void setPassagewayList(List<ExitInfo> passagewayList) {
        this.passagewayList = passagewayList;
        LogUtil.d("setPassagewayList------------------------");
    }

    public List<ExitInfo> getLeftExitList() {
        return leftExitList;
    }

    public void setLeftExitList(List<ExitInfo> leftExitList) {
        this.leftExitList = leftExitList;
    }

    public List<ExitInfo> getRightExitList() {
        return rightExitList;
    }

    public void setRightExitList(List<ExitInfo> rightExitList) {
        this.rightExitList = rightExitList;
    }

    public List<MissTrainBean> getLineTrainList() {
        return lineTrainList;
    }

    public void setLineTrainList(List<MissTrainBean> lineTrainList) {
        this.lineTrainList = lineTrainList;
    }

    public List<FacilitiesInfoBean> getSubwayFacilitiesList() {
        return subwayFacilitiesList;
    }

    public void setSubwayFacilitiesList(List<FacilitiesInfoBean> subwayFacilitiesList) {
        this.subwayFacilitiesList = subwayFacilitiesList;
    }

    public OperationNoticeInfo getOperationMessage() {
        return operationMessage;
    }

    public void setOperationMessage(OperationNoticeInfo operationMessage) {
        this.operationMessage = operationMessage;
    }


    public LineInfo getLine() {
        return line;
    }

    public void setLine(LineInfo line) {
        this.line = line;
    }

    public List<StationFacilitiesBean> getRelationStationFacilities() {
        return relationStationFacilities;
    }

    public void setRelationStationFacilities(List<StationFacilitiesBean> relationStationFacilities) {
        this.relationStationFacilities = relationStationFacilities;
    }

    public String getCurrenttimeStr() {
        return currenttimeStr;
    }

    public void setCurrenttimeStr(String currenttimeStr) {
        this.currenttimeStr = currenttimeStr;
    }

    public String getDarurl() {
        return darurl;
    }

    public void setDarurl(String darurl) {
        this.darurl = darurl;
    }

    public String getPopularoty() {
        return popularoty;
    }

    public void setPopularoty(String popularoty) {
        this.popularoty = popularoty;
    }

    /**
     * The Y accessors come before the X ones, but each reads and writes only its own field.
     */
    public double getStationY() {
        return stationY;
    }

    public void setStationY(double stationY) {
        this.stationY = stationY;
    }

    public double getStationX() {
        return stationX;
    }

    public void setStationX(double stationX) {
        this.stationX = stationX;
    }
}
