// Stand-in for the AMap search SDK (its service can't be reached here): one walking path, the straight line
// from start to end; the app only hands it on to the route overlay.
package com.amap.api.services.route;

public class WalkPath {

    WalkPath() {
    }
}
