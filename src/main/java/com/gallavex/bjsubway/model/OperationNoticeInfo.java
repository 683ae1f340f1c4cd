/*
 * Holds one operation notice: an id, two time strings, a fault type, content, an operation type, a
 * push flag and a title. Every value is a string stored as given, with no parsing. HomeStationBean
 * keeps one of these as operationMessage.
 */
package com.gallavex.bjsubway.model;

public class OperationNoticeInfo {
    private String operationId;
    /**
     * ctime and sendTime are separate strings; nothing here orders or compares them.
     */
    private String ctime;
    private String sendTime;
    private String faultType;
    private String operationContent;
    private String operationType;
    /**
     * The push flag is a string rather than a boolean, so callers compare its text.
     */
    private String isPushMsg;
    private String operationTitle;

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getIsPushMsg() {
        return isPushMsg;
    }

    public void setIsPushMsg(String isPushMsg) {
        this.isPushMsg = isPushMsg;
    }

    public String getOperationTitle() {
        return operationTitle;
    }

    public void setOperationTitle(String operationTitle) {
        this.operationTitle = operationTitle;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getFaultType() {
        return faultType;
    }

    public void setFaultType(String faultType) {
        this.faultType = faultType;
    }

    public String getOperationContent() {
        return operationContent;
    }

    public void setOperationContent(String operationContent) {
        this.operationContent = operationContent;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }
}
