// Stand-in for the AMap 2D map SDK (its renderer can't be had here): a marker image (nothing draws it here).
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
