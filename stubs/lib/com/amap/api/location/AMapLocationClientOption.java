// Stand-in for the AMap location SDK (its service can't be reached here): the client's settings.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode { Hight_Accuracy }

    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        // High accuracy: both the GPS and the network provider are used.
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
