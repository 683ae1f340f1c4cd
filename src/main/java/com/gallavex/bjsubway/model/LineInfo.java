/*
 * Holds three strings for one line: its id and two further string values. HomeStationBean keeps
 * one instance in its line field.
 */
package com.gallavex.bjsubway.model;

public class LineInfo {

    private String lineId;
    private String lineTu;
    private String lineStationIcon;

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLineStationIcon() {
        return lineStationIcon;
    }

    public void setLineStationIcon(String lineStationIcon) {
        this.lineStationIcon = lineStationIcon;
    }

    public String getLineTu() {
        return lineTu;
    }

    public void setLineTu(String lineTu) {
        this.lineTu = lineTu;
    }
}
