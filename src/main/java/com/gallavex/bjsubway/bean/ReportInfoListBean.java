/*
 * Holds a list of report records. Each record is a ReportInfoBean with an id, station, report and
 * event types, status, dates, reason, description, an Integral value, three image paths and a
 * video path. Every record field is a String behind a plain getter and setter, so no date,
 * timestamp or number is parsed or checked here.
 */
package com.gallavex.bjsubway.bean;

import java.io.Serializable;
import java.util.List;

public class ReportInfoListBean {

    /**
     * Null until setReport is called. The getter returns the same list object that was set, so
     * changes made through it show up here.
     */
    private List<ReportInfoBean> Report;

    public List<ReportInfoBean> getReport() {
        return Report;
    }

    public void setReport(List<ReportInfoBean> report) {
        Report = report;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing ReportInfoListBean; code
     * outside this class creates one with outer.new ReportInfoBean().
     */
    public class ReportInfoBean implements Serializable {
        private String ReportID;
        private String StationName;
        private String ReportType;
        /**
         * Kept as text; a caller doing arithmetic must parse it and handle null or non-numeric
         * values itself.
         */
        private String Integral;
        private String Status;
        private String OccurDate;
        private String EventType;
        private String Reason;
        /**
         * Three fixed image slots and one video slot; a slot that is never set stays null.
         */
        private String Image1path;
        private String Image2path;
        private String Image3path;
        private String Videopath;
        /**
         * Stored as a separate string next to OccurDate; this class never compares or converts
         * either one.
         */
        private String DataTimestamp;
        private String Description;

        public String getReportID() {
            return ReportID;
        }

        public void setReportID(String reportID) {
            ReportID = reportID;
        }

        public String getStationName() {
            return StationName;
        }

        public void setStationName(String stationName) {
            StationName = stationName;
        }

        public String getReportType() {
            return ReportType;
        }

        public void setReportType(String reportType) {
            ReportType = reportType;
        }

        public String getIntegral() {
            return Integral;
        }

        public void setIntegral(String integral) {
            Integral = integral;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getOccurDate() {
            return OccurDate;
        }

        public void setOccurDate(String occurDate) {
            OccurDate = occurDate;
        }

        public String getEventType() {
            return EventType;
        }

        public void setEventType(String eventType) {
            EventType = eventType;
        }

        public String getReason() {
            return Reason;
        }

        public void setReason(String reason) {
            Reason = reason;
        }

        public String getImage1path() {
            return Image1path;
        }

        public void setImage1path(String image1path) {
            Image1path = image1path;
        }

        public String getImage2path() {
            return Image2path;
        }

        public void setImage2path(String image2path) {
            Image2path = image2path;
        }

        public String getImage3path() {
            return Image3path;
        }

        public void setImage3path(String image3path) {
            Image3path = image3path;
        }

        public String getVideopath() {
            return Videopath;
        }

        public void setVideopath(String videopath) {
            Videopath = videopath;
        }

        public String getDataTimestamp() {
            return DataTimestamp;
        }

        public void setDataTimestamp(String dataTimestamp) {
            DataTimestamp = dataTimestamp;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }
    }

}
