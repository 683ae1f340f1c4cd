/*
 * Shows the about screen with the title "关于我们", the system bar colour and the app's version name
 * after "版本 v".
 */
package com.gallavex.bjsubway.activity;

import android.os.Bundle;

import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;

/**
 * 关于我们：应用名称、版本号和简介
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_about_us);
        initStateBar(R.color.sys_bar_background);
        setTitleName("关于我们");
        findTextViewById(R.id.tv_about_version).setText("版本 v" + VersionUpgradeActivity.getVersionName(this));
    }
}
