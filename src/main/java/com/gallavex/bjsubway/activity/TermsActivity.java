/*
 * Shows the user registration agreement by loading a bundled HTML asset into a WebView. The page
 * is scaled to fit the screen width and drawn on a transparent background.
 */
package com.gallavex.bjsubway.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;

public class TermsActivity extends BaseActivity {

    @BindView(R.id.wb_webview)
    WebView wbWebview;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.terms);
        unbinder = ButterKnife.bind(this);
        setTitleName("用户注册协议");
        initWebView();

    }



    private void initWebView() {
        //设置WebView属性
        WebSettings webSettings = wbWebview.getSettings();
        //让WebView能够查看网页自适应屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Color 0 is fully transparent, so the activity background shows through the page.
        wbWebview.setBackgroundColor(0);
        //加载本地Html文件
        wbWebview.loadUrl("file:///android_asset/agreement.html");
    }
}
