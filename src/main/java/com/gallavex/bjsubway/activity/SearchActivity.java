/*
 * Lets the user choose a start and an end place, shows an embedded web subway map, and opens a
 * route search or a route list. Typing into either field starts an asynchronous input-tip query
 * through the AMap services library; an empty field shows the saved history instead. Picking a tip
 * sets startTip or endTip, and selectEt records which field the results belong to. The search
 * button posts both coordinates to a nearby-station endpoint, and when the two sides resolve to
 * different stations it saves history to preferences and opens SearchRouteDetailActivity.
 * Separately, the web page sends route JSON through the JavaScript bridge to mHandler, which fills
 * a sliding drawer and offers an arrival reminder stored under the "remind" key.
 */
package com.gallavex.bjsubway.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ViewHolder;
import com.bm.core.data.DataManager;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.util.JsonUtil;
import com.bm.core.util.LogUtil;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.StringUtils;
import com.bm.core.util.TimeUtil;
import com.bm.core.util.ToastUtil;
import com.bm.core.widget.ProDialoging;
import com.bm.core.widget.SystemBarTintManager;
import com.bm.library.PhotoView;
import com.gallavex.bjsubway.DataConfig;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.adapter.RouteAdapter2;
import com.gallavex.bjsubway.model.MapBusBean;
import com.gallavex.bjsubway.model.MapInfoBean;
import com.gallavex.bjsubway.model.MapSegmentBean;
import com.gallavex.bjsubway.model.MetroDataBean;
import com.gallavex.bjsubway.model.NearbyStationBean;
import com.gallavex.bjsubway.model.RemindInfoBean;
import com.gallavex.bjsubway.model.StationLocationBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action0;

/**
 * Implements InputtipsListener so that onGetInputtips receives the results of the asynchronous tip
 * queries that showTips starts.
 */
public class SearchActivity extends Activity implements Inputtips.InputtipsListener {

    @BindView(R.id.et_start)
    EditText etStart;

    @BindView(R.id.et_end)
    EditText etEnd;

    @BindView(R.id.tv_change)
    TextView tvChange;

    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_22)
    ImageView iv22;

    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_11)
    ImageView iv11;

    @BindView(R.id.search)
    ImageView search;

    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.tv_delete)
    TextView tv_delete;

    @BindView(R.id.iv_back1)
    ImageView ivBack1;

    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.slidingDrawer)
    SlidingDrawer slidingDrawer;

    @BindView(R.id.rv_list1)
    RecyclerView rvList1;

    /**
     * Static map image that replaces the web view when the main page fails to load; it is looked
     * up by hand in initViews rather than bound.
     */
    private PhotoView photoView;

    /**
     * True while the search panel rlTop is shown; the web view's touch listener reads it to slide
     * the panel away on the first touch-down on the map.
     */
    public boolean isOpen = true;

    private TranslateAnimation translateAnimation;
    private Animation alphaAnimation;
    private AnimationSet as;
    private DataManager mDataManager;
    public ProDialoging progressDialog;

    /**
     * The field the user last typed into, set by the text watchers; showTips and onGetInputtips
     * use it to decide which field and history list receive results.
     */
    private EditText selectEt;
    private CommonAdapter<Tip> adapter;

    /**
     * Saved places, newest first, read from preferences JSON in onResume and capped at two entries
     * in checkLocation; each stays null until saved history exists or a search succeeds.
     */
    private List<Tip> historyStartList, historyEndList;

    /**
     * Chosen places with coordinates. Null means the field text does not match a chosen tip, and
     * the search button does nothing while either one is null.
     */
    private Tip startTip, endTip;

    /**
     * start and end hold the raw history JSON strings read from preferences in onResume.
     */
    private String start, end, alarmId;

    /**
     * Reminder built by showRouteList from the route's first and last stations and each segment's
     * arrival point; doTiXing stores it as JSON.
     */
    private RemindInfoBean remindInfoBean;

    private RouteAdapter2 routeAdapter;

    /**
     * HTML text for the segment being built in showRouteList; it is rebuilt on each loop pass.
     */
    private String stop;

    private int startId, endId;

    /**
     * Map page address centered on the DataConfig position in "longitude,latitude" order; loading
     * it again resets the map.
     */
    private String url;

    private List<MetroDataBean> routeList = new ArrayList<>();

    private View.OnTouchListener listener;

    private ImageView closeIv;

    /**
     * Set by the swap buttons so that the next onTextChanged of each field is skipped once. The
     * swapped tips therefore survive instead of being nulled and queried again. For example, a
     * swap sets both flags to true; etStart.setText(end) fires the start watcher, which only
     * resets isStartExchange to false.
     */
    private boolean isStartExchange = false, isEndExchange = false;
    /**
     * Reset to false by the map close button.
     */
    boolean flag, flag1;
    /**
     * Receives the route JSON that JSInterface.bdgt posts from the web view's script thread, and
     * runs on the thread that created the activity, where views may be changed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages without a payload are ignored.
            if (msg.obj != null) {
                String road = "";
                try {
                    // The route sits under the "data" key; a parse failure leaves road empty, so
                    // the failure branch below handles it.
                    road = new JSONObject((String) msg.obj).getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The length check also rejects very short payloads. For example, "{}" or "[]" has
                // length 2 and is treated as a failed plan.
                if (!StringUtils.isEmpty(road) && road.length() > 2) {
                    MapInfoBean mapInfo = JsonUtil.getModel(road, MapInfoBean.class);
                    slidingDrawer.setVisibility(View.VISIBLE);
                    showRouteList(mapInfo);
                    // The close icon lets the user dismiss the route and reload the plain map.
                    closeIv.setVisibility(View.VISIBLE);
                } else {
                    toast("路径规划失败");
                    closeIv.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initStateBar(R.color.bg_backg_color);
        mDataManager = new DataManager(this);
        progressDialog = new ProDialoging(this);
        // initViews must come before initData, because initData loads the page into a web view
        // whose bridge and clients initViews sets up. setListener runs last so that the start text
        // set in initData does not reach the watcher, which would null startTip and start a query.
        initViews();
        initData();
        setListener();
    }

    /**
     * On KitKat and later the status bar is made translucent first; it is then tinted with the
     * given color resource.
     */
    public void initStateBar(int color) {
        // 将状态栏设为半透明，并着色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(this, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(color);
    }

    @TargetApi(19)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;

        }
        win.setAttributes(winParams);
    }

    private void setListener() {
        /*
        起点输入框设置监听事件
         */
        etStart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus, an empty field shows its history list, the swap icon is hidden, and
                // the clear icon shows only when text is present. The clear click listener is set
                // again on each focus gain.
                if (hasFocus) {
                    if (StringUtils.isEmpty(etStart.getText().toString()))
                        showList(etStart, historyStartList, true);
                    iv1.setVisibility(View.GONE);
                    String hName1 = etStart.getText().toString();
                    if (!TextUtils.isEmpty(hName1)) {
                        iv11.setVisibility(View.VISIBLE);
                    } else {
                        iv11.setVisibility(View.GONE);
                    }
                    iv11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            etStart.setText("");
                        }
                    });
                } else {
                    // On losing focus, the swap icon comes back and any suggestion or history list
                    // is hidden.
                    iv1.setVisibility(View.VISIBLE);
                    iv11.setVisibility(View.GONE);
                    hideList();
                }
            }
        });

        // Swaps the two fields. Both exchange flags are set before setText so the watchers skip
        // the change. The tips are swapped too, so each field keeps its chosen place without a new
        // lookup. The cursor goes to the end of the new end text; the text is trimmed, so its
        // length matches.
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStartExchange = true;
                isEndExchange = true;
                hideList();
                String start = etStart.getText().toString().trim();
                String end = etEnd.getText().toString().trim();
                etStart.setText(end);
                etEnd.setText(start);
                etEnd.setSelection(start.length());
                iv11.setVisibility(View.GONE);
                Tip tempTip = startTip;
                startTip = endTip;
                endTip = tempTip;
            }
        });

        /*
        终点输入框设置监听事件
         */
        etEnd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (StringUtils.isEmpty(etEnd.getText().toString()))
                        showList(etEnd, historyEndList, true);
                    iv2.setVisibility(View.GONE);
                    String hName2 = etEnd.getText().toString();
                    if (!TextUtils.isEmpty(hName2)) {
                        iv22.setVisibility(View.VISIBLE);
                    } else {
                        iv22.setVisibility(View.GONE);
                    }
                    iv22.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            etEnd.setText("");
                        }
                    });
                } else {
                    iv2.setVisibility(View.VISIBLE);
                    iv22.setVisibility(View.GONE);
                    hideList();
                }
            }
        });

        // Same swap as the start icon, but the cursor is placed at the end of the new start text.
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStartExchange = true;
                isEndExchange = true;
                hideList();
                String start = etStart.getText().toString().trim();
                String end = etEnd.getText().toString().trim();
                etStart.setText(end);
                etEnd.setText(start);
                etStart.setSelection(end.length());
                iv22.setVisibility(View.GONE);
                Tip tempTip = startTip;
                startTip = endTip;
                endTip = tempTip;
            }
        });

        etStart.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Pressing delete on the default start name that initData assigns clears the whole
                // text at once. Returning true consumes the key, so no single character is
                // removed.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (etStart.getText().toString().equals("我的位置")) {
                        etStart.setText("");
                        return true;
                    }
                }
                return false;
            }
        });

        etEnd.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (etEnd.getText().toString().equals("我的位置")) {
                        etEnd.setText("");
                        return true;
                    }
                }
                return false;
            }
        });

        etStart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A swap just set this text; consume the one-shot flag and leave startTip alone.
                if (isStartExchange) {
                    isStartExchange = false;
                } else {
                    // Record the field so the asynchronous tip results are shown for it.
                    selectEt = etStart;
                    String hName1 = etStart.getText().toString();
                    if (!TextUtils.isEmpty(hName1)) {
                        iv11.setVisibility(View.VISIBLE);
                    } else {
                        iv11.setVisibility(View.GONE);
                    }
                    // A tip picked from the list is assigned before its name is set as text, so
                    // this check matches and no new query starts. Any other edit drops the tip and
                    // queries again.
                    if (startTip == null || !startTip.getName().equals(hName1)) {
                        startTip = null;
                        showTips(hName1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etEnd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the start watcher: skip once after a swap, otherwise track the field and
                // query again when the text differs from endTip.
                if (isEndExchange) {
                    isEndExchange = false;
                } else {
                    selectEt = etEnd;
                    String hName2 = etEnd.getText().toString();
                    if (!TextUtils.isEmpty(hName2)) {
                        iv22.setVisibility(View.VISIBLE);
                    } else {
                        iv22.setVisibility(View.GONE);
                    }
                    if (endTip == null || !endTip.getName().equals(hName2)) {
                        endTip = null;
                        showTips(hName2);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        // The map page is centered on the current DataConfig position.
        url = "https://app.metro-service.example/metroAPP/subway/p42.html?m=1&center=" + DataConfig.getLongitude() + "," + DataConfig.getLatitude();
        mWebView.loadUrl(url);

        // Missing coordinate extras default to 0.0; they are used only when a name extra is given.
        double lat = getIntent().getDoubleExtra("lat", 0.0);
        double lon = getIntent().getDoubleExtra("lon", 0.0);
        String name = getIntent().getStringExtra("name");

        startTip = new Tip();
        // With no name extra, the start is the current DataConfig position under the default name
        // that the delete-key listeners recognise.
        if (StringUtils.isEmpty(name)) {
            startTip.setName("我的位置");
            startTip.setPostion(new LatLonPoint(DataConfig.getLatitude(), DataConfig.getLongitude()));
        } else {
            startTip.setName(name);
            startTip.setPostion(new LatLonPoint(lat, lon));
        }
        // The watchers are not attached yet, so this text does not null startTip.
        etStart.setText(startTip.getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is read again on each resume. An empty stored string leaves the list as it was,
        // which may be null.
        start = (String) SharePreferenceUtil.get(this, "startHistory", "");
        end = (String) SharePreferenceUtil.get(this, "endHistory", "");
        if (!StringUtils.isEmpty(start)) {
            historyStartList = JsonUtil.getListModel(start, Tip[].class);
        }
        if (!StringUtils.isEmpty(end)) {
            historyEndList = JsonUtil.getListModel(end, Tip[].class);
        }
    }

    /**
     * Builds a new adapter over tipList on each call. The delete label is shown only for history
     * lists, and a null list does not make the views visible.
     */
    private void showList(final EditText et, List<Tip> tipList, boolean isHistory) {
        if (tipList != null) {
            if (tv_delete.getVisibility() == View.GONE) {
                tv_delete.setVisibility(View.VISIBLE);
            }
            if (rvList.getVisibility() == View.GONE) {
                rvList.setVisibility(View.VISIBLE);
            }
        }
        if (!isHistory) {
            tv_delete.setVisibility(View.GONE);
        }
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<Tip>(this, R.layout.item_search, tipList) {
            @Override
            protected void convert(ViewHolder holder, Tip tip, int position) {
                holder.setText(R.id.tv_text, tip.getName());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<Tip>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Tip tip, int position) {
                // The tip is assigned before setText, so the field's watcher sees a matching name
                // and starts no query.
                if (et == etStart) {
                    startTip = tip;
                } else {
                    endTip = tip;
                }
                et.setText(tip.getName());
                et.setSelection(tip.getName().length());
                hideList();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Tip tip, int position) {
                return false;
            }
        });
        // Clears the stored history of whichever field this list belongs to, then empties the
        // adapter and hides the list.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et == etStart) {
                    SharePreferenceUtil.remove(SearchActivity.this, "startHistory");
                } else {
                    SharePreferenceUtil.remove(SearchActivity.this, "endHistory");
                }
                adapter.clearData();
                adapter.notifyDataSetChanged();
                tv_delete.setVisibility(View.GONE);
                rvList.setVisibility(View.GONE);
            }
        });
        rvList.setAdapter(adapter);
    }

    private void hideList() {
        tv_delete.setVisibility(View.GONE);
        rvList.setVisibility(View.GONE);
    }

    private void initViews() {
        // PhotoView needs enable() before it accepts zoom gestures.
        photoView = findViewById(R.id.pv_subway);
        photoView.enable();
        closeIv = findViewById(R.id.iv_map_close);
        // Close resets the route view: it hides the icon and the drawer and reloads the plain map
        // page.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeIv.setVisibility(View.GONE);
                mWebView.loadUrl(url);
                slidingDrawer.setVisibility(View.GONE);
                flag = false;
                flag1 = false;
            }
        });
        WebSettings setting = mWebView.getSettings();
        //设置字符编码
        setting.setDefaultTextEncodingName("utf-8");
        //设置js可用
        setting.setJavaScriptEnabled(true);
        //DOM SOTRAGE
        setting.setDomStorageEnabled(true);
        //设置可缩放
        setting.setBuiltInZoomControls(true);
        //适应屏幕
        setting.setSupportZoom(true);
        setting.setUseWideViewPort(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setAppCacheEnabled(false);
        //添加js接口
        mWebView.addJavascriptInterface(new JSInterface(), "Android");
        //设置WebChromeClient
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        //设置WebViewClient
        mWebView.setWebViewClient(new WebViewClient() {
            // Every link loads inside this web view instead of leaving the app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // This is the older error callback. The request-based overload below covers newer API
            // levels, and both replace the web map with the static photoView when the page itself
            // fails.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mWebView.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // a missing image or script of the page leaves the working map shown
                if (request.isForMainFrame()) {
                    mWebView.setVisibility(View.GONE);
                    photoView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load rather than going on.
                handler.cancel();
            }
        });
        // The first touch-down on the map slides the panel away while it is open. Returning false
        // lets the web view still handle the gesture.
        listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (isOpen) {
                            animGone();
                        }
                        break;
                }
                return false;
            }
        };
        mWebView.setOnTouchListener(listener);
    }

    @OnClick({R.id.iv_back, R.id.search, R.id.tv_search, R.id.iv_train,
            R.id.iv_location, R.id.iv_back1, R.id.tv_money, R.id.tv_change})
    public void onClick(View view) {
        // The listed ids without a case fall through to default and do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.search:
                animVisibility();
                break;
            case R.id.iv_back1:
                finish();
                break;
            case R.id.tv_search:

                // Searching needs both places chosen from tips, since their coordinates are sent;
                // otherwise it returns without a message.
                if (startTip == null || endTip == null) {
                    return;
                }

                if (TextUtils.isEmpty(etStart.getText().toString().trim()) || TextUtils.isEmpty(etEnd.getText().toString().trim())) {
                    ToastUtil.show(this, "请输入您要搜索的内容!", 2000);
                    return;
                }
                // Equal field texts are rejected locally, before any request.
                if (etStart.getText().toString().equals(etEnd.getText().toString())) {
                    toast("起点和终点在同一地铁站");
                    return;
                }

                // Both points are sent as "longitude,latitude" strings.
                checkLocation(startTip.getPoint().getLongitude() + "," + startTip.getPoint().getLatitude(),
                        endTip.getPoint().getLongitude() + "," + endTip.getPoint().getLatitude());
                break;
            case R.id.iv_train:

                Intent intent = new Intent(this, PlatAormListActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.iv_location:
                // Reloading the page centers the map on the current position again.
                mWebView.loadUrl(url);
                break;
            default:
                break;
        }
    }

    public void toast(String msg) {
        ToastUtil.showShort(this, msg);
    }

    /**
     * Turning the reminder off removes the stored reminder.
     */
    private void CancelTiXing() {
        if (remindInfoBean != null) {
        }
        SharePreferenceUtil.remove(this, "remind");
    }

    private void doTiXing() {

        // Only one reminder is stored at a time. An existing one blocks the new one and the toggle
        // is unchecked; otherwise the current route's reminder is saved as JSON.
        String remind = (String) SharePreferenceUtil.get(this, "remind", "");
        if (!StringUtils.isEmpty(remind)) {
            toast("开启失败，当前已有提醒");
            routeAdapter.setChecked(false);
        } else if (remindInfoBean != null) {
            SharePreferenceUtil.put(this, "remind", JsonUtil.getGson().toJson(remindInfoBean));
        } else {
            routeAdapter.setChecked(false);
            toast("开启失败");
        }
        // The "arrive" preference defaults to true, so the explanation dialog shows once, the
        // first time the toggle is switched on, whether or not saving succeeded.
        boolean isFirst = (boolean) SharePreferenceUtil.get(this, "arrive", true);
        if (isFirst) {
            SharePreferenceUtil.put(this, "arrive", false);
            showArriveDialog();
        }
    }

    /**
     * Empty text shows the selected field's history. Otherwise an asynchronous tip query runs for
     * the fixed city string with the city limit on, and the answer arrives in onGetInputtips.
     */
    private void showTips(String hName) {
        if (StringUtils.isEmpty(hName)) {
            if (selectEt == etStart) {
                showList(selectEt, historyStartList, true);
            } else {
                showList(selectEt, historyEndList, true);
            }
        } else {
            InputtipsQuery inputQuery = new InputtipsQuery(hName, "北京");
            inputQuery.setCityLimit(true);
            Inputtips inputTips = new Inputtips(SearchActivity.this, inputQuery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // Results are shown only on the success code. Tips without a point are dropped because
        // checkLocation and doSearch read each tip's coordinates.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            List<Tip> tipList = new ArrayList<>();
            for (Tip tip : list) {
                if (tip.getPoint() != null) {
                    tipList.add(tip);
                }
            }
            showList(selectEt, tipList, false);
        }
    }

    /**
     * Shows only the first bus plan in the list. Each segment becomes one HTML route item plus one
     * reminder location, and a closing item is added for the final station.
     */
    private void showRouteList(MapInfoBean mapInfo) {


        if (mapInfo != null && mapInfo.getBuslist() != null && mapInfo.getBuslist().size() != 0) {

            if (routeAdapter != null) {
                routeAdapter.clearData();
            }

            MapBusBean busBean = mapInfo.getBuslist().get(0);
            tvMoney.setText(busBean.getExpense() + "元");
            // The time value is parsed as whole units and formatted by TimeUtil.
            tvTime.setText(TimeUtil.change(Integer.parseInt(busBean.getExpensetime())));

            List<MapSegmentBean> steps = busBean.getSegmentlist();
            remindInfoBean = new RemindInfoBean();
            List<StationLocationBean> remindLocationList = new ArrayList<>();
            remindInfoBean.setStationList(remindLocationList);
            for (int i = 0; i < steps.size(); i++) {
                MapSegmentBean segmentBean = steps.get(i);
                String startName = segmentBean.getStartname();
                String endName = segmentBean.getEndname();
                String[] passName = null;
                if (!StringUtils.isEmpty(segmentBean.getPassdepotname())) {
                    passName = segmentBean.getPassdepotname().split(" ");
                }
                stop = "<font color='#666666'>";

                // The walking transfer line is added only when the foot length is above zero.
                if (Integer.parseInt(segmentBean.getFootlength()) > 0) {
                    stop += "换乘距离" + segmentBean.getFootlength() + "米   步行" + TimeUtil.change(Integer.parseInt(segmentBean.getFoottime())) + "<br>";
                }
                // The stop count is the passed-station count plus one. For example, a
                // passdepotcount of "3" gives 4.
                stop += segmentBean.getBusname() + " " + (Integer.parseInt(segmentBean.getPassdepotcount()) + 1) + "站</font>";
                if (passName != null) {
                    for (int j = 0; j < passName.length; j++) {
                        // Each space-separated passed-station name is added after two line breaks.
                        stop = stop + "<br><br>" + passName[j];
                    }
                }


                MetroDataBean bean = new MetroDataBean(startName, endName, stop, false, segmentBean.getBus_key_name(), "");
                routeList.add(bean);
                // The reminder runs from the first segment's start station to the last segment's
                // end station.
                if (i == 0) {
                    remindInfoBean.setStartStation(startName);
                }
                if (i == steps.size() - 1) {
                    remindInfoBean.setEndStation(endName);
                }
                StationLocationBean remindLocation = new StationLocationBean();
                remindLocation.setName(endName);
                if (!StringUtils.isEmpty(segmentBean.getDrivercoord())) {
                    // 坐标串为"经度,纬度,..."，取最后一对作为到站位置
                    String[] driverCoord = segmentBean.getDrivercoord().split(",");
                    // Coordinates are used only when their count is even. For example,
                    // "116.1,39.9,116.2,39.8" has four parts and gives latitude 39.8 and longitude
                    // 116.2.
                    if (driverCoord.length % 2 == 0) {
                        remindLocation.setLatitude(Double.parseDouble(driverCoord[driverCoord.length - 1]));
                        remindLocation.setLongitude(Double.parseDouble(driverCoord[driverCoord.length - 2]));
                    }
                }

                remindLocationList.add(remindLocation);
            }

            // The closing item is built with the flag true and carries only the last segment's end
            // station and line key.
            MetroDataBean bean = new MetroDataBean("", steps.get(steps.size() - 1).getEndname(), "", true, steps.get(steps.size() - 1).getBus_key_name(), "");
            routeList.add(bean);


            // The transfer count is the segment count minus one; three segments show "2次".
            tvChange.setText((steps.size() - 1) + "次");

            rvList1.setLayoutManager(new LinearLayoutManager(this));
            routeAdapter = new RouteAdapter2(this, R.layout.item_route, routeList);
            // Checking the toggle saves the reminder and unchecking it removes it.
            routeAdapter.setOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (routeAdapter.isChecked()) {
                        doTiXing();
                    } else {
                        CancelTiXing();
                    }
                }
            });
            rvList1.setAdapter(routeAdapter);
            // If the stored reminder has the same start and end stations as this route, the toggle
            // is checked 100 ms later through a post on the list.
            String remind = (String) SharePreferenceUtil.get(this, "remind", "");
            if (!StringUtils.isEmpty(remind)) {
                RemindInfoBean tempRemindBean = JsonUtil.getModel(remind, RemindInfoBean.class);
                if (tempRemindBean.getStartStation().equals(remindInfoBean.getStartStation()) &&
                        tempRemindBean.getEndStation().equals(remindInfoBean.getEndStation())) {
                    rvList1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            routeAdapter.setChecked(true);
                        }
                    }, 100L);
                }
            }
        }
    }

    /**
     * Number of requests still in progress. The dialog is dismissed only when the count falls to
     * zero or below. For example, two overlapping calls give 2; the first hide gives 1 and the
     * dialog stays, the second gives 0 and dismisses it.
     */
    private int dialogCount = 0;

    public void showProgressDialog() {
        dialogCount++;
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        dialogCount--;
        if (dialogCount <= 0) {
            progressDialog.dismiss();
        }
    }

    /**
     * Asks the server for the stations nearest to both points. doOnTerminate hides the progress
     * dialog on both success and error.
     */
    private void checkLocation(String startLocation, String endLocation) {
        LogUtil.d("startLocation = " + startLocation + "       endLocation = " + endLocation);
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("startLocationOrName", startLocation);
        map.put("endLocationOrName", endLocation);

        //当前定位
        map.put("location", DataConfig.getLongitude() + "," + DataConfig.getLatitude());
        if (!StringUtils.isEmpty((String) SharePreferenceUtil.get(this, "deviceToken", ""))) {
            map.put("deviceToken", (String) SharePreferenceUtil.get(this, "deviceToken", ""));
        } else {
            // With no stored token, a single space is sent instead.
            map.put("deviceToken", " ");
        }
        // The login id is the username and volusername joined together; it is sent only when at
        // least one of them is non-empty.
        if (!StringUtils.isEmpty((String) SharePreferenceUtil.get(this, "username", "")) || !StringUtils.isEmpty((String) SharePreferenceUtil.get(this, "volusername", ""))) {
            map.put("userLoginId", (String) SharePreferenceUtil.get(this, "username", "") + (String) SharePreferenceUtil.get(this, "volusername", ""));
        }
        mDataManager.loadPostJsonInfo("https://app.metro-service.example/metroAPP/api/station/getNearbyStationInfo", map).doOnTerminate(new Action0() {
            @Override
            public void call() {
                hideProgressDialog();
            }
        }).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String jsonInfo) {
                NearbyStationBean bean = JsonUtil.getModel(jsonInfo, NearbyStationBean.class);
                if (bean != null) {
                    // A missing station on either side means no nearby station, and the user is
                    // told so.
                    if (bean.getStartStation() != null && bean.getEndStation() != null) {
                        if (bean.getStartStation().getStationZhName().equals(bean.getEndStation().getStationZhName())) {
                            toast("起点和终点在同一地铁站");
                            return;
                        } else {
                            // Each chosen tip is put at the front of its history, and the default
                            // location name is never saved. The list is then trimmed to two. For
                            // example, [A, B] plus C gives [C, A, B], which becomes [C, A].
                            if (historyStartList == null)
                                historyStartList = new ArrayList<Tip>();
                            if (!startTip.getName().equals("我的位置")) {
                                historyStartList.add(0, startTip);
                                if (historyStartList.size() > 2)
                                    historyStartList.remove(historyStartList.size() - 1);
                            }

                            SharePreferenceUtil.put(SearchActivity.this, "startHistory", JsonUtil.getGson().toJson(historyStartList));

                            if (historyEndList == null)
                                historyEndList = new ArrayList<Tip>();
                            if (!endTip.getName().equals("我的位置")) {
                                historyEndList.add(0, endTip);
                                if (historyEndList.size() > 2)
                                    historyEndList.remove(historyEndList.size() - 1);
                            }

                            SharePreferenceUtil.put(SearchActivity.this, "endHistory", JsonUtil.getGson().toJson(historyEndList));

                            doSearch();
                        }
                    } else {
                        toast("附近无地铁站点");
                        return;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });

    }

    /**
     * Passes both names and coordinates to the route detail screen.
     */
    private void doSearch() {
        Intent intent = new Intent(SearchActivity.this, SearchRouteDetailActivity.class);
        Bundle b = new Bundle();
        b.putString("start", startTip.getName());
        b.putString("end", endTip.getName());

        b.putDouble("startLat", startTip.getPoint().getLatitude());
        b.putDouble("startLng", startTip.getPoint().getLongitude());
        b.putDouble("endLat", endTip.getPoint().getLatitude());
        b.putDouble("endLng", endTip.getPoint().getLongitude());


        intent.putExtras(b);
        startActivity(intent);
    }

    private void animVisibility() {
        // While the panel is shown, the back icon under it is not clickable; animGone turns it
        // back on when its animation ends.
        rlTop.setClickable(true);
        ivBack.setClickable(false);
        rlTop.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(etEnd.getText().toString().trim())) {
            iv2.setVisibility(View.GONE);
        } else {
            iv22.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.GONE);
        }
        as = new AnimationSet(true);
        // The panel fades from 0.1 to full opacity while sliding in from 1000 px to the right,
        // both over 1000 ms with a bounce interpolator.
        alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        translateAnimation = new TranslateAnimation(1000, 0, 0, 0);

        translateAnimation.setDuration(1000);
        alphaAnimation.setDuration(1000);

        as.addAnimation(alphaAnimation);
        as.addAnimation(translateAnimation);

        as.setInterpolator(this, android.R.anim.bounce_interpolator);
        rlTop.startAnimation(as);
        isOpen = true;
        // The touch listener is attached again so the next touch on the map can hide the panel.
        mWebView.setOnTouchListener(listener);
    }

    /**
     * Hides the lists and the panel at once and runs a 500 ms fade and slide toward the right.
     * isOpen becomes false so map touches stop hiding it.
     */
    public void animGone() {
        rvList.setVisibility(View.GONE);
        tv_delete.setVisibility(View.GONE);
        rlTop.setVisibility(View.GONE);
        as = new AnimationSet(true);
        alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
        translateAnimation = new TranslateAnimation(0, 1000, 0, 0);

        alphaAnimation.setDuration(500);
        translateAnimation.setDuration(500);

        as.addAnimation(alphaAnimation);
        as.addAnimation(translateAnimation);
        rlTop.startAnimation(as);

        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivBack.setClickable(true);
                rlTop.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        isOpen = false;
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window bounds. The bounds are strict, so a touch exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch-down outside the focused field, the soft keyboard is hidden before normal
        // dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go straight to the window, falling back to onTouchEvent when nothing
        // consumes them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Matches by name only and returns true on the first equal name.
     */
    private boolean historyContain(List<Tip> tipList, Tip tip) {
        for (Tip t : tipList) {
            if (t.getName().equals(tip.getName())) {
                return true;
            }
        }
        return false;
    }

    Dialog arriveDialog;

    private void showArriveDialog() {
        // Any dialog already showing is cancelled before a new one is made, so only one exists at
        // a time.
        if (arriveDialog != null) {
            arriveDialog.cancel();
            arriveDialog = null;
        }
        arriveDialog = new Dialog(this, R.style.MyDialog);
        View showLayout = getLayoutInflater().inflate(
                R.layout.dg_first_remind, null, false);
        View ivClose = showLayout.findViewById(R.id.iv_first_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arriveDialog != null) {
                    arriveDialog.cancel();
                    arriveDialog = null;
                }
            }
        });
        arriveDialog.setContentView(showLayout);
        // The dialog closes from its close icon, from an outside touch or from back.
        arriveDialog.setCanceledOnTouchOutside(true);
        arriveDialog.setCancelable(true);
        arriveDialog.show();
    }

    class JSInterface {

        @JavascriptInterface
        public void showData(String line, String text) {

        }

        @JavascriptInterface
        public void CloseWindow() {

        }

        // 网页回传路线规划结果，转交主线程处理
        @JavascriptInterface
        public void bdgt(String data) {

            // A pooled message carries the raw string. A null payload reaches the handler with a
            // null obj and is ignored there.
            Message msg = Message.obtain();
            msg.obj = data;
            mHandler.sendMessage(msg);
        }
    }

}
