/*
 * Shows the page given by the "url" extra inside the app, with the "title" extra as the screen
 * title. It reuses the terms layout, whose wb_webview holds the page.
 */
package com.gallavex.bjsubway.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;

/**
 * 网页登录：在页内打开 extra "url"，标题为 extra "title"
 */
public class WebLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.terms);
        initStateBar(R.color.sys_bar_background);
        setTitleName(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.wb_webview);
        // The page's scripts run only with JavaScript turned on.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page follows load in this WebView rather than in an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
