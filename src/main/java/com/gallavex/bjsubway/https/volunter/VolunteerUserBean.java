/*
 * Holds one volunteer user record as deserialized by Gson from the user list replies, with getters
 * and setters over plain String fields. Gson, created with default settings by the request
 * classes, fills fields by their exact names, so each field name must match its JSON key letter
 * for letter, including case; accessor names take no part in the mapping.
 */
package com.gallavex.bjsubway.https.volunter;

import java.io.Serializable;

public class VolunteerUserBean implements Serializable {

    /**
     * Every field is a String, so numeric or flag values such as IsCheck, IsDel and PassExam are
     * kept as text exactly as the reply gives them.
     */
    private String VertifyCode;
    private String UserName;
    private String CreateTime;
    private String ImageUrl;
    /**
     * UserAccessToken and UserID here are the values from the reply; the request classes send the
     * ones stored in shared preferences instead.
     */
    private String UserAccessToken;
    private String UserID;
    private String Truename;
    private String Identification;
    private String ContactWay;
    private String SubwayLineID;
    private String StationID;
    private String PersonType;
    private String BusNumber;
    private String PicUrl;
    private String IsCheck;
    private String IsDel;
    private String DateTimestamp;
    private String Audit_status;
    private String If_use;
    private String Nickname;
    private String Duration;
    /**
     * icon and audit_reason start in lower case, unlike the other fields, so their JSON keys must
     * be lower case too.
     */
    private String icon;
    private String Unit_middle;
    private String PassExam;
    private String Sex;
    private String VCode;
    private String audit_reason;
    private String CardUrl;



    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getUserAccessToken() {
        return UserAccessToken;
    }

    public void setUserAccessToken(String userAccessToken) {
        UserAccessToken = userAccessToken;
    }

    /**
     * Getters return null for any key absent from the reply, because Gson leaves unmatched fields
     * at their default.
     */
    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getTruename() {
        return Truename;
    }

    public void setTruename(String truename) {
        Truename = truename;
    }

    public String getIdentification() {
        return Identification;
    }

    public void setIdentification(String identification) {
        Identification = identification;
    }

    public String getContactWay() {
        return ContactWay;
    }

    public void setContactWay(String contactWay) {
        ContactWay = contactWay;
    }

    public String getSubwayLineID() {
        return SubwayLineID;
    }

    public void setSubwayLineID(String subwayLineID) {
        SubwayLineID = subwayLineID;
    }

    public String getStationID() {
        return StationID;
    }

    public void setStationID(String stationID) {
        StationID = stationID;
    }

    public String getPersonType() {
        return PersonType;
    }

    public void setPersonType(String personType) {
        PersonType = personType;
    }

    public String getBusNumber() {
        return BusNumber;
    }

    public void setBusNumber(String busNumber) {
        BusNumber = busNumber;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getIsCheck() {
        return IsCheck;
    }

    public void setIsCheck(String isCheck) {
        IsCheck = isCheck;
    }

    public String getIsDel() {
        return IsDel;
    }

    public void setIsDel(String isDel) {
        IsDel = isDel;
    }

    public String getDateTimestamp() {
        return DateTimestamp;
    }

    public void setDateTimestamp(String dateTimestamp) {
        DateTimestamp = dateTimestamp;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * Gson maps this field only from a key spelled VertifyCode.
     */
    public String getVertifyCode() {
        return VertifyCode;
    }

    public void setVertifyCode(String vertifyCode) {
        VertifyCode = vertifyCode;
    }

    public String getAudit_status() {
        return Audit_status;
    }

    public void setAudit_status(String audit_status) {
        Audit_status = audit_status;
    }

    public String getIf_use() {
        return If_use;
    }

    public void setIf_use(String if_use) {
        If_use = if_use;
    }

    /**
     * The accessor is spelled NickName while the field is Nickname; Gson reads the field name, so
     * the JSON key must be Nickname.
     */
    public String getNickName() {
        return Nickname;
    }

    public void setNickName(String nickname) {
        Nickname = nickname;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    /**
     * Likewise the accessor says Unit_Middle, but the field, and so the JSON key, is Unit_middle.
     */
    public String getUnit_Middle() {
        return Unit_middle;
    }

    public void setUnit_Middle(String unit_middle) {
        Unit_middle = unit_middle;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * this is needed because the parameter shares the field's name; most other setters assign
     * directly because their parameters differ from the capitalized field names.
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPassExam() {
        return PassExam;
    }

    public void setPassExam(String passExam) {
        PassExam = passExam;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getVCode() {
        return VCode;
    }

    public void setVCode(String vCode) {
        VCode = vCode;
    }

    public String getCardUrl() {
        return CardUrl;
    }

    public void setCardUrl(String cardUrl) {
        CardUrl = cardUrl;
    }

    public String getAudit_reason() {
        return audit_reason;
    }

    public void setAudit_reason(String audit_reason) {
        this.audit_reason = audit_reason;
    }
}
