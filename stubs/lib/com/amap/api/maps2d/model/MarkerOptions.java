// Stand-in for the AMap 2D map SDK (its renderer can't be had here): a marker's options; with nothing to
// draw the marker, its place and image are not kept.
package com.amap.api.maps2d.model;

public class MarkerOptions {

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
