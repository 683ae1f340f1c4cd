// Stand-in for the AMap 2D map SDK (its renderer can't be had here): the map of a MapView, which
// keeps the markers and overlays it is given.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private final List<Object> overlays = new ArrayList<Object>();

    AMap() {
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void addOverlay(Object overlay) {
        overlays.add(overlay);
    }

    public void removeOverlay(Object overlay) {
        overlays.remove(overlay);
    }

    public void clear() {
        markers.clear();
        overlays.clear();
    }
}
