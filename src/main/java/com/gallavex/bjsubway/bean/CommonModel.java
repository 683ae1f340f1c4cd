/*
 * Generic response holder: four string fields hold the error code, extended error info, message
 * and result, and the JSON field holds a payload of caller-chosen type T.
 */
package com.gallavex.bjsubway.bean;

import java.io.Serializable;

public class CommonModel<T> implements Serializable{
    private String ErrorCodeS;
    private String ErrorExtendInfo;
    private String ErrorMsg;
    private String Result;
    /**
     * Despite its name, this holds an object of type T, not raw JSON text, unless T is String.
     */
    private T JSON;

    public String getErrorCodeS() {
        return ErrorCodeS;
    }

    public void setErrorCodeS(String errorCodeS) {
        ErrorCodeS = errorCodeS;
    }

    public String getErrorExtendInfo() {
        return ErrorExtendInfo;
    }

    public void setErrorExtendInfo(String errorExtendInfo) {
        ErrorExtendInfo = errorExtendInfo;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public T getJSON() {
        return JSON;
    }

    public void setJSON(T JSON) {
        this.JSON = JSON;
    }

}
