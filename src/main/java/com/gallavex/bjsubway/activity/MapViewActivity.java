/*
 * Shows a walking route between the LatLonPoint extras "start" and "end" on a 2D map. onCreate
 * binds the view and gets the map, then starts an asynchronous walk search under a progress
 * dialog. onWalkRouteSearched hides the dialog and, on success, draws and frames the first path.
 * The activity lifecycle calls are forwarded to the MapView.
 */
package com.gallavex.bjsubway.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;

/**
 * 地图
 */
public class MapViewActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {


    @BindView(R.id.map_view)
    MapView mMapView;
    /**
     * Taken from the map view once in onCreate; used to clear and draw the route overlay.
     */
    private AMap aMap;

    private LatLonPoint startPoint;
    private LatLonPoint endPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_map_view);
        ButterKnife.bind(this);
        initStateBar(R.color.bg_color);
        // The map view has to get the creation state before getMap is called. The matching resume,
        // pause, save and destroy calls below complete its lifecycle.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        setTitleName("路径规划");
        initViews();
    }

    private void initViews() {
        // Both extras must be LatLonPoint parcelables.
        startPoint = getIntent().getParcelableExtra("start");
        endPoint = getIntent().getParcelableExtra("end");
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);

        // Mode 0 is the walk query's default mode.
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
        // Hidden in onWalkRouteSearched on both success and failure.
        showProgressDialog();
        routeSearch.calculateWalkRouteAsyn(query);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();

    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
    /**
     * Bus, drive and ride callbacks stay empty because only a walk search is ever issued.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
        hideProgressDialog();
        // Draws only on success with at least one path; the result is dereferenced only after the
        // code check passes.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && !walkRouteResult.getPaths().isEmpty()) {
            aMap.clear();// 清理地图上的所有覆盖物
            WalkRouteOverlay walkOverLay = new WalkRouteOverlay(
                    MapViewActivity.this, aMap, walkRouteResult.getPaths().get(0),
                    walkRouteResult.getStartPos(),
                    walkRouteResult.getTargetPos());
            // The overlay's own markers are removed before adding, so it is not drawn twice.
            walkOverLay.removeFromMap();
            walkOverLay.addToMap();
            // Zooms and pans so the whole route is visible.
            walkOverLay.zoomToSpan();
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {

    }
}
