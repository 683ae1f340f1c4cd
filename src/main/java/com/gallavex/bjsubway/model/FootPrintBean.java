/*
 * One entry in FootPrintListBean, holding an id, an address, a sign date and a data timestamp, all
 * as strings.
 */
package com.gallavex.bjsubway.model;

public class FootPrintBean {
    private String FootpritnID;//主键ID
    private String Address;//地址
    /**
     * The sign date and the timestamp are both kept as unparsed strings, so any ordering by time
     * needs parsing first.
     */
    private String SignDate;//签到日期
    private String DataTimestamp;

    public String getFootPritnID() {
        return FootpritnID;
    }

    public void setFootPritnID(String footpritnID) {
        FootpritnID = footpritnID;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getSignDate() {
        return SignDate;
    }

    public void setSignDate(String signDate) {
        SignDate = signDate;
    }

    public String getDataTimestamp() {
        return DataTimestamp;
    }

    public void setDataTimestamp(String dataTimestamp) {
        DataTimestamp = dataTimestamp;
    }
}
