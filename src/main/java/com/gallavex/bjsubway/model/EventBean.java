package com.gallavex.bjsubway.model;

/**
 * RxBus event named by its type, e.g. "update" or "Activity_Exam_Pass".
 */
public class EventBean {
    public String type;
    public int value;

    public EventBean(String type, int value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }
}
