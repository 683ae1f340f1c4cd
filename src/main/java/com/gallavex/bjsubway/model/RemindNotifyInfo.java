package com.gallavex.bjsubway.model;

/**
 * A pushed notice posted on RxBus: type "alarm" (last-train reminder) or "6" (token).
 */
public class RemindNotifyInfo {
    private String type;
    private String startStationName;
    private String endStationName;
    private String alarmTime;

    public String getType() {
        return type;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public String getAlarmTime() {
        return alarmTime;
    }
}
