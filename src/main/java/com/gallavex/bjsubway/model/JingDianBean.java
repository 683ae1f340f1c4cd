/*
 * Wraps one page of results: the page number, the page size, a count and a list of DataBean
 * entries. Each DataBean is a flat record with an id, a position, a title, a thumbnail, a
 * synopsis, a release time, a user name, two integer flags and several name and type strings.
 * Nothing here computes or checks anything; the page fields are not checked against the size of
 * the list.
 */
package com.gallavex.bjsubway.model;

import java.util.List;

public class JingDianBean {

    /**
     * Primitive int, so it reads 0 until set; nothing ties it to pageSize or count.
     */
    private int page;
    private int pageSize;
    /**
     * Kept separately from data, so it may differ from data.size().
     */
    private int count;
    /**
     * Null until set; callers must check before iterating.
     */
    private List<DataBean> data;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be created without an enclosing JingDianBean.
     */
    public static class DataBean {
        private int metroCircleId;
        /**
         * Latitude is declared before longitude, but the accessors further down list longitude
         * first; each pair reads and writes only its own field.
         */
        private double latitude;
        private double longitude;
        private String metroCircleTitle;
        private String thumbnail;
        private String synopsis;
        /**
         * Held as a long because the value may exceed the int range; its unit is not defined here.
         */
        private long metroReleaseTime;
        private String userName;
        /**
         * Both flags are plain ints that default to 0, and this class gives no meaning to any
         * value.
         */
        private int metroCircleStatus;
        private int metroCircleFreeze;
        /**
         * Unlike the two int flags above, this one is a string and is stored without
         * interpretation.
         */
        private String metroCircleIsverify;
        private String type;
        /**
         * Kept as text, so sorting by it compares characters, not numbers: "10" sorts before "9".
         */
        private String distance;
        private String specialName;
        /**
         * zh_name and station_zh_name are separate fields, and setting one leaves the other
         * unchanged.
         */
        private String zh_name;
        private String station_zh_name;

        public String getSpecialName() {
            return specialName;
        }

        public void setSpecialName(String specialName) {
            this.specialName = specialName;
        }

        public int getMetroCircleStatus() {
            return metroCircleStatus;
        }

        public void setMetroCircleStatus(int metroCircleStatus) {
            this.metroCircleStatus = metroCircleStatus;
        }

        public int getMetroCircleFreeze() {
            return metroCircleFreeze;
        }

        public void setMetroCircleFreeze(int metroCircleFreeze) {
            this.metroCircleFreeze = metroCircleFreeze;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMetroCircleIsverify() {
            return metroCircleIsverify;
        }

        public void setMetroCircleIsverify(String metroCircleIsverify) {
            this.metroCircleIsverify = metroCircleIsverify;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getMetroCircleTitle() {
            return metroCircleTitle;
        }

        public void setMetroCircleTitle(String metroCircleTitle) {
            this.metroCircleTitle = metroCircleTitle;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public long getMetroReleaseTime() {
            return metroReleaseTime;
        }

        public void setMetroReleaseTime(long metroReleaseTime) {
            this.metroReleaseTime = metroReleaseTime;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public void setSynopsis(String synopsis) {
            this.synopsis = synopsis;
        }

        public int getMetroCircleId() {
            return metroCircleId;
        }

        public void setMetroCircleId(int metroCircleId) {
            this.metroCircleId = metroCircleId;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getZh_name() {
            return zh_name;
        }

        public void setZh_name(String zh_name) {
            this.zh_name = zh_name;
        }

        public String getStation_zh_name() {
            return station_zh_name;
        }

        public void setStation_zh_name(String station_zh_name) {
            this.station_zh_name = station_zh_name;
        }
    }
}
