/*
 * A static data update screen that sets its layout, binds views, colors the status bar and sets
 * its title; the title bar's left action finishes it.
 */
package com.gallavex.bjsubway.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;

public class DataUpdateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_update);
        unbinder = ButterKnife.bind(this);
        initStateBar(R.color.personal_ac_color);
        initView();
    }

    private void initView() {
        setTitleName("数据更新");
    }

    @Override
    public void clickLeft() {
        super.clickLeft();
        finish();
    }
}
