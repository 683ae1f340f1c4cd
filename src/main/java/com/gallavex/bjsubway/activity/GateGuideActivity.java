/*
 * Shows a walking route on a 2D map from a start point to a station exit. onCreate attaches the
 * map and then calls initData. initData takes the end point from the intent, or keeps the default
 * coordinates. It takes the start point from "slat"/"slon" when a start station name is passed, or
 * else from the current location in DataConfig, and then starts an asynchronous walk-route query.
 * The result arrives in onWalkRouteSearched, which clears the map and draws the first returned
 * path. The lifecycle overrides forward each callback to the MapView.
 */
package com.gallavex.bjsubway.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.bm.core.base.BaseActivity;
import com.bm.core.util.StringUtils;
import com.gallavex.bjsubway.DataConfig;
import com.gallavex.bjsubway.R;

/**
 * @description 出站口引导页面
 */
public class GateGuideActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    private MapView mapView;
    private AMap aMap;
    private LatLonPoint mStartPoint;//起点
    /**
     * Default end point, kept only when the intent lacks "lat" or "lon".
     */
    private LatLonPoint mEndPoint = new LatLonPoint(40.002864, 116.408632);//终点
    private WalkRouteResult mWalkRouteResult;
    private RouteSearch mRouteSearch;
    /**
     * searchRouteResult issues a query only when its routeType equals this value; any other type
     * does nothing.
     */
    private final int ROUTE_TYPE_WALK = 3;
    private TextView startTv, endTv;
    private String startStation;
    private String lat, lon, stationName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_gate_guide);
        mapView = (MapView) findViewById(R.id.guide_map);
        // The MapView must receive onCreate with the saved state before getMap is used; the
        // overrides below keep it in step afterwards.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        initStateBar(R.color.transparent);
        // initViews must run first, because initData writes into endTv and startTv.
        initViews();
        initData();
    }

    private void initViews() {
        endTv = findTextViewById(R.id.tv_guide_end);
        startTv = findTextViewById(R.id.tv_guide_start);
        findViewById(R.id.ib_left).setOnClickListener(this);
    }

    private void initData() {
        startStation = getIntent().getStringExtra("start");
        stationName = getIntent().getStringExtra("name");
        lat = getIntent().getStringExtra("lat");
        lon = getIntent().getStringExtra("lon");
        // Both strings must be non-empty to replace the default; a non-numeric string makes
        // Double.parseDouble throw NumberFormatException.
        if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lon)) {
            mEndPoint = new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lon));
        }
        endTv.setText(stationName);
        if (!StringUtils.isEmpty(startStation)) {
            startTv.setText(startStation);
            // Missing "slat"/"slon" extras default to 0.0, which puts the start at latitude 0,
            // longitude 0.
            mStartPoint = new LatLonPoint(getIntent().getDoubleExtra("slat", 0.0), getIntent().getDoubleExtra("slon", 0.0));
        } else {
            // 未传出发站时以当前定位为起点
            mStartPoint = new LatLonPoint(DataConfig.getLatitude(), DataConfig.getLongitude());
        }
        // The listener is set before the query because results come back only through
        // onWalkRouteSearched.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        searchRouteResult(ROUTE_TYPE_WALK, 0);
    }

    /**
     * 添加起点和终点标记
     */
    private void setFromandToMarker() {
        // convertToLatLng dereferences both points, so mStartPoint and mEndPoint must be set
        // before this runs.
        aMap.addMarker(new MarkerOptions()
                .position(convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_start)));
        aMap.addMarker(new MarkerOptions()
                .position(convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_end)));
    }

    /**
     * 执行搜索
     *
     * @param routeType 路线规划的类型，3 为步行
     * @param mode      路径计算模式
     */
    public void searchRouteResult(int routeType, int mode) {
        // initData always sets mStartPoint before calling this, so the toast only shows when some
        // other caller gets here first.
        if (mStartPoint == null) {
            toast("定位中，稍后再试...");
        } else {
            if (mEndPoint == null) {
                toast("终点未设置");
            }
            // The dialog stays up until onWalkRouteSearched hides it.
            showProgressDialog();
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
            if (routeType == ROUTE_TYPE_WALK) {// 步行路径规划
                // mode is passed unchanged as the walk path calculation mode; initData uses 0.
                RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, mode);
                mRouteSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The title bar's left button closes the screen.
            case R.id.ib_left:
                finish();
                break;
        }
    }

    /**
     * The bus, drive and ride callbacks stay empty because only walk queries are issued.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // The dialog is hidden and the map cleared on every outcome, so a failed search leaves an
        // empty map.
        hideProgressDialog();
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {// 1000 表示搜索成功
            if (result != null && result.getPaths() != null) {
                // An empty path list leaves the map cleared and shows the no-data message.
                if (result.getPaths().size() > 0) {
                    mWalkRouteResult = result;
                    // Only the first of the returned paths is drawn.
                    final WalkPath walkPath = mWalkRouteResult.getPaths().get(0);
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                            this, aMap, walkPath,
                            mWalkRouteResult.getStartPos(),
                            mWalkRouteResult.getTargetPos());
                    // removeFromMap drops this overlay's own elements before drawing, and
                    // zoomToSpan then fits the camera to the route.
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();
                } else {
                    toast("对不起，没有搜索到相关数据！");
                }

            } else {
                toast("对不起，没有搜索到相关数据！");
            }
        } else {
            // Any error code other than success is shown as a bare number.
            toast(errorCode + "");
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * 经纬度转换
     */
    private LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // Copies latitude and longitude from the search type into the map type used by markers.
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }


    /**
     * 同步地图生命周期
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle override calls super and then the matching MapView method.
        mapView.onResume();
    }

    /**
     * 同步地图生命周期
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 同步地图生命周期
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 同步地图生命周期
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
