/*
 * Shows one of several web pages in a WebView, chosen by the int extra under WEB_TYPE. initData
 * turns that type into a URL: built-in pages with id or operationId query parameters for types 1
 * to 7, a caller-supplied URL for type 8, and a fallback for any other value. It then loads that
 * URL. The WebViewClient and WebChromeClient callbacks restyle the header, title, share button and
 * download button for each type as pages finish. A network error swaps the WebView for a tappable
 * error panel, driven by the loadError flag, and sharing goes through Umeng ShareAction with
 * results reported to shareListener.
 */
package com.gallavex.bjsubway.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.core.base.BaseActivity;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.util.JsonUtil;
import com.bm.core.util.LogUtil;
import com.bm.core.util.StringUtils;
import com.bm.core.util.ToastUtil;
import com.bm.core.widget.CustomDialogOne;
import com.bm.core.widget.ShareDetailTowPop;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.model.DetailBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

/**
 * 类说明： 通用WebView
 */
public class WebActivity extends BaseActivity {

    /**
     * Intent extra key for the page type, also used when this screen opens another copy of itself.
     */
    public static final String WEB_TYPE = "web";

    /** 交通运营通知  */
    public static final int TYPE_CAR_NOTICE = 1;

    /** 各类晚点情况  */
    public static final int TYPE_LATE = 2;

    /** 失物招领  */
    public static final int TYPE_LOST = 3;

    /** 地铁线路页 (z站点列表，运营时间。。。) */
    public static final int TYPE_METRODETAIL = 4;

    /** 车站相关页面（地图，车站介绍。。。）  */
    public static final int TYPE_STATION_DETAIL = 5;

    /** 通知详情 */
    public static final int TYPE_NOTICE_DETAIL = 6;

    /** AR页 */
    public static final int TYPE_AR = 7;

    /** 加载网页  */
    public static final int TYPE_WEB = 8;

    /** Where the built-in pages (types 1 to 7) are served from. */
    private static final String BUILT_IN = "https://transit.example/";

    private WebView mWebView;
    private LinearLayout errorLl;
    private ImageButton download;
    /**
     * Set by onReceivedError and cleared before each reload or goBack. onPageFinished reveals the
     * WebView only while it is false, so a load that fails and then still finishes leaves the
     * error panel showing.
     */
    private boolean loadError = false;

    /**
     * Station, line or scene id from the "id" extra; it goes into the built-in URLs and is passed
     * on by goToMap and the AR popup.
     */
    private String id;
    private String title;
    /**
     * The WEB_TYPE extra, 0 when absent, which leaves the fallback URL in place.
     */
    private int type;
    /**
     * The page this screen was opened for, not the page currently shown after navigating inside
     * the WebView; the retry tap reloads it and every share links to it.
     */
    private String url;
    private String stationName;
    private RelativeLayout contentRl;     //父布局

    private ImageButton ibBack;
    private TextView titleTv;
    private RelativeLayout topRl;
    /**
     * Only the notice detail URL uses this value.
     */
    private String operationId;

    private ShareDetailTowPop sharePop;
    /**
     * Built by sharePop and null until sharePop runs; ibClickRight hands it to the share popup.
     */
    private ShareDetailTowPop.OnItemCallBack onItemCallBack;

    /**
     * Read only for the station detail type; goToMap chooses between the 3D guide and the AR page
     * on it.
     */
    private boolean hasAr;

    /**
     * Filled from the response parsed in initDetails.
     */
    private DetailBean model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_my_web);
        initStateBar(R.color.transparent);
        // initViews must run first, because it installs the WebView clients and looks up topRl and
        // titleTv, which initData uses before the first loadUrl.
        initViews();
        initData();

    }

    private void initViews() {

        // Read here rather than in initData, but used only by the notice detail branch there.
        operationId = getIntent().getStringExtra("operationId");
        contentRl = findRelativeLayoutById(R.id.rl_web_content);
        errorLl = findLinearLayoutById(R.id.ll_net_error);
        topRl = findRelativeLayoutById(R.id.rl_web_top);
        download = (ImageButton) findViewById(R.id.download);

        mWebView = (WebView) findViewById(R.id.web_view);
        titleTv = findTextViewById(R.id.tv_web_title);
        ibBack = (ImageButton) findViewById(R.id.ib_web_back);

        // Settings and clients are applied before any URL is loaded, so the first page already
        // gets them.
        initWebView();

        // These clicks, and the error panel's, are routed to onClick.
        findViewById(R.id.ib_web_back).setOnClickListener(this);
        findViewById(R.id.download).setOnClickListener(this);
        errorLl.setOnClickListener(this);
    }

    /**
     * Posts a fixed operationId to the detail endpoint with a progress dialog shown. doOnTerminate
     * hides the dialog after both success and error, and a successful body is parsed into model.
     */
    private void initDetails(){
        Map<String, String> map = new HashMap<>();
        map.put("operationId", "13");
        showProgressDialog();
        mSubscription = mDataManager
                .loadPostJsonInfo("https://transit.example/metroAPP/api/operationMessage/detail", map)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideProgressDialog();
                    }
                })
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String jsonInfo) {
                        Log.e("jsonInfo","成功");
                        // If parsing yields nothing usable, model is simply left as returned by
                        // JsonUtil.
                        model = JsonUtil.getModel(jsonInfo, DetailBean.class);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void initData() {
        // All extras are read once here; changing them later has no effect on the loaded page.
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra(WEB_TYPE, 0);
        // Kept only when type matches none of the branches below, including the default 0.
        url = "http://www.baidu.com";
        if (type == TYPE_CAR_NOTICE) {
            url = "https://transit.example/metroAPP/subway/p29.html";
        } else if (type == TYPE_LATE) {
            // The late page swaps the base top bar for its own overlay header topRl, whose look
            // onPageFinished switches later.
            hideTopBar();
            topRl.setVisibility(View.VISIBLE);
            titleTv.setText(title);
            url = "https://transit.example/metroAPP/subway/p32.html";
        } else if (type == TYPE_LOST) {
            url = "https://transit.example/metroAPP/subway/p35.html";
        } else if (type == TYPE_STATION_DETAIL) {
            hasAr = getIntent().getBooleanExtra("ar", false);
            // For example, id "12" gives p48.html?m=0&id=12.
            url = "https://transit.example/metroAPP/subway/p48.html" + "?m=0&id=" + id;
            if (!StringUtils.isEmpty(title)) {
                setTitleName(title);
            }
        } else if (type == TYPE_NOTICE_DETAIL) {   // 运营通知
            // Uses operationId from initViews and prepares a share callback titled "运营通知" for the
            // right button.
            url = "https://transit.example/metroAPP/subway/p17.html" + "?id=" + operationId;
            setIbRightImg(R.drawable.gt_share);
            sharePop("运营通知");
        } else if (type == TYPE_AR) {   // AR图
            stationName = getIntent().getStringExtra("stationName");
            setIbRightImg(R.drawable.icon_ar_more);
            // For example, id "12" gives .../vr/12/html/index.html.
            url = "https://transit.example/metroServer/vr/" + id + "/html/index.html";
            if (!StringUtils.isEmpty(title)) {
                setTitleName(title);
            }
        } else if (type == TYPE_WEB) {   // web url 直接传入
            url = getIntent().getStringExtra("url");
        }

        // Checked outside the chain above, so type 4 keeps the fallback until this line replaces
        // it.
        if (type == TYPE_METRODETAIL) {
            url = "https://transit.example/metroAPP/subway/p41.html" + "?id=" + id;
        }
        // The bridge is exposed as "Android" to built-in pages only, never to a URL passed in by
        // the caller or to the fallback. It must be added before loadUrl so the first page can see it.
        if (type != TYPE_WEB && url.startsWith(BUILT_IN)) {
            mWebView.addJavascriptInterface(new JSInterface(), "Android");
        }
        // Cleared before the first load so onPageFinished can reveal the page.
        loadError = false;
        mWebView.loadUrl(url);
    }

    /**
     * Only prepares the callback; the popup is created later in ibClickRight. A result of "23"
     * shares to SHARE_MEDIA.WEIXIN, "24" to WEIXIN_CIRCLE, and any other value to SINA, each with
     * shareTitle as title and text and with url as the link.
     */
    private void sharePop(final String shareTitle){
        onItemCallBack = new ShareDetailTowPop.OnItemCallBack() {
            @Override
            public void callBack(String result) {
                if (result.equals("23")) {
                    share(SHARE_MEDIA.WEIXIN,shareTitle);
                }else if (result.equals("24")){
                    share(SHARE_MEDIA.WEIXIN_CIRCLE,shareTitle);
                }else {
                    new ShareAction(WebActivity.this)
                            .withText(shareTitle)
                            .withTargetUrl(url)
                            .withTitle(shareTitle)
                            .setPlatform(SHARE_MEDIA.SINA)
                            .setCallback(shareListener)
                            .share();
                }
            }
        };
    }

    @Override
    public void ibClickRight() {
        super.ibClickRight();
        // The AR type uses the right button for its station popup; every other type creates the
        // share popup over contentRl with the callback from sharePop.
        if (TYPE_AR == type) {
            showExchangePop(ib_right);
        }
        else {
            sharePop = new ShareDetailTowPop(this, contentRl,onItemCallBack);
        }
    }

    /**
     * Shares url, the page this screen was opened with, not the page currently shown.
     */
    private void share(SHARE_MEDIA share_media, String title) {
        new ShareAction(this)
                .setPlatform(share_media)
                .setCallback(shareListener)
                .withTitle(title)
                .withTargetUrl(url)
                .withText(title)
                .share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI so that platform results coming back through this
        // activity reach shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享成功的回调
         * @param share_media 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showMsg("分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param share_media 平台类型
         * @param throwable 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Only this exact message text opens the repeat-content dialog; any other error
            // message is toasted as is.
            if("错误码：2003 错误信息：分享失败----error, Repeat content".equals(throwable.getMessage())){
                showRepeatContentDialog();
            }else {
                ToastUtil.showMsg(throwable.getMessage());
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param share_media 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showMsg("分享");
        }
    };



    /**
     * Informational dialog in which both buttons just dismiss it.
     */
    private void showRepeatContentDialog() {
        CustomDialogOne dialog = new CustomDialogOne(this, R.style.mystyleAddress, R.layout.customdialog_no_address, "",
                "短时间内分享重复内容，新浪官方限制!", "", "我知道啦!");
        dialog.setBtnListener(new CustomDialogOne.DialogListener() {
            @Override
            public void confirmOnclick() {
                dialog.dismiss();
            }

            @Override
            public void cancelOnclick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // JavaScript and DOM storage are on for every type, not only for pages that get the
        // bridge.
        WebSettings setting = mWebView.getSettings();
        setting.setDefaultTextEncodingName("utf-8");
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setBuiltInZoomControls(true);
        setting.setSupportZoom(true);
        setting.setUseWideViewPort(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setAppCacheEnabled(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The AR and station detail pages keep the title passed in the intent instead of
                // the page's own title.
                if (type == TYPE_AR || type == TYPE_STATION_DETAIL) {
                    return;
                }
                setTitleName(title);
                titleTv.setText(title);
                // For car notices, once there is history (a detail page has been opened) the title
                // is replaced with "详情".
                if (type == TYPE_CAR_NOTICE) {
                    if (mWebView.canGoBack()) {
                        setTitleName("详情");
                    }
                }

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link off the built-in pages of a screen with the bridge opens in a screen of
                // its own, without the bridge. Other links open inside this WebView, so canGoBack
                // reflects them and back steps through them.
                if (type != TYPE_WEB && WebActivity.this.url.startsWith(BUILT_IN) && !url.startsWith(BUILT_IN)) {
                    Bundle b = new Bundle();
                    b.putInt(WEB_TYPE, TYPE_WEB);
                    b.putString("url", url);
                    openActivity(WebActivity.class, b);
                    return true;
                }
                // Loading here instead of returning false keeps all other navigation in this
                // WebView's history.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Restores the page after a successful retry or goBack; while loadError is set the
                // error panel stays up.
                if (mWebView.getVisibility() == View.GONE && !loadError) {
                    mWebView.setVisibility(View.VISIBLE);
                    errorLl.setVisibility(View.GONE);
                }
                if (type == TYPE_AR || type == TYPE_STATION_DETAIL) {
                    return;
                }

                // On the first late page the header is transparent with white text and back icon;
                // after navigating inside, it turns opaque with dark text and the black back icon.
                if(type == TYPE_LATE){
                    if(mWebView.canGoBack()){
                        topRl.setBackgroundResource(R.color.sys_bar_background);
                        titleTv.setTextColor(getResources().getColor(R.color.fm_mine_nickname));
                        ibBack.setImageResource(R.drawable.back_black);
                    }else {
                        topRl.setBackgroundResource(R.color.transparent);
                        titleTv.setTextColor(getResources().getColor(R.color.white));
                        ibBack.setImageResource(R.drawable.back_white);
                    }
                }

                // Only a page titled "延误" shows the download (screenshot) button; both branches
                // set the header text.
                if(view.getTitle().equals("延误")){
                    download.setVisibility(View.VISIBLE);
                    titleTv.setText(view.getTitle());
                }else {
                    download.setVisibility(View.GONE);
                    titleTv.setText(view.getTitle());
                }

                setTitleName(view.getTitle());
                // For a car notice sub-page, sharePop takes its title from tv_center, which
                // setTitleName has just set to the page title, before the title is renamed "详情".
                // On the first page the right button is hidden.
                if (type == TYPE_CAR_NOTICE) {
                    if (mWebView.canGoBack()) {
                        setIbRightImg(R.drawable.gt_share);
                        sharePop(tv_center.getText().toString());
                        setTitleName("详情");
                    } else {
                        hideRight();
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Setting the flag keeps onPageFinished from showing the WebView again until a
                // retry or goBack clears it.
                loadError = true;
                mWebView.setVisibility(View.GONE);
                errorLl.setVisibility(View.VISIBLE);
                if(type == TYPE_LATE){
                    // The late page hid the base bar at start; it is shown during the error, and
                    // the retry tap hides it again.
                    rl_top.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    class JSInterface {
        @JavascriptInterface
        public void goToMap() {
            LogUtil.d("goToMap-----------------------");
            Bundle b = new Bundle();
            if (!hasAr) {
                Bundle c = new Bundle();
                c.putString("stationName", title);
                c.putString("stationId", id);
                openActivity(GuideBy3DActivity.class, c);
            } else {
                b.putString("title", title);
                b.putString("stationName", title);
                b.putString("id", id);
                b.putInt(WebActivity.WEB_TYPE, TYPE_AR);
                openActivity(WebActivity.class, b);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_net_error:
                // The flag is reset before reloading so a successful retry can restore the page in
                // onPageFinished. Only the late page, with its own header, hides the base bar again.
                loadError = false;
                if (type == TYPE_LATE) {
                    rl_top.setVisibility(View.GONE);
                }
                // Retries the original URL, not the page that failed, when the failure happened
                // after navigating inside.
                mWebView.loadUrl(url);
                break;
            case R.id.ib_web_back:
                clickLeft();
                break;
            case R.id.download:
                // For AR the download button opens the station popup; for all other types it saves
                // a screenshot.
                if (TYPE_AR == type) {
                    showExchangePop(v);
                }
                else
                    SaveImageToSysAlbum();
                break;

        }
    }

    //保存图片
    private void SaveImageToSysAlbum() {
        // Does nothing, with no message, unless external storage is mounted.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            View decorView = getWindow().getDecorView();
            decorView.setDrawingCacheEnabled(true);
            // Captures the whole window through the decor view's drawing cache, header included,
            // not just the WebView.
            Bitmap bmp = decorView.getDrawingCache();

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect on it.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            // 保存图片
            File fileDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/picture");
            // Saves into a "picture" folder at the external storage root, created on first use.
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // Names the file from the current time down to the millisecond as a 17-digit string;
            // the fixed locale keeps the digits Latin.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", java.util.Locale.CHINA);
            Date date = new Date(System.currentTimeMillis());
            String filename = format.format(date);
            File file = new File(fileDir, filename + ".png");
            try {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(byteArray, 0, byteArray.length);
                fos.flush();
                fos.close();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                sendBroadcast(intent);// 这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！，记得要传你更新的file哦
                ToastUtil.showMsg("保存图片成功！");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void clickLeft() {
        // Steps back through in-WebView history before leaving; the flag is cleared so the
        // previous page can be shown again.
        if (mWebView.canGoBack()) {
            loadError = false;
            mWebView.goBack();
        } else
            finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while there is history; otherwise the default handling runs, which
        // normally closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            loadError = false;
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds the one AR popup; any earlier one still showing is dismissed before a new one is made.
     */
    PopupWindow popupWindow;

    private void showExchangePop(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dg_ar_change, null);
        // The search entry and its divider are hidden, so only the exchange entry can be tapped.
        view.findViewById(R.id.ll_ar_search).setVisibility(View.GONE);
        view.findViewById(R.id.v_ar_divider).setVisibility(View.GONE);
        view.findViewById(R.id.ll_ar_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("stationName", stationName);
                b.putString("stationId", id);
                b.putBoolean("ar", true);
                // Opens the 3D guide for the same station in AR mode and finishes this screen.
                openActivity(GuideBy3DActivity.class, b);
                finish();

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        view.findViewById(R.id.ll_ar_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putBoolean("ar", true);
                openActivity(SearchFacilitiesActivity.class, b);

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Drops below the anchor, moved up by 10 pixels.
        popupWindow.showAsDropDown(v, 0, -10);
    }
}
