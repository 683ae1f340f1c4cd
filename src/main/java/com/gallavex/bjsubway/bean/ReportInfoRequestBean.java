/*
 * Collects the fields of one report request: when it happened, how and where it was reported, the
 * event type, a video URL, up to three image URLs and a remark. All ten fields are strings with
 * plain accessors and no validation.
 */
package com.gallavex.bjsubway.bean;

public class ReportInfoRequestBean {

    private String OccurDateTime; //事件时间
    private String ReportType; //上报方式：志愿者上报，自主上报
    private String LineID; //线路编号
    private String StationID; //站点编号
    private String EventType; //事件类型
    /**
     * The media slots hold URLs, not file data; unset slots stay null.
     */
    private String VedioURL;
    private String Image1URL;
    private String Image2URL;
    private String Image3URL;
    /**
     * Free text; nothing here limits its length or content.
     */
    private String Remark;

    public String getOccurDateTime() {
        return OccurDateTime;
    }

    public void setOccurDateTime(String occurDateTime) {
        OccurDateTime = occurDateTime;
    }

    public String getReportType() {
        return ReportType;
    }

    public void setReportType(String reportType) {
        ReportType = reportType;
    }

    public String getLineID() {
        return LineID;
    }

    /**
     * LineID and StationID are independent strings; nothing checks that the station belongs to the
     * line.
     */
    public void setLineID(String lineID) {
        LineID = lineID;
    }

    public String getStationID() {
        return StationID;
    }

    public void setStationID(String stationID) {
        StationID = stationID;
    }

    public String getEventType() {
        return EventType;
    }

    public void setEventType(String eventType) {
        EventType = eventType;
    }

    public String getVedioURL() {
        return VedioURL;
    }

    public void setVedioURL(String vedioURL) {
        VedioURL = vedioURL;
    }

    public String getImage1URL() {
        return Image1URL;
    }

    public void setImage1URL(String image1URL) {
        Image1URL = image1URL;
    }

    public String getImage2URL() {
        return Image2URL;
    }

    public void setImage2URL(String image2URL) {
        Image2URL = image2URL;
    }

    public String getImage3URL() {
        return Image3URL;
    }

    public void setImage3URL(String image3URL) {
        Image3URL = image3URL;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
