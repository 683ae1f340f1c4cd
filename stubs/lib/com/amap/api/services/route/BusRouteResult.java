// Stand-in for the AMap search SDK (its service can't be reached here): a bus route result (never searched here).
package com.amap.api.services.route;

public class BusRouteResult {
}
