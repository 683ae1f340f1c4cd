package com.gallavex.bjsubway.model;

/**
 * RxBus event named by its type, e.g. "update" or "Activity_Exam_Pass".
 */
public class EventBean {
    public final String type;

    /**
     * value is not read by any subscriber.
     */
    public EventBean(String type, int value) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
