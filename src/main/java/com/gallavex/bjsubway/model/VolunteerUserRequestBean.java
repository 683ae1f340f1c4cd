/*
 * Mutable form object for the volunteer sign-up and update calls. Every one of its twelve fields
 * is a String with a plain getter and setter, and no setter checks, trims or converts its value.
 * What is set is exactly what callers later read back.
 */
package com.gallavex.bjsubway.model;

/**
 * Form of the volunteer registration, sent by SOAP UserRegiste / UpdateVolunteer.
 */
public class VolunteerUserRequestBean {
    private String phoneNumber;
    /**
     * The field and its accessors are spelled vertifyCode, and callers must use that exact
     * spelling.
     */
    private String vertifyCode;
    private String password;
    private String truename;
    private String identification;
    private String contactWay;
    /**
     * Line and station ids are kept as strings, so callers turn numeric ids into text before
     * setting them.
     */
    private String subwayLineID;
    private String stationID;
    /**
     * personType is free text, and this class enforces no allowed set of values.
     */
    private String personType;
    private String busNumber;
    private String picUrl;
    /**
     * sex is a string here, unlike UserInfoBean, where gender is an int.
     */
    private String sex;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getVertifyCode() {
        return vertifyCode;
    }

    public void setVertifyCode(String vertifyCode) {
        this.vertifyCode = vertifyCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public String getSubwayLineID() {
        return subwayLineID;
    }

    public void setSubwayLineID(String subwayLineID) {
        this.subwayLineID = subwayLineID;
    }

    public String getStationID() {
        return stationID;
    }

    public void setStationID(String stationID) {
        this.stationID = stationID;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getBusNumber() {
        return busNumber;
    }

    public void setBusNumber(String busNumber) {
        this.busNumber = busNumber;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
