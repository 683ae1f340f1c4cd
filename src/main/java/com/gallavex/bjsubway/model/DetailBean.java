/*
 * Holds one detail entry for display: coordinates, text content, a thumbnail and up to five detail
 * images, plus ids, status flags, a release time, a verification state and an auditor. The
 * coordinates are doubles that default to 0.0. The ids and flags are ints that default to 0,
 * except stationId, and all other fields are strings that default to null. No method computes
 * anything: each getter returns its field and each setter overwrites it.
 */
package com.gallavex.bjsubway.model;

//发现详情
public class DetailBean {
    /**
     * Longitude and latitude are set separately; an unset pair reads as 0.0, 0.0, which looks the
     * same as a real point at those values.
     */
    private double longitude; //经度
    private double latitude; //纬度

    private String synopsis; //简介
    private String thumbnail; //缩略图
    private String richText; //富文本
    private String address; //站名，地址
    private String type; //轨道圈发现所属轨道圈类
    /**
     * distance is text rather than a number, so sorting or arithmetic on it needs parsing first.
     */
    private String distance;

    /**
     * The five image slots are separate fields rather than a list, numbered from 0 to 4, so
     * gathering them means calling each getter in turn and handling any that are null.
     */
    private String detailsImage0; //详情页轮播图1
    private String detailsImage1; //详情页轮播图2
    private String detailsImage2; //详情页轮播图3
    private String detailsImage3;
    private String detailsImage4;

    /**
     * The ids here are ints, but stationId is a String, like the stationId in D3MapBean.
     */
    private int metroCircleId; //轨道圈Id
    private String metroCircleTitle; //标题
    private int specialId; //专题Id
    /**
     * Freeze and status values are stored exactly as given, with no range check or named
     * constants.
     */
    private int metroCircleFreeze;
    private int metroCircleStatus;
    private int userid;
    private int lineId;
    private String stationId;
    /**
     * The release time stays as text; this class does no date parsing.
     */
    private String metroReleaseTime; //发布日期
    /**
     * The verification state is a String while the freeze and status flags are ints, so
     * comparisons on it need equals rather than ==.
     */
    private String metroCircleIsverify; //审核状态
    private String auditor;

    public int getMetroCircleId() {
        return metroCircleId;
    }

    public void setMetroCircleId(int metroCircleId) {
        this.metroCircleId = metroCircleId;
    }

    public String getMetroCircleTitle() {
        return metroCircleTitle;
    }

    public void setMetroCircleTitle(String metroCircleTitle) {
        this.metroCircleTitle = metroCircleTitle;
    }

    public int getSpecialId() {
        return specialId;
    }

    public void setSpecialId(int specialId) {
        this.specialId = specialId;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getMetroCircleIsverify() {
        return metroCircleIsverify;
    }

    public void setMetroCircleIsverify(String metroCircleIsverify) {
        this.metroCircleIsverify = metroCircleIsverify;
    }

    public String getAuditor() {
        return auditor;
    }

    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }

    public int getMetroCircleStatus() {
        return metroCircleStatus;
    }

    public void setMetroCircleStatus(int metroCircleStatus) {
        this.metroCircleStatus = metroCircleStatus;
    }

    public String getMetroReleaseTime() {
        return metroReleaseTime;
    }

    public void setMetroReleaseTime(String metroReleaseTime) {
        this.metroReleaseTime = metroReleaseTime;
    }

    public int getMetroCircleFreeze() {
        return metroCircleFreeze;
    }

    public void setMetroCircleFreeze(int metroCircleFreeze) {
        this.metroCircleFreeze = metroCircleFreeze;
    }

    public String getDetailsImage0() {
        return detailsImage0;
    }

    public void setDetailsImage0(String detailsImage0) {
        this.detailsImage0 = detailsImage0;
    }

    public String getDetailsImage1() {
        return detailsImage1;
    }

    public void setDetailsImage1(String detailsImage1) {
        this.detailsImage1 = detailsImage1;
    }

    public String getDetailsImage2() {
        return detailsImage2;
    }

    public void setDetailsImage2(String detailsImage2) {
        this.detailsImage2 = detailsImage2;
    }

    public String getDetailsImage3() {
        return detailsImage3;
    }

    public void setDetailsImage3(String detailsImage3) {
        this.detailsImage3 = detailsImage3;
    }

    public String getDetailsImage4() {
        return detailsImage4;
    }

    public void setDetailsImage4(String detailsImage4) {
        this.detailsImage4 = detailsImage4;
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

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getRichText() {
        return richText;
    }

    public void setRichText(String richText) {
        this.richText = richText;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
