/*
 * Shows a planned subway route between two places passed in the launching intent. initData reads
 * the start and end names and coordinates, and getData posts them, with device and user
 * identifiers, to a transit planning endpoint. The response sets the station names, walking
 * distances and station, entrance or exit coordinates, then loads a map page into the WebView.
 * That page calls back through the JavaScript bridge, and mHandler hands the result to
 * showRouteList on the main thread, which builds the segment list, totals and walking rows.
 * showRouteList reads the distance strings set in onNext, so it needs that response first.
 */
package com.gallavex.bjsubway.activity;

import android.app.Dialog;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.anthony.rvhelper.wrapper.HeaderAndFooterWrapper;
import com.bm.core.base.BaseActivity;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.util.DataUtil;
import com.bm.core.util.JsonUtil;
import com.bm.core.util.LogUtil;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.StringUtils;
import com.bm.core.util.TimeUtil;
import com.gallavex.bjsubway.DataConfig;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.adapter.RouteAdapter;
import com.gallavex.bjsubway.model.MapBusBean;
import com.gallavex.bjsubway.model.MapInfoBean;
import com.gallavex.bjsubway.model.MapSegmentBean;
import com.gallavex.bjsubway.model.MetroDataBean;
import com.gallavex.bjsubway.model.RemindInfoBean;
import com.gallavex.bjsubway.model.RouteDetailBean;
import com.gallavex.bjsubway.model.StationLocationBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action0;

public class SearchRouteDetailActivity extends BaseActivity {

    @BindView(R.id.tv_change) TextView tvChange;
    @BindView(R.id.tv_money) TextView tvMoney;
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.rv_list) RecyclerView rvList;
    @BindView(R.id.slidingDrawer) SlidingDrawer slidingDrawer;
    @BindView(R.id.web_view) WebView mWebView;

    /**
     * Rows for the RecyclerView; showRouteList only appends to it and never clears it.
     */
    private List<MetroDataBean> list = new ArrayList<>();
    private RouteAdapter adapter;
    /**
     * Entrance and exit names stay empty unless the response carries an entrance or exit with a
     * location; when empty, no suffix is added to the rows.
     */
    private String startExit = "", endExit = "";
    private RemindInfoBean remindInfoBean;
    private String alarmId;
    /**
     * The two distance strings are parsed with Integer.parseInt in showRouteList, so they must
     * hold whole numbers by then.
     */
    private String start, end, startStation, endStation, endMetroDiscance, startMetroDiscance;
    private int startId, endId;
    /**
     * startPoint and endPoint are the user's own points; the station points start as station
     * coordinates and are replaced by entrance or exit coordinates when the response gives them.
     */
    private LatLonPoint startPoint, endPoint, startStationPoint, endStationPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_search_route_detail);
        // Binding has to follow contentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);
        initStateBar(R.color.white);
        initStateBar(R.color.sys_bar_background);
        setTitleName("线路详情");
        // initViews runs before initData so the WebView already has JavaScript and the bridge when
        // onNext calls loadUrl.
        initViews();
        initData();
    }


    private void initViews() {
        WebSettings setting = mWebView.getSettings();
        setting.setDefaultTextEncodingName("utf-8");
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setBuiltInZoomControls(true);
        setting.setSupportZoom(true);
        setting.setUseWideViewPort(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setAppCacheEnabled(true);
        // Registered under the name "Android", so page scripts reach bdgt as Android.bdgt(...).
        mWebView.addJavascriptInterface(new JSInterface(),"Android");
        mWebView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded inside this WebView instead of being handed to
                // another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any SSL error, so such a page never appears.
                handler.cancel();
            }
        });
    }

    private void initData() {
        // The dialog is hidden again in either onNext or onError.
        showProgressDialog();
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        // A missing extra defaults to 0, which produces a point at 0,0.
        double startLat = getIntent().getDoubleExtra("startLat", 0);
        double startLng = getIntent().getDoubleExtra("startLng", 0);
        double endLat = getIntent().getDoubleExtra("endLat",0);
        double endLng = getIntent().getDoubleExtra("endLng",0);
        startPoint = new LatLonPoint(startLat,startLng);
        endPoint = new LatLonPoint(endLat,endLng);

        // The server expects longitude first; for startLng 116.4 and startLat 39.9 the value sent
        // is "116.4,39.9".
        getData(startLng+","+startLat,endLng+","+endLat);

    }

    private void getData(String startLocation,String endLocation){
        Map<String, String> map = new HashMap<>();
        map.put("startLocation", startLocation);
        map.put("endLocation", endLocation);
        map.put("location", DataConfig.getLongitude()+","+DataConfig.getLatitude());
        // An empty or absent device token is sent as a single space, so the key is always present.
        if(!StringUtils.isEmpty((String)SharePreferenceUtil.get(this,"deviceToken",""))){
            map.put("deviceToken",(String)SharePreferenceUtil.get(this,"deviceToken",""));
        }else {
            map.put("deviceToken"," ");
        }
        // userLoginId is sent only if either name is stored, and is the two names joined; for
        // "abc" and "" it is "abc".
        if(!StringUtils.isEmpty((String)SharePreferenceUtil.get(this,"username",""))
                || !StringUtils.isEmpty((String)SharePreferenceUtil.get(this,"volusername",""))){
            map.put("userLoginId", (String) SharePreferenceUtil.get(this, "username", "")
                    + (String) SharePreferenceUtil.get(this, "volusername", ""));
        }
        LogUtil.d("startLocation = "+startLocation+"   enLocation = "+endLocation);
        mSubscription = mDataManager.loadPostJsonInfo("https://metro-api.example/metroAPP/api/map/transit/integrated", map)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String jsonInfo) {
                        LogUtil.e(jsonInfo);
                        hideProgressDialog();
                        RouteDetailBean bean = JsonUtil.getModel(jsonInfo,RouteDetailBean.class);
                        // Both POIs are needed to draw the route; if either is missing the user
                        // gets a failure toast and nothing else is set.
                        if(bean.getStartLocationPOI() != null && bean.getEndLocationPOI() != null){
                            startStation = bean.getStartLocationPOI().getStationZhName();
                            endStation = bean.getEndLocationPOI().getStationZhName();
                            String startMetroLocation = bean.getStartLocationPOI().getStartMetroLocation();
                            // Locations come as "lon,lat", so index 1 is latitude and index 0 is
                            // longitude; "116.39,39.91" gives LatLonPoint(39.91, 116.39).
                            String []startParts = startMetroLocation.split(",");
                            // The end POI's station location is also read through
                            // getStartMetroLocation.
                            String endMetroLocation = bean.getEndLocationPOI().getStartMetroLocation();
                            String []endParts = endMetroLocation.split(",");
                            // The page is given both station locations; its script later reports
                            // the route through JSInterface.bdgt.
                            mWebView.loadUrl("https://metro-api.example/metroAPP/subway/p42.html?m=1&start="
                                    + startMetroLocation + "&end=" + endMetroLocation);
                            startMetroDiscance = bean.getStartLocationPOI().getStartMetroDiscance();
                            endMetroDiscance = bean.getEndLocationPOI().getStartMetroDiscance();
                            startId = bean.getStartLocationPOI().getStationId();
                            endId = bean.getEndLocationPOI().getStationId();
                            startStationPoint = new LatLonPoint(Double.parseDouble(startParts[1]), Double.parseDouble(startParts[0]));
                            LogUtil.d("start ---- "+Double.parseDouble(startParts[1])+"   ------ lon = "+Double.parseDouble(startParts[0]));
                            endStationPoint = new LatLonPoint(Double.parseDouble(endParts[1]),Double.parseDouble(endParts[0]));
                            LogUtil.d("end ---- "+Double.parseDouble(endParts[1])+"   ------ lon = "+Double.parseDouble(endParts[0]));
                            // A known entrance replaces the start station point, so the walking
                            // guide targets the entrance itself.
                            if(bean.getEntrance() != null && !StringUtils.isEmpty(bean.getEntrance().getLocation())){
                                startExit = bean.getEntrance().getName();
                                String []sSplit = bean.getEntrance().getLocation().split(",");
                                startStationPoint = new LatLonPoint(Double.parseDouble(sSplit[1]), Double.parseDouble(sSplit[0]));
                            }
                            // Likewise a known exit replaces the end station point.
                            if(bean.getExit() != null && !StringUtils.isEmpty(bean.getExit().getLocation())){
                                endExit = bean.getExit().getName();
                                String []sSplit = bean.getExit().getLocation().split(",");
                                endStationPoint = new LatLonPoint(Double.parseDouble(sSplit[1]), Double.parseDouble(sSplit[0]));
                            }

                        }else {
                            toast("路径规划失败，请重新输入");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaaaaaaaaaaaa",String.valueOf(e.getMessage()));
                        hideProgressDialog();
                    }

                });
    }

    /**
     * Unticking always removes the stored reminder, whichever route saved it.
     */
    private void CancelTiXing(){
        if(remindInfoBean != null){
        }

        SharePreferenceUtil.remove(this,"remind");
    }

    /**
     * Only one reminder is kept: if one is already stored the new one is refused and the checkbox
     * is cleared; remindInfoBean is only set once showRouteList has run.
     */
    private void doTiXing() {
        String remindStr = (String) SharePreferenceUtil.get(this,"remind","");
        if(!StringUtils.isEmpty(remindStr)){
            toast("开启失败，当前已有提醒");
            adapter.setChecked(false);
        }else if(remindInfoBean != null){
            SharePreferenceUtil.put(this,"remind", JsonUtil.getGson().toJson(remindInfoBean));
        }else {
            adapter.setChecked(false);
            toast("开启失败");
        }

        // The "arrive" flag defaults to true, so the dialog appears on the first call only, even
        // if saving the reminder failed.
        boolean isFirst = (boolean) SharePreferenceUtil.get(this,"arrive",true);
        if(isFirst){
            SharePreferenceUtil.put(this,"arrive",false);
            showArriveDialog();
        }
    }

    @OnClick({R.id.ib_left})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_left:
                finish();
                break;
        }
    }

    /**
     * bdgt is called on the WebView's JavaScript thread, not the main thread, so it only posts the
     * string to mHandler for the UI work.
     */
    class JSInterface{
    @JavascriptInterface
    public void bdgt(String data){
        Message msg = Message.obtain();
        msg.obj = data;
        mHandler.sendMessage(msg);
    }
}


    /**
     * Created while the activity is constructed, this Handler is tied to the main thread's looper,
     * so handleMessage can touch views.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.obj != null){
                String mapJson = "";
                try {
                    // The page's string must be a JSON object with a "data" string field; on a
                    // parse error mapJson stays empty and nothing is shown.
                    mapJson = new JSONObject((String) msg.obj).getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(!StringUtils.isEmpty(mapJson)){
                    MapInfoBean mapInfo = JsonUtil.getModel(mapJson, MapInfoBean.class);
                    slidingDrawer.setVisibility(View.VISIBLE);
                    showRouteList(mapInfo);
                }
            }
        }
    };
    /**
     * Holds the text of one segment and is rebuilt from scratch for each segment.
     */
    private String stop ="" ;
    private void showRouteList(MapInfoBean mapInfo) {
        // With no bus plan the drawer content is left unchanged.
        if(mapInfo == null || mapInfo.getBuslist() == null || mapInfo.getBuslist().size() == 0){
            return;
        }
        // Only the first plan in the list is shown.
        MapBusBean busBean = mapInfo.getBuslist().get(0);
        tvMoney.setText(busBean.getExpense()+"元");
        // Total time is the plan's ride time plus the walk time for both station walks added
        // together.
        int walkTime = TimeUtil.getWalkTime(Integer.parseInt(startMetroDiscance)
                +Integer.parseInt(endMetroDiscance));
        tvTime.setText("约"+TimeUtil.change((Integer.parseInt(busBean.getExpensetime())+walkTime)));
        List<MapSegmentBean> steps =  busBean.getSegmentlist();
        remindInfoBean = new RemindInfoBean();
        remindInfoBean.setStartStation(startStation);
        remindInfoBean.setEndStation(endStation);
        List<StationLocationBean> remindList = new ArrayList<>();
        remindInfoBean.setStationList(remindList);
        // Each segment becomes one row and one reminder point named after its end station.
        for(int x =0;x<steps.size();x++){
            MapSegmentBean segmentBean = steps.get(x);
            String startStation = segmentBean.getStartname();
            String endStation = segmentBean.getEndname();
            String []stops = null;
            if(!StringUtils.isEmpty(segmentBean.getPassdepotname())){
                stops = segmentBean.getPassdepotname().split(" ");
            }

            stop = "<font color='#666666'>";

            // A walking transfer line is added only when the segment has a positive walking
            // length.
            if(Integer.parseInt(segmentBean.getFootlength()) > 0){
                stop = stop +"换乘距离"+segmentBean.getFootlength()+"米" + "   步行"+TimeUtil.change(Integer.parseInt(segmentBean.getFoottime())) +"<br>";
            }
            // The station count is the intermediate count plus one; 5 intermediate stops give "6".
            stop = stop + segmentBean.getBusname()+" "+ (Integer.parseInt(segmentBean.getPassdepotcount()) + 1) +"站"+"</font>";
            if(stops != null){
                // Each intermediate stop name is appended after two line breaks, one per entry of
                // the space-separated list.
                for(int y =0;y< stops.length;y++){
                    stop = stop +"<br><br>"+ stops[y];
                }
            }

            String exitName = "";
            // The entrance label goes only on the first segment's row.
            if(x == 0 && !StringUtils.isEmpty(startExit)){
                exitName = startExit +"进";
            }
            MetroDataBean bean = new MetroDataBean(startStation,endStation,stop,false,
                    segmentBean.getBus_key_name(),exitName);

            list.add(bean);
            StationLocationBean locationBean = new StationLocationBean();
            locationBean.setName(endStation);
            if(!StringUtils.isEmpty(segmentBean.getDrivercoord())){
                String []coords = segmentBean.getDrivercoord().split(",");
                // the last coordinate pair is the segment's end point (lon,lat)
                if(coords.length %2 == 0){
                    locationBean.setLatitude(Double.parseDouble(coords[coords.length-1]));
                    locationBean.setLongitude(Double.parseDouble(coords[coords.length - 2]));
                }
            }
            remindList.add(locationBean);
        }
        String exitName = "";
        if(!StringUtils.isEmpty(endExit)){
            exitName = endExit +"出";
        }
        // A closing row flagged true carries the last segment's end station and the exit label.
        list.add(new MetroDataBean("",steps.get(steps.size()-1).getEndname(),"",true
                ,steps.get(steps.size()-1).getBus_key_name(),exitName));
        // Transfers are segments minus one; three segments show 2.
        tvChange.setText((steps.size()-1) + "次");

        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RouteAdapter(this,R.layout.item_route,list);
        adapter.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adapter.isChecked()){
                    doTiXing();
                }else {
                    CancelTiXing();
                }
            }
        });
        // The checkbox starts ticked when the stored reminder has the same start and end station
        // names as this route.
        String remindStr = (String) SharePreferenceUtil.get(this,"remind","");
        if(!StringUtils.isEmpty(remindStr)){
            RemindInfoBean remind = JsonUtil.getModel(remindStr,RemindInfoBean.class);
            if(remind.getStartStation().equals(remindInfoBean.getStartStation()) &&
                    remind.getEndStation().equals(remindInfoBean.getEndStation())){
                adapter.setChecked(true);
            }
        }

        // Without walking at either end the plain adapter is used; otherwise a wrapper adds a
        // header for the first walk and a footer for the last.
        if(Integer.parseInt(startMetroDiscance)<=0 && Integer.parseInt(endMetroDiscance) <=0){
            rvList.setAdapter(adapter);
        }else {
            HeaderAndFooterWrapper headerFootAdapter = new HeaderAndFooterWrapper(adapter);

            if(Integer.parseInt(startMetroDiscance) > 0){
                // Tells the adapter a header occupies the first position.
                adapter.setHasHeader(true);
                View head = getLayoutInflater().inflate(R.layout.route_head,null);
                RelativeLayout rlstart = (RelativeLayout) head.findViewById(R.id.rl_start);
                rlstart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The guide walks from the user's start point to the start station or
                        // entrance, labelled with station and entrance names.
                        Bundle  b = new Bundle();
                        b.putString("lon",startStationPoint.getLongitude()+"");
                        b.putString("lat",startStationPoint.getLatitude()+"");
                        b.putString("name",startStation+startExit);
                        b.putDouble("slon",startPoint.getLongitude());
                        b.putDouble("slat",startPoint.getLatitude());
                        b.putString("start",start);
                        openActivity(GateGuideActivity.class,b);
                    }
                });
                TextView locationTv = (TextView) head.findViewById(R.id.tv_my_location);
                locationTv.setText(start);
                TextView tvDistance = (TextView) head.findViewById(R.id.tv_distance);
                tvDistance.setText("步行约"+DataUtil.mChangeKm(Integer.parseInt(startMetroDiscance))
                        +",约"+TimeUtil.getDisTime(Integer.parseInt(startMetroDiscance)));
                headerFootAdapter.addHeaderView(head);
            }
            if(Integer.parseInt(endMetroDiscance) >0){
                View foot = getLayoutInflater().inflate(R.layout.route_foot,null);
                RelativeLayout rlEnd = (RelativeLayout) foot.findViewById(R.id.rl_end);
                TextView tv_my_destination = (TextView) foot.findViewById(R.id.tv_my_destination);
                tv_my_destination.setText(end);

                rlEnd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Roles swap for the end walk: the end station or exit is the origin and
                        // the user's destination is the target.
                        Bundle  b = new Bundle();
                        b.putDouble("slon",endStationPoint.getLongitude());
                        b.putDouble("slat",endStationPoint.getLatitude());
                        b.putString("start",endStation+endExit);
                        b.putString("lon",endPoint.getLongitude()+"");
                        b.putString("lat",endPoint.getLatitude()+"");
                        b.putString("name",end);
                        openActivity(GateGuideActivity.class,b);


                    }
                });
                TextView tvDistance1 = (TextView) foot.findViewById(R.id.tv_distance1);


                tvDistance1.setText("步行约"+DataUtil.mChangeKm(Integer.parseInt(endMetroDiscance))
                        +",约"+TimeUtil.getDisTime(Integer.parseInt(endMetroDiscance)));
                headerFootAdapter.addFootView(foot);
            }
            rvList.setAdapter(headerFootAdapter);
        }


    }

    Dialog arriveDialog;
    private void showArriveDialog(){
        // Any dialog already shown is cancelled first, so at most one stays open.
        if(arriveDialog != null){
            arriveDialog.cancel();
            arriveDialog = null;
        }

        arriveDialog = new Dialog(this, R.style.MyDialog);

        View showLayout = getLayoutInflater().inflate(R.layout.dg_first_remind, null,false);
        showLayout.findViewById(R.id.iv_first_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(arriveDialog != null){
                    arriveDialog.cancel();
                    arriveDialog = null;
                }
            }
        });

        arriveDialog.setContentView(showLayout);
        arriveDialog.setCanceledOnTouchOutside(true);
        arriveDialog.setCancelable(true);
        arriveDialog.show();
    }

}
