// Stand-in for the AMap search SDK (its service can't be reached here): one walking path, a straight
// line with its real distance and a walking duration.
package com.amap.api.services.route;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.List;

public class WalkPath {

    /** Walking speed in metres per second. */
    private static final double SPEED = 1.2;

    private final List<LatLonPoint> polyline;
    private final float distance;

    WalkPath(LatLonPoint from, LatLonPoint to) {
        polyline = Arrays.asList(from, to);
        distance = AMapUtils.calculateLineDistance(new LatLng(from.getLatitude(), from.getLongitude()),
                new LatLng(to.getLatitude(), to.getLongitude()));
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return Math.round(distance / SPEED);
    }
}
