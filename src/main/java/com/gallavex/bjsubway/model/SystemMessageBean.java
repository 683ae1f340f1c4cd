package com.gallavex.bjsubway.model;

import java.io.Serializable;

/**
 * One system message of a volunteer (SOAP GetSystemMessage). DataTimestamp reads like
 * "yyyy-MM-dd HH:mm:ss.0".
 */
public class SystemMessageBean implements Serializable {
    private String MessageID;
    private String Title;
    private String Content;
    private String DataTimestamp;

    public String getMessageID() {
        return MessageID;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getDataTimestamp() {
        return DataTimestamp;
    }
}
