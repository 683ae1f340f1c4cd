/*
 * Hosts the app's four bottom tabs and keeps a repeating location cycle running for start/exit
 * tracking and station-arrival reminders. Tab taps and RxBus events call the setXxxCheck methods,
 * which swap the shared curFg fragment and highlight one icon. An AlarmManager broadcast fires
 * once a minute, and alarmReceiver restarts the AMap client with the current interval. Each fix
 * arrives in onLocationChanged, which saves coordinates to DataConfig and reports the start
 * location on the first fix. It also checks the stored reminder list and notifies when the next
 * station is within 850 m. Going to the background stops the alarm unless a reminder is pending,
 * and coming back restarts it.
 */
package com.gallavex.bjsubway.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.bm.core.base.BaseFragment;
import com.bm.core.data.RxBus;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.util.JsonUtil;
import com.bm.core.util.LogUtil;
import com.bm.core.util.ScreenUtils;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.StringUtils;
import com.gallavex.bjsubway.DataConfig;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.fragment.CenterFragment;
import com.gallavex.bjsubway.fragment.HomeFragment;
import com.gallavex.bjsubway.fragment.MetroRingFragment;
import com.gallavex.bjsubway.fragment.ReadFragment;
import com.gallavex.bjsubway.fragment.VolunteerCenterFragment;
import com.gallavex.bjsubway.https.volunter.SslRequest;
import com.gallavex.bjsubway.model.EventBean;
import com.gallavex.bjsubway.model.LifecycleEvent;
import com.gallavex.bjsubway.model.LoginEvent;
import com.gallavex.bjsubway.model.RemindInfoBean;
import com.gallavex.bjsubway.model.RemindNotifyInfo;
import com.gallavex.bjsubway.model.StationLocationBean;
import com.gallavex.bjsubway.model.UserEvent;
import com.gallavex.bjsubway.views.AlarmDialog;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 主页面
 */
public class MainActivity extends CheckPermissionsActivity implements AMapLocationListener{


    /**
     * Holds the login-event subscription; it is also handed to addSubscription alongside the other
     * RxBus subscriptions.
     */
    private Subscription rxSbscription;

    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption;

    /**
     * setBottomCheck swaps only these icon images between their _s and _n drawables; the text
     * views below are looked up but not restyled here.
     */
    private ImageView homeIv,metroIv,readIv,centerIv;
    private TextView homeTv,metroTv,readTv,centerTv;

    private HomeFragment homeFg;
    private MetroRingFragment metroFg;
    private ReadFragment readFg;
    private CenterFragment centerFg;
    private VolunteerCenterFragment volunteerCenterFragment;
    /**
     * Fragment currently shown, or null before the first setHomeCheck; compared by reference so a
     * second tap on the active tab runs that tab's refresh action instead of switching.
     */
    private BaseFragment curFg;
    /**
     * Tab positions understood by setBottomCheck; the volunteer center reuses MAIN_CENTER, so both
     * center pages light the same icon.
     */
    public static final int MAIN_HOME = 1;
    public static final int MAIN_METRO = 2;
    public static final int MAIN_READ = 3;
    public static final int MAIN_CENTER = 4;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always count as "more than 2500 ms ago".
     */
    private long exitTime;
    /**
     * Becomes true on the first valid fix, so track(0), the station reload and the interval change
     * happen once per activity instance.
     */
    private boolean isRefreshData = false;

    private String volUserid;
    private String userId;
    private Intent alarmIntent = null;

    private PendingIntent alarmPi = null;
    private AlarmManager alarm = null;
    /**
     * Callbacks since the last successful fix; cleared on success and after the failure toast.
     */
    private int locateCount;
    /**
     * Location interval applied each time the alarm broadcast restarts the client: 2000 ms until
     * the first valid fix, 5000 ms after it.
     */
    private long interval = 2000;
    /**
     * Set when backgrounding stopped the alarm; the foreground handler restarts the alarm only
     * when this is true.
     */
    private boolean isStopLocate = false;

    private Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_main);
        initStateBar(R.color.transparent);
        // A "login" event switches to the volunteer center when its value is "volunteer" and to
        // the normal center otherwise. It then posts a UserEvent to announce the change. A
        // "cancel" for a volunteer goes back to the normal center. value is dereferenced, so a
        // matching key with a null value throws inside this callback.
        rxSbscription = RxBus.getDefault().toObserverable(LoginEvent.class)
                .subscribe(new Action1<LoginEvent>() {
                    @Override
                    public void call(LoginEvent loginEvent) {
                        if ("login".equals(loginEvent.key)) {
                            if (loginEvent.value.equals("volunteer")) {
                                setVolunteerCheck();
                                RxBus.getDefault().post(new UserEvent("mVolunteer"));
                            } else {
                                setCenterCheck();
                                RxBus.getDefault().post(new UserEvent("mLogin"));
                            }
                        }
                        if ("cancel".equals(loginEvent.key)) {
                            if (loginEvent.value.equals("volunteer")) {
                                setCenterCheck();
                                RxBus.getDefault().post(new UserEvent("Mycenter"));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        addSubscription(rxSbscription);

        addSubscription(RxBus.getDefault().toObserverable(EventBean.class)
                .subscribe(new Action1<EventBean>() {
                    @Override
                    public void call(EventBean bean) {

                        // Passing the exam sends the user back to the home tab.
                        if ("Activity_Exam_Pass".equals(bean.getType())) {
                            setHomeCheck();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));

        // 监听App前后台生命周期
        addSubscription(RxBus.getDefault().toObserverable(LifecycleEvent.class)
                .subscribe(new Action1<LifecycleEvent>() {
                    @Override
                    public void call(LifecycleEvent event) {
                        // type = 0 App 到前台
                        if (event.getType() == 0) {

                            if (isStopLocate) {
                                startAlarmLocate();
                            }
                        }
                        // 其他 App 到后台
                        else {
                            // Background: if a reminder is stored, locating keeps running so
                            // arrival can still be detected; with no reminder the alarm and client
                            // are stopped.
                            String remindStr = (String) SharePreferenceUtil.get(MainActivity.this, "remind", "");
                            if (StringUtils.isEmpty(remindStr)) {
                                stopAlarmLocate();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
        addSubscription(RxBus.getDefault().toObserverable(RemindNotifyInfo.class)
                .subscribe(new Action1<RemindNotifyInfo>() {
                    @Override
                    public void call(RemindNotifyInfo remindNotifyInfo) {

                        // An "alarm" reminder notice makes the home fragment reload its alarm
                        // data, if that fragment exists.
                        if (remindNotifyInfo.getType().equals("alarm")) {
                            if (homeFg != null) {
                                homeFg.getAlarmData();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
        SslRequest.allowAllSSL("https://www.metro-app.example:10443", this);
        // initViews must run before initData: setHomeCheck uses the icon views, and startLocate
        // and the alarm need the client, PendingIntent and AlarmManager created in
        // initLocationClient.
        initViews();
        initData();
    }

    private void initViews() {
        // 获取手机震动服务
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        homeIv = findImageViewById(R.id.iv_main_home);
        metroIv = findImageViewById(R.id.iv_main_metro);
        readIv = findImageViewById(R.id.iv_main_read);
        centerIv = findImageViewById(R.id.iv_main_center);

        homeTv = findTextViewById(R.id.tv_main_home);
        metroTv = findTextViewById(R.id.tv_main_metro);
        readTv = findTextViewById(R.id.tv_main_read);
        centerTv = findTextViewById(R.id.tv_main_center);
        findViewById(R.id.ll_main_home).setOnClickListener(this);
        findViewById(R.id.ll_main_metro).setOnClickListener(this);
        findViewById(R.id.ll_main_read).setOnClickListener(this);
        findViewById(R.id.ll_main_center).setOnClickListener(this);
        findViewById(R.id.ll_main_search).setOnClickListener(this);
        // 初始化定位
        initLocationClient();
    }

    private void initData() {
        // Home, metro, read and volunteer fragments are created up front; the center fragment is
        // created on first use in setCenterCheck.
        homeFg = new HomeFragment();
        metroFg = new MetroRingFragment();
        readFg = new ReadFragment();
        volunteerCenterFragment = new VolunteerCenterFragment();
        // The disclaimer appears on every launch until its button stores isRead = true.
        boolean isRead = (boolean) SharePreferenceUtil.get(MainActivity.this, "isRead", false);
        if (!isRead) {
            showDisclaimerDialog();
        }
        // With curFg still null this takes the switch branch and shows the home fragment as the
        // first page.
        setHomeCheck();
        // Starts locating at once at 2 s intervals instead of waiting for the first alarm.
        startLocate(2000);

        if (alarm != null) {
            // First broadcast fires 2 s after now on the elapsed-time clock and then every 60 000
            // ms (1 * 60 * 1000); each one restarts the client via alarmReceiver.
            alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + 2000, 1 * 60 * 1000, alarmPi);
        }
    }


    protected boolean isLogin() {
        // Also refreshes the userId field from the "userid" preference as a side effect.
        userId = SharePreferenceUtil.get(this, "userid", "").toString();
        if (TextUtils.isEmpty(userId)) {
            return true;
        } else {
            return true;
        }
    }

    private void initLocationClient() {
        //初始化client
        mLocationClient = new AMapLocationClient(this);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位监听
        mLocationClient.setLocationListener(this);

        // The alarm PendingIntent and the receiver filter share the "RECEIVE_LOCATION" action.
        // This pairing is what links the repeating alarm to startLocate.
        alarmIntent = new Intent();
        alarmIntent.setAction("RECEIVE_LOCATION");
        alarmPi = PendingIntent.getBroadcast(MainActivity.this, 0, alarmIntent, 0);
        alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("RECEIVE_LOCATION");
        // Registered dynamically, so it lives only with this activity; onDestroy cancels the alarm
        // and unregisters it.
        registerReceiver(alarmReceiver, filter);

    }

    /**
     * Posts a GPS log entry: type 0 sends the last saved fix as startLocation, any other type as
     * endLocation, formatted "longitude,latitude". deviceToken is added only when stored.
     * userLoginId is username and volusername concatenated, e.g. "abc" + "" gives "abc". The reply
     * body is ignored; errors go to HttpSubscriber's default handling.
     */
    private void track(int type) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("type", "" + type);
        if (!StringUtils.isEmpty((String) SharePreferenceUtil.get(this, "deviceToken", ""))) {
            dataMap.put("deviceToken", (String) SharePreferenceUtil.get(this, "deviceToken", ""));
        }
        if (!StringUtils.isEmpty((String) SharePreferenceUtil.get(this, "username", ""))
                || !StringUtils.isEmpty((String) SharePreferenceUtil.get(this, "volusername", ""))) {
            dataMap.put("userLoginId", (String) SharePreferenceUtil.get(this, "username", "") + (String) SharePreferenceUtil.get(this, "volusername", ""));
        }
        if (type == 0) {
            // Uses the DataConfig values from the latest fix, not a fresh location.
            dataMap.put("startLocation", DataConfig.getLongitude() + "," + DataConfig.getLatitude());
        } else {
            dataMap.put("endLocation", DataConfig.getLongitude() + "," + DataConfig.getLatitude());
        }


        mSubscription = mDataManager.loadPostJsonInfo("https://api.metro-app.example/metroAPP/api/logGps/add", dataMap)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String jsonInfo) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_main_home:
                setHomeCheck();
                break;
            case R.id.ll_main_metro:
                setMetroCheck();
                break;
            case R.id.ll_main_search:
                openActivity(SearchActivity.class);
                break;
            case R.id.ll_main_read:
                setReadCheck();
                break;
            case R.id.ll_main_center:
                if (!isLogin()) {
                    setCenterCheck();
                } else {

                    // A missing "ordinary" preference defaults to "1", which leads to the normal
                    // center rather than the volunteer center.
                    if (SharePreferenceUtil.get(this, "ordinary", "1").toString().equals("1")) {
                        setCenterCheck();
                        RxBus.getDefault().post(new UserEvent("mLogin"));
                    } else {
                        // 进入志愿者中心页面
                        setVolunteerCheck();
                        RxBus.getDefault().post(new UserEvent("mVolunteer"));
                    }
                }
                break;
        }
    }

    /**
     * A tap on the tab already showing scrolls home to the top; otherwise it highlights the icon,
     * creates the fragment if needed, swaps it in and records it in curFg.
     */
    public void setHomeCheck() {

        if (curFg != null && curFg == homeFg) {
            homeFg.scrollTop();
        } else {
            setBottomCheck(MAIN_HOME, true);
            if (homeFg == null) {
                homeFg = new HomeFragment();
            }
            changeFragment(curFg, homeFg, false, false);
            curFg = homeFg;
        }
    }

    private void setMetroCheck() {

        if (curFg != null && curFg == metroFg) {
            // Re-tapping the metro tab calls scrollView instead of switching.
            metroFg.scrollView();
        } else {
            setBottomCheck(MAIN_METRO, true);
            if (metroFg == null) {
                metroFg = new MetroRingFragment();
            }
            changeFragment(curFg, metroFg, false, false);
            curFg = metroFg;
        }
    }

    private void setReadCheck() {

        if (curFg != null && curFg == readFg) {
            // Re-tapping the read tab reloads its page.
            readFg.reLoadUrl();
        } else {
            setBottomCheck(MAIN_READ, true);
            if (readFg == null) {
                readFg = new ReadFragment();
            }
            changeFragment(curFg, readFg, false, false);
            curFg = readFg;
        }
    }

    public void setCenterCheck() {

        // Re-tapping the center tab does nothing; the same holds for the volunteer center below.
        if (curFg == null || curFg != centerFg) {
            setBottomCheck(MAIN_CENTER, true);
            if (centerFg == null) {
                centerFg = new CenterFragment();
            }
            changeFragment(curFg, centerFg, false, false);
            curFg = centerFg;
        }
    }

    // 进入志愿者中心页面
    public void setVolunteerCheck() {
        if (curFg == null || curFg != volunteerCenterFragment) {
            setBottomCheck(MAIN_CENTER, true);
            if (volunteerCenterFragment == null) {
                volunteerCenterFragment = new VolunteerCenterFragment();
            }
            changeFragment(curFg, volunteerCenterFragment, false, false);
            curFg = volunteerCenterFragment;
        }
    }

    /**
     * @param position 页面下标
     * @param check    是否选中
     */
    private void setBottomCheck(int position, boolean check) {
        // Clearing calls this method with check false, which skips this line, so it does not
        // recurse. E.g. (MAIN_METRO, true) first sets all four icons to _n, then metro to _s. A
        // position that matches no branch changes nothing.
        if (check)
            clearAllCheck();
        if (position == MAIN_HOME) {
            if (check) {
                homeIv.setImageResource(R.drawable.icon_main_home_s);
            } else {
                homeIv.setImageResource(R.drawable.icon_main_home_n);
            }
        } else if (position == MAIN_METRO) {
            if (check) {
                metroIv.setImageResource(R.drawable.icon_main_metro_s);
            } else {
                metroIv.setImageResource(R.drawable.icon_main_metro_n);
            }
        } else if (position == MAIN_READ) {
            if (check) {
                readIv.setImageResource(R.drawable.icon_main_read_s);
            } else {
                readIv.setImageResource(R.drawable.icon_main_read_n);
            }
        } else if (position == MAIN_CENTER) {
            if (check) {
                centerIv.setImageResource(R.drawable.icon_main_center_s);
            } else {
                centerIv.setImageResource(R.drawable.icon_main_center_n);
            }
        }
    }

    private void clearAllCheck() {
        setBottomCheck(MAIN_HOME, false);
        setBottomCheck(MAIN_METRO, false);
        setBottomCheck(MAIN_READ, false);
        setBottomCheck(MAIN_CENTER, false);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Every touch is also passed to the home fragment while it is shown; the event is not
        // consumed and still goes to normal dispatch.
        if (curFg != null && curFg == homeFg) {
            homeFg.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Callback shape for a fragment that wants raw touch events from the activity.
     */
    public interface FragmentTouch {

        void onTouch(MotionEvent event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only the first, non-repeated DOWN of the back key is handled; the matching UP and all
        // other keys go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2500 ms exit. With a press at t, a second at t+1800 exits, while
            // one at t+3000 shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2500) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // Before finishing, the exit location is logged and a "logout" broadcast is sent.
                track(1);
                Intent intent = new Intent("logout");
                sendBroadcast(intent);
                finish();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }

    }

    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Counts every callback, including null and failed ones; the success branch clears it.
        locateCount++;
        if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            Double lat = aMapLocation.getLatitude();
            Double lon = aMapLocation.getLongitude();
            LogUtil.d("onLocationChanged -------------lat = " + lat + "   long = " + lon);
            // A fix with both coordinates exactly 0 is not saved and not used for reminders.
            if (Math.abs(lat) > 0 || Math.abs(lon) > 0) {
                // 经纬度不为0表示定位成功
                DataConfig.setLatitude(lat);
                DataConfig.setLongitude(lon);
                DataConfig.setAddress(aMapLocation.getAddress());
                // 第一次定位成功获取数据，记录启动位置
                if (!isRefreshData) {
                    isRefreshData = true;
                    // Logs the start location once, from the coordinates just saved.
                    track(0);
                    if (homeFg != null) {
                        homeFg.getStationData();
                    }
                    // Takes effect on the next alarm broadcast; the running client keeps the 2000
                    // ms interval until startLocate reapplies options.
                    interval = 5000;
                }

                // The reminder is stored JSON with an ordered station list, and only the first
                // station is checked against the straight-line distance. E.g. for [A, B], being
                // 850 m or less from A notifies A and stores [B]. Removing the last station
                // deletes the key and posts an empty RemindInfoBean to signal that the reminder is
                // done.
                String remindStr = (String) SharePreferenceUtil.get(MainActivity.this, "remind", "");
                if (!StringUtils.isEmpty(remindStr)) {
                    RemindInfoBean infoBean = JsonUtil.getModel(remindStr, RemindInfoBean.class);
                    if (infoBean != null && infoBean.getStationList() != null && infoBean.getStationList().size() > 0) {
                        StationLocationBean locationBean = infoBean.getStationList().get(0);
                        LatLng myLatLng = new LatLng(lat, lon);
                        LatLng stationLatLng = new LatLng(locationBean.getLatitude(), locationBean.getLongitude());
                        float distance = AMapUtils.calculateLineDistance(myLatLng, stationLatLng);
                        LogUtil.d("distance = " + distance);
                        if (distance <= 850) {
                            showNotification(locationBean);
                            infoBean.getStationList().remove(0);
                            if (infoBean.getStationList().size() == 0) {
                                SharePreferenceUtil.remove(this, "remind");
                                RxBus.getDefault().post(new RemindInfoBean());
                            } else {
                                SharePreferenceUtil.put(MainActivity.this, "remind",
                                        JsonUtil.getGson().toJson(infoBean));
                            }
                        }
                    }
                }
            }

            // Runs for any error-free fix, even an all-zero one, so such fixes also reset the
            // failure count.
            locateCount = 0;
        }
        // The 61st callback in a row without a successful fix shows the failure toast and restarts
        // the count.
        if (locateCount > 60) {
            toast("获取位置失败");
            locateCount = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
        mLocationOption = null;

        if (alarm != null) {
            // Cancelling first keeps the alarm from broadcasting to a receiver that is about to be
            // unregistered.
            alarm.cancel(alarmPi);
        }
        if (alarmReceiver != null) {
            unregisterReceiver(alarmReceiver);
            // Nulling the receiver makes a repeated destroy skip unregisterReceiver.
            alarmReceiver = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    private void stopAlarmLocate() {
        // Stops both the current client run and future alarm restarts.
        isStopLocate = true;
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
        if (alarm != null) {
            alarm.cancel(alarmPi);
        }
    }

    private void startAlarmLocate() {
        if (alarm != null) {
            // Resumes the minute alarm after 100 ms, so locating restarts almost at once with the
            // current interval.
            alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + 100, 1 * 60 * 1000, alarmPi);
        }
    }


    public void showDisclaimerDialog() {
        // Neither back nor an outside touch closes this dialog; only the read button cancels it
        // and records isRead.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        View showLayout = getLayoutInflater().inflate(R.layout.dg_disclaimer, null, false);
        WebView wb = (WebView) showLayout.findViewById(R.id.wb);
        WebSettings webSettings = wb.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        wb.setBackgroundColor(0);
        wb.loadUrl("file:///android_asset/disclaimer.html");
        showLayout.findViewById(R.id.btn_disclaimer_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                SharePreferenceUtil.put(MainActivity.this, "isRead", true);
            }
        });
        dialog.setContentView(showLayout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is set after show() so the dialog spans the full screen width.
        lp.width = ScreenUtils.getScreenWidth();
        window.setAttributes(lp);
    }

    private void startLocate(long interval) {
        if (null != mLocationClient) {
            // The client is stopped before new options are applied so the given interval takes
            // effect on restart.
            mLocationClient.stopLocation();
            // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setInterval(interval);
            mLocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mLocationClient.startLocation();
        }
    }

    private void showNotification(StationLocationBean locationBean) {
        // Waits 200 ms, vibrates 400 ms, waits 200 ms, vibrates 400 ms.
        long[] pattern = {200, 400, 200, 400};   // 停止 开启 停止 开启

        vibrator.vibrate(pattern, -1);  // -1 表示不重复

        NotificationManager mNotifyManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle("换乘、到站提醒")
                        .setContentText(locationBean.getName() + "站    即将抵达，请准备下车");
        // Fixed id 1, so a later arrival notification replaces the previous one.
        mNotifyManager.notify(1, mBuilder.build());
        // Also shows an in-app arrival dialog in addition to the system notification.
        AlarmDialog.showArriveDialog(locationBean, MainActivity.this);
    }

    private BroadcastReceiver alarmReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Every alarm broadcast restarts locating with the current interval.
            if (intent.getAction().equals("RECEIVE_LOCATION")) {
                startLocate(interval);
            }
        }
    };
}
