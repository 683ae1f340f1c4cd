// Stand-in for the AMap 2D map SDK's route overlay (its renderer can't be had here): a walking path
// (a straight line from start to end), put on and taken off an AMap as one overlay.
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

public class WalkRouteOverlay {

    private final AMap map;

    public WalkRouteOverlay(Context context, AMap map, WalkPath path, LatLonPoint start, LatLonPoint end) {
        this.map = map;
    }

    public void addToMap() {
        map.addOverlay(this);
    }

    public void removeFromMap() {
        map.removeOverlay(this);
    }

    public void zoomToSpan() {
        // The stand-in map has no camera: every overlay is always in view.
    }
}
