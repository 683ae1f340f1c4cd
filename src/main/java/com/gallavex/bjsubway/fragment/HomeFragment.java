/*
 * Home screen of a subway app: a pull-to-refresh list of nearby stations and weather, plus
 * swipeable alarm cards laid over the main layout. initContentView wires the views, the list
 * adapter and two RxBus listeners. initData fills typeList from the station and weather JSON
 * cached in preferences, then requests fresh weather. onShow reloads alarms, and each pull-down
 * reloads stations. The station refresh and weather request share typeList, secondType and
 * isGetLine to decide where the weather row goes. Alarm cards are dragged by raw touch events in
 * onTouch and animated closed by ScrollTask; pulling a card far enough deletes its alarm.
 */
package com.gallavex.bjsubway.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.bm.core.app.App;
import com.bm.core.base.BaseFragment;
import com.bm.core.data.RxBus;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.util.DensityUtils;
import com.bm.core.util.JsonUtil;
import com.bm.core.util.ScreenUtils;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.StringUtils;
import com.bm.core.util.TimeUtil;
import com.gallavex.bjsubway.DataConfig;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.activity.CaptureActivity;
import com.gallavex.bjsubway.activity.GuideBy3DActivity;
import com.gallavex.bjsubway.activity.MainActivity;
import com.gallavex.bjsubway.activity.OperationNoticeActivity;
import com.gallavex.bjsubway.activity.WebActivity;
import com.gallavex.bjsubway.adapter.HomeMultiAdapter;
import com.gallavex.bjsubway.model.AlarmInfo;
import com.gallavex.bjsubway.model.ExitInfo;
import com.gallavex.bjsubway.model.HomeSecondBean;
import com.gallavex.bjsubway.model.HomeStationBean;
import com.gallavex.bjsubway.model.HomeTypeBean;
import com.gallavex.bjsubway.model.RemindInfoBean;
import com.gallavex.bjsubway.model.RemindNotifyInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Implementing FragmentTouch gives this fragment raw MotionEvents in onTouch, which is the only
 * place the alarm cards are dragged.
 */
public class HomeFragment extends BaseFragment implements MainActivity.FragmentTouch {

    /**
     * Alarm card views now added to mainRl, in alarmList order; a card's index here sets its
     * vertical offset in createAlarmView, and clearAlarms empties the list.
     */
    private List<View> alarmViewList = new ArrayList<>();

    private HomeMultiAdapter mAdapter;
    private PullToRefreshView mPtr;
    /**
     * Rows handed to mAdapter: type 1 is a station (or an empty placeholder when built without a
     * bean), type 2 is weather, and a type 3 row without a bean always comes before the stations.
     */
    private List<HomeTypeBean> typeList;
    /**
     * Alarms from the server plus at most one local entry with alarmType 1 added by showAllAlarms;
     * null until the first alarm request finishes.
     */
    private List<AlarmInfo> alarmList;
    private RecyclerView mRecyclerView;

    //获取站点是否成功
    private boolean isGetLine = false;
    //是否是打开状态
    private boolean isShow = false;
    //上一次刷新时间
    private long refreshTime;
    private int alarmTopMargin;
    private int alarmHeight;
    private int alarmWidth;
    /**
     * Header height as 65.6% of screen width; e.g. a 1080 px screen gives 708.
     */
    private int topHeight;
    //拖动的View
    private View touchView, touchLeftView;
    /**
     * Layout params of the card under the finger and of its left part; they are changed in place
     * and re-applied with setLayoutParams after each change.
     */
    private RelativeLayout.LayoutParams touchLp, leftLp;
    //需要拖动的距离
    private int dragDistance;
    //断开的距离
    private int breakDistance;
    //开始拖动的X位置
    private float xDown;
    private float xMove;
    private float xUp;
    private float yDown;
    //自动向右滚动速度
    private int autoSpeed = 50;
    /**
     * When breakDistance passes this many pixels during a drag, the card's alarm is deleted.
     */
    private int breakTagDistance = 50;
    private String arUrl;
    private ImageView tokenImage;
    private ImageView shadowIv;
    private RelativeLayout mainRl;
    private HomeTypeBean secondType;
    /**
     * Built on the constructing thread's looper, so RxBus callbacks reach the views through it.
     * Code 0 shows the token image, 1 hides it, 2 rebuilds the alarm cards after dropping the
     * first alarmType 1 entry.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    tokenImage.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tokenImage.setVisibility(View.GONE);
                    break;
                case 2:
                    clearAlarms();
                    if (alarmList != null) {
                        for (AlarmInfo alarmInfo : alarmList) {
                            if (alarmInfo.getAlarmType() == 1) {
                                // The break right after remove ends the for-each before its
                                // iterator advances over the changed list.
                                alarmList.remove(alarmInfo);
                                break;
                            }
                        }
                    }
                    showAlarms();
                    break;
            }
        }
    };

    @Override
    protected int getContentViewID() {
        return R.layout.fg_home;
    }

    @Override
    public void initContentView() {
        topHeight = (int) (ScreenUtils.getScreenWidth() * 0.656);
        // Header background height handed to the adapter: topHeight minus status bar and 50dp;
        // e.g. 708 - 72 - 150 = 486 on a 3x screen with a 72 px status bar.
        int lastTopHeight = topHeight - ScreenUtils.getStatusHeight() - DensityUtils.dp2px(50);
        mainRl = findRelativeLayoutById(R.id.rl_home_main);
        // The spacer at the top takes the status bar height so content starts below it.
        findViewById(R.id.v_top_empty).getLayoutParams().height = ScreenUtils.getStatusHeight();
        shadowIv = findImageViewById(R.id.iv_home_shadow);
        mPtr = (PullToRefreshView) findViewById(R.id.ptr_home_main);
        mPtr.setPullUpEnable(false);
        // Needs mPtr assigned first, since the refresh label is set on it.
        showRefreshTime();
        mAdapter = new HomeMultiAdapter(getActivity());
        mPtr.setListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getStationData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        mRecyclerView = findRecyclerViewById(R.id.rv_home_main);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    // The shadow appears as soon as a drag starts and hides again only when
                    // scrolling stops with the first visible row at most 10 px above the top.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (shadowIv.getVisibility() == View.GONE) {
                            shadowIv.setVisibility(View.VISIBLE);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // With no rows getChildAt returns null; the catch below absorbs the
                        // resulting exception.
                        View childView = recyclerView.getChildAt(0);
                        if (childView.getTop() >= -10) {
                            shadowIv.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        typeList = new ArrayList<>();
        // onClick's cases for ll_station_guide, ll_passenger, ll_late and ll_lost_back have no
        // listener set in this class, so those clicks rely on the adapter using this reference.
        mAdapter.setOnTopClick(this);
        mAdapter.topBgHeight(lastTopHeight);
        mRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.ib_home_scan).setOnClickListener(this);
        findViewById(R.id.ib_home_msg).setOnClickListener(this);
        tokenImage = (ImageView) findViewById(R.id.iv_tockImage);
        addSubscription(RxBus.getDefault().toObserverable(RemindNotifyInfo.class).subscribe(new Action1<RemindNotifyInfo>() {
            @Override
            public void call(RemindNotifyInfo remindNotifyInfo) {
                // Only notices of type "6" show the token image; other types and stream errors are
                // ignored.
                if (remindNotifyInfo.getType().equals("6")) {
                    mHandler.sendEmptyMessage(0);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        }));
        addSubscription(RxBus.getDefault().toObserverable(RemindInfoBean.class).subscribe(new Action1<RemindInfoBean>() {
            @Override
            public void call(RemindInfoBean remindInfoBean) {
                // Any reminder event rebuilds the cards through the handler, dropping the local
                // reminder card.
                mHandler.sendEmptyMessage(2);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    @Override
    public void initData() {
        // Top offset of the first alarm card; each later card is stacked below it by
        // createAlarmView.
        alarmTopMargin = DensityUtils.dp2px(250);
        showCache();
        getWeatherData();
    }

    //显示缓存
    private void showCache() {
        String stationJson = (String) SharePreferenceUtil.get(getActivity(), "stationCache", "");
        String weatherJson = (String) SharePreferenceUtil.get(getActivity(), "weatherCache", "");
        HomeSecondBean homeSecondBean;
        HomeTypeBean weatherType = null;
        if (!StringUtils.isEmpty(weatherJson)) {
            homeSecondBean = JsonUtil.getModel(weatherJson, HomeSecondBean.class);
            //解析天气
            if (homeSecondBean != null) {
                weatherType = new HomeTypeBean(2, homeSecondBean);
            }
        }
        if (StringUtils.isEmpty(stationJson)) {
            //如果没有站点信息缓存 则站点信息是空站点
            typeList.add(new HomeTypeBean(1));

        } else {
            //第二项天气
            if (weatherType != null) {
                typeList.add(weatherType);
            }
            typeList.add(new HomeTypeBean(3));
            List<HomeStationBean> homeStationList = JsonUtil.getListModel(stationJson, HomeStationBean[].class);
            //解析站点
            if (homeStationList != null) {
                // The first station becomes the current one that onClick's station guide opens,
                // and its darurl decides between the web page and the 3D guide.
                DataConfig.setStationId(homeStationList.get(0).getStationId());
                DataConfig.setStationName(homeStationList.get(0).getStationZhName());
                arUrl = homeStationList.get(0).getDarurl();
                for (HomeStationBean stationBean : homeStationList) {
                    if (stationBean.getPassagewayList() != null) {
                        List<ExitInfo> leftExitList = new ArrayList<>();
                        List<ExitInfo> rightExitList = new ArrayList<>();
                        // Exits alternate sides by index: 0, 2, 4 go left and 1, 3 go right, so 5
                        // exits give 3 left and 2 right.
                        for (int i = 0; i < stationBean.getPassagewayList().size(); i++) {
                            int mod = i % 2;
                            if (mod == 0) {
                                leftExitList.add(stationBean.getPassagewayList().get(i));
                            } else {
                                rightExitList.add(stationBean.getPassagewayList().get(i));
                            }
                        }
                        stationBean.setLeftExitList(leftExitList);
                        stationBean.setRightExitList(rightExitList);
                    }
                    typeList.add(new HomeTypeBean(1, stationBean));
                }
            }
        }
        mAdapter.setData(typeList);
    }

    @Override
    protected void onShow() {
        super.onShow();
        getAlarmData();
    }

    /**
     * 获得当前搜索范围内的站点
     */
    public void getStationData() {
        // Cleared so a weather reply arriving during this request does not append to the old list;
        // set again only after a non-empty station reply.
        isGetLine = false;
        showProgressDialog();
        Map<String, String> dataMap = new HashMap<>();
        // Sent as "longitude,latitude" in one field.
        dataMap.put("location", DataConfig.getLongitude() + "," + DataConfig.getLatitude());
        if (!StringUtils.isEmpty((String) SharePreferenceUtil.get(getActivity(), "deviceToken", ""))) {
            dataMap.put("deviceToken", (String) SharePreferenceUtil.get(getActivity(), "deviceToken", ""));
        }
        // doOnTerminate hides the dialog and ends the pull animation whether the request succeeds
        // or fails.
        mSubscription = mDataManager.loadPostJsonInfo("https://api.metro-app.example/metroAPP/api/station/list", dataMap).doOnTerminate(new Action0() {
            @Override
            public void call() {
                hideProgressDialog();
                mPtr.onFinishLoading();
            }
        }).subscribe(new HttpSubscriber<String>() {

            @Override
            public void onNext(String jsonInfo) {

                // The refresh time is saved for any successful reply, even one with no stations.
                SharePreferenceUtil.put(getActivity(), "refreshTime", System.currentTimeMillis());
                showRefreshTime();
                List<HomeStationBean> homeStationList = JsonUtil.getListModel(jsonInfo, HomeStationBean[].class);
                // An empty or unparsable reply leaves typeList, the cache and the current station
                // as they were.
                if (!(homeStationList == null || homeStationList.size() == 0)) {
                    SharePreferenceUtil.put(getActivity(), "stationCache", jsonInfo);
                    isGetLine = true;
                    typeList.clear();
                    // secondType holds the weather from the last getWeatherData; if it has not
                    // arrived yet, getWeatherData appends it later at the end of the list.
                    if (secondType != null) {
                        typeList.add(secondType);
                    }
                    typeList.add(new HomeTypeBean(3));
                    if (homeStationList != null) {
                        DataConfig.setStationId(homeStationList.get(0).getStationId());
                        DataConfig.setStationName(homeStationList.get(0).getStationZhName());
                        arUrl = homeStationList.get(0).getDarurl();
                        for (HomeStationBean stationBean : homeStationList) {
                            if (stationBean.getPassagewayList() != null) {
                                List<ExitInfo> leftExitList = new ArrayList<>();
                                List<ExitInfo> rightExitList = new ArrayList<>();
                                for (int i = 0; i < stationBean.getPassagewayList().size(); i++) {
                                    int mod = i % 2;
                                    if (mod == 0) {
                                        leftExitList.add(stationBean.getPassagewayList().get(i));
                                    } else {
                                        rightExitList.add(stationBean.getPassagewayList().get(i));
                                    }
                                }
                                stationBean.setLeftExitList(leftExitList);
                                stationBean.setRightExitList(rightExitList);
                            }
                            typeList.add(new HomeTypeBean(1, stationBean));
                        }
                    }
                    mAdapter.setData(typeList);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideProgressDialog();
                mPtr.onFinishLoading();
            }

        });
    }

    /**
     * 获得天气数据
     */
    private void getWeatherData() {
        // Cleared first so a station refresh during this request uses no stale weather row.
        secondType = null;
        showProgressDialog();
        mSubscription = mDataManager.loadPostJsonInfo("https://api.metro-app.example/metroAPP/api/weather/list", null).doOnTerminate(new Action0() {
            @Override
            public void call() {
                hideProgressDialog();
            }
        }).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String jsonInfo) {
                // The raw reply is cached before parsing, so showCache reads it on the next start.
                SharePreferenceUtil.put(getActivity(), "weatherCache", jsonInfo);
                HomeSecondBean homeSecondBean = JsonUtil.getModel(jsonInfo, HomeSecondBean.class);
                //解析天气
                if (homeSecondBean != null) {
                    secondType = new HomeTypeBean(2, homeSecondBean);
                }
                // At startup only cached stations are shown and isGetLine is false, so fresh
                // weather waits in secondType for the next station refresh.
                if (isGetLine) {
                    typeList.add(secondType);
                    mAdapter.setData(typeList);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideProgressDialog();
                mPtr.onFinishLoading();
            }
        });
    }

    /**
     * 获得闹钟数据
     */
    public void getAlarmData() {
        // Skipped entirely when no device token is stored; the token is sent as the user id.
        if (!StringUtils.isEmpty((String) SharePreferenceUtil.get(App.getInstance(), "deviceToken", ""))) {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("userId", (String) SharePreferenceUtil.get(App.getInstance(), "deviceToken", ""));
            mSubscription = mDataManager.loadPostJsonInfo("https://api.metro-app.example/metroAPP/api/alarm/list", dataMap).doOnTerminate(new Action0() {
                @Override
                public void call() {

                }
            }).subscribe(new HttpSubscriber<String>() {
                @Override
                public void onNext(String jsonInfo) {
                    alarmList = JsonUtil.getListModel(jsonInfo, AlarmInfo[].class);
                    // Two or more server alarms disable adding another, e.g. 2 alarms give
                    // setAlarmEnable(false) and 1 gives true.
                    if (alarmList != null && alarmList.size() >= 2) {
                        if (mAdapter != null) {
                            mAdapter.setAlarmEnable(false);
                        }
                    } else {
                        if (mAdapter != null) {
                            mAdapter.setAlarmEnable(true);
                        }
                    }
                    showAllAlarms();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    e.printStackTrace();
                    // A failed request still rebuilds the cards so the local reminder is shown
                    // alone.
                    alarmList = null;
                    showAllAlarms();
                }
            });
        }
    }

    /**
     * Rebuilds every card: removes the old views, appends the stored "remind" reminder as an
     * alarmType 1 entry, then creates one view per alarm.
     */
    private void showAllAlarms() {
        //清空原有闹钟
        clearAlarms();
        if (alarmList == null) {
            alarmList = new ArrayList<>();
        }
        String remindStr = (String) SharePreferenceUtil.get(getActivity(), "remind", "");
        if (!StringUtils.isEmpty(remindStr)) {
            // Kept in the field so createAlarmView can show the reminder's station count.
            remindInfoBean = JsonUtil.getModel(remindStr, RemindInfoBean.class);
            if (remindInfoBean != null) {
                AlarmInfo aInfo = new AlarmInfo();
                aInfo.setStartStationZhname(remindInfoBean.getStartStation());
                aInfo.setEndStationZhname(remindInfoBean.getEndStation());
                aInfo.setAlarmType(1);
                alarmList.add(aInfo);
            }
        }
        showAlarms();
    }

    private RemindInfoBean remindInfoBean;

    /**
     * 删除闹钟
     */
    private void deleteAlarm(final AlarmInfo alarmInfo) {
        showProgressDialog();
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("alarmId", alarmInfo.getAlarmId());
        mSubscription = mDataManager.loadPostJsonInfo("https://api.metro-app.example/metroAPP/api/alarm/delete", dataMap).doOnTerminate(new Action0() {
            @Override
            public void call() {
                hideProgressDialog();
            }
        }).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String jsonInfo) {
                clearAlarms();
                alarmList.remove(alarmInfo);
                showAlarms();
                if (mAdapter != null) {
                    mAdapter.setAlarmEnable(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Bundle b;
        switch (v.getId()) {
            case R.id.ib_home_scan:
                // Request code 100 marks the scan result.
                openActivityForResult(CaptureActivity.class, null, 100);
                break;
            case R.id.ib_home_msg:
                // Opening the notices hides the token image first.
                mHandler.sendEmptyMessage(1);
                openActivity(OperationNoticeActivity.class, null);
                break;
            case R.id.ll_station_guide:
                // With no darurl from the first station the 3D guide opens; otherwise the web page
                // opens with web 7 and the station's name and id.
                if (StringUtils.isEmpty(arUrl)) {
                    b = new Bundle();
                    b.putString("stationName", DataConfig.getStationName());
                    b.putString("stationId", DataConfig.getStationId());
                    openActivity(GuideBy3DActivity.class, b);
                } else {
                    b = new Bundle();
                    b.putString("title", DataConfig.getStationName());
                    b.putString("stationName", DataConfig.getStationName());
                    b.putString("id", DataConfig.getStationId());
                    b.putInt("web", 7);
                    openActivity(WebActivity.class, b);
                }
                break;
            case R.id.ll_passenger:
                b = new Bundle();
                b.putString("title", "乘车须知");
                b.putInt("web", 1);
                openActivity(WebActivity.class, b);
                break;
            case R.id.ll_late:
                b = new Bundle();
                b.putString("title", "迟到证明");
                b.putInt("web", 2);
                openActivity(WebActivity.class, b);
                break;

            case R.id.ll_lost_back:
                b = new Bundle();
                b.putString("title", "失物招领");
                b.putInt("web", 3);
                openActivity(WebActivity.class, b);
                break;
        }
    }

    /**
     * Reads the saved refresh time (now if none) and compares its day of year with today's: an
     * earlier day shows yyyy.MM.dd, the same day shows HH:mm, each followed by the update suffix.
     */
    private void showRefreshTime() {
        refreshTime = (long) SharePreferenceUtil.get(getActivity(), "refreshTime", System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(refreshTime);
        if (calendar.get(Calendar.DAY_OF_YEAR) != today) {
            mPtr.setLoadingStr(TimeUtil.getTime(refreshTime, new SimpleDateFormat("yyyy.MM.dd")) + "更新");
        } else {
            mPtr.setLoadingStr(TimeUtil.getTime(refreshTime, new SimpleDateFormat("HH:mm")) + "更新");
        }

    }

    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDown = event.getRawX();
                yDown = event.getRawY();
                touchView = findTouchView();
                if (touchView != null) {
                    touchLeftView = touchView.findViewById(R.id.rl_clock_left);
                    touchLp = (RelativeLayout.LayoutParams) touchView.getLayoutParams();
                    leftLp = (RelativeLayout.LayoutParams) touchLeftView.getLayoutParams();
                    breakDistance = 0;
                    if (touchLp.rightMargin < 0) {
                        isShow = false;
                    } else {
                        isShow = true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchView != null) {
                    xMove = event.getRawX();
                    // Positive distanceX means the finger moved left.
                    int distanceX = (int) (xDown - xMove);
                    // An open card may only move right, clamped to -dragDistance, so rightMargin
                    // runs from 0 down to hidden.
                    if (isShow) {
                        if (distanceX > 0) {
                            distanceX = 0;
                        } else if (Math.abs(distanceX) > dragDistance) {
                            distanceX = -dragDistance;
                        }
                        touchLp.rightMargin = distanceX;
                    } else {
                        // A closed card follows the finger from -dragDistance up to 0; any extra
                        // pull becomes breakDistance on the left part. E.g. dragDistance 324 and a
                        // 100 px pull give rightMargin -224; a 400 px pull gives 0 with
                        // breakDistance 76, which is over 50, so the alarm is deleted.
                        if (distanceX > dragDistance) {
                            breakDistance = distanceX - dragDistance;
                            leftLp.rightMargin = breakDistance;
                            touchLeftView.setLayoutParams(leftLp);
                            distanceX = dragDistance;
                        } else if (distanceX < 0) {
                            distanceX = 0;
                        }

                        touchLp.rightMargin = -(dragDistance - distanceX);
                    }
                    touchView.setLayoutParams(touchLp);
                    if (breakDistance > breakTagDistance) {
                        onAlarmDelete((AlarmInfo) touchView.getTag());
                        // Nulling touchView makes the gesture's remaining MOVE and UP events do
                        // nothing.
                        touchView = null;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchView != null) {
                    xUp = event.getRawX();
                    // After any horizontal movement the left part is rejoined and the card always
                    // slides back to hidden, since ScrollTask gets a negative speed; a tap with no
                    // movement leaves it in place.
                    if (Math.abs(xUp - xDown) > 0) {
                        if (breakDistance > 0) {
                            leftLp.rightMargin = 0;
                            touchLeftView.setLayoutParams(leftLp);
                        }
                        new ScrollTask().execute(-autoSpeed);
                    }
                }
                break;
        }
    }

    /**
     * Must run before showAlarms, or the new cards are added on top of the old ones.
     */
    private void clearAlarms() {
        for (View alarmView : alarmViewList) {
            mainRl.removeView(alarmView);
        }
        alarmViewList.clear();
    }

    /**
     * Cards are created in list order; an exception stops the remaining cards and is only logged.
     */
    private void showAlarms() {
        try {
            if (alarmList != null) {
                for (AlarmInfo alarmInfo : alarmList) {
                    createAlarmView(alarmInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 0 gets the last-train text with its end time and pink images; any other type gets the
     * reminder text with remindInfoBean's station count and yellow images.
     */
    private void createAlarmView(AlarmInfo alarmInfo) {
        View alarmView = View.inflate(getActivity(), R.layout.v_alarm_info, null);
        TextView nameTv = (TextView) alarmView.findViewById(R.id.tv_alarm_name);
        TextView timeTv = (TextView) alarmView.findViewById(R.id.tv_alarm_time);
        ImageView leftIv = (ImageView) alarmView.findViewById(R.id.iv_clock_left);
        ImageView middleIv = (ImageView) alarmView.findViewById(R.id.iv_click_middle);
        ImageView rightIv = (ImageView) alarmView.findViewById(R.id.iv_alarm_del);
        if (alarmInfo != null) {
            nameTv.setText(alarmInfo.getStartStationZhname() + " - " + alarmInfo.getEndStationZhname());
            if (alarmInfo.getAlarmType() == 0) {
                timeTv.setText("末班车提醒:" + alarmInfo.getEndAlarmTime());
                leftIv.setImageResource(R.drawable.pink_clock_left);
                middleIv.setImageResource(R.drawable.pink_clock_middle);
                rightIv.setImageResource(R.drawable.pink_clock_right);
            } else {
                if (remindInfoBean != null) {
                    timeTv.setText("换乘到站提醒:" + remindInfoBean.getStationList().size() + "站");
                }

                leftIv.setImageResource(R.drawable.yellow_clock_left);
                middleIv.setImageResource(R.drawable.yellow_clock_middle);
                rightIv.setImageResource(R.drawable.yellow_clock_right);

            }
        }
        alarmView.setTag(alarmInfo);
        // The view was inflated with no parent, so it only gets RelativeLayout.LayoutParams from
        // addView; the cast below depends on this order.
        mainRl.addView(alarmView);
        // Only the first card is measured, with unspecified specs; its size and dragDistance are
        // reused for all later cards.
        if (alarmWidth <= 0) {
            int width = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            alarmView.measure(width, height);
            alarmHeight = alarmView.getMeasuredHeight();
            alarmWidth = alarmView.getMeasuredWidth();
            // 设置alarm可滑动的最大距离
            dragDistance = (int) (alarmWidth * 0.81);
        }
        LinearLayout textLl = (LinearLayout) alarmView.findViewById(R.id.ll_alarm_text);
        textLl.getLayoutParams().width = (int) (alarmWidth * 0.66);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) alarmView.getLayoutParams();
        // Cards stack by index: with a 750 px offset, 180 px cards and a 30 px gap, the second
        // card is at 750 + 210 = 960.
        lp.topMargin = alarmTopMargin + alarmViewList.size() * (alarmHeight + DensityUtils.dp2px(10));
        // Each card starts hidden, with only its leftmost 19% showing at the right edge.
        lp.rightMargin = -dragDistance;
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        alarmView.setLayoutParams(lp);
        alarmView.setClickable(true);
        alarmViewList.add(alarmView);
    }

    /**
     * 查找出碰触到的item
     */
    private View findTouchView() {
        for (int i = 0; i < alarmViewList.size(); i++) {
            View view = alarmViewList.get(i);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            int left, top, right, bottom;
            if (lp.rightMargin < 0) {
                left = ScreenUtils.getScreenWidth() - (alarmWidth - dragDistance);
            } else {
                left = ScreenUtils.getScreenWidth() - alarmWidth;
            }
            top = lp.topMargin;
            right = ScreenUtils.getScreenWidth();
            bottom = top + alarmHeight;
            if (xDown >= left && xDown <= right && yDown >= top && yDown <= bottom) {
                return view;
            }
        }

        return null;
    }

    /**
     * 删除闹钟
     */
    private void onAlarmDelete(AlarmInfo alarmInfo) {
        if (alarmInfo.getAlarmType() == 0) {
            deleteAlarm(alarmInfo);
        } else {
            SharePreferenceUtil.remove(getActivity(), "remind");
            clearAlarms();
            alarmList.remove(alarmInfo);
            showAlarms();
        }
    }

    /**
     * Jumps to the first row, so the shadow that marks a scrolled list is hidden too.
     */
    public void scrollTop() {
        mRecyclerView.scrollToPosition(0);
        shadowIv.setVisibility(View.GONE);

    }

    /**
     * Steps touchLp.rightMargin by speed every 20 ms off the UI thread, showing each step through
     * publishProgress, and ends clamped to 0 or -dragDistance. E.g. speed -50 from 0 with
     * dragDistance 324 shows -50 through -300, then ends at -324.
     */
    class ScrollTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected Integer doInBackground(Integer... speed) {
            int rightMargin = touchLp.rightMargin;
            while (true) {
                rightMargin = rightMargin + speed[0];
                if (rightMargin >= 0) {
                    rightMargin = 0;
                    break;
                } else if (rightMargin > -dragDistance) {
                    publishProgress(rightMargin);
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    rightMargin = -dragDistance;
                    break;
                }
            }
            return rightMargin;
        }


        @Override
        protected void onProgressUpdate(Integer... rightMargin) {
            touchLp.rightMargin = rightMargin[0];
            // touchView is null once a drag has deleted the card; then only touchLp is updated.
            if (touchView != null) {
                touchView.setLayoutParams(touchLp);
            }
        }


        @Override
        protected void onPostExecute(Integer rightMargin) {
            touchLp.rightMargin = rightMargin;
            if (touchView != null) {
                touchView.setLayoutParams(touchLp);
            }
        }
    }

}
