/*
 * Displays the passenger-notice layout under a transparent status bar, with no data loading or
 * event handling of its own.
 */
package com.gallavex.bjsubway.activity;

import android.os.Bundle;

import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;

public class PassengerNoticeActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_passenger_notice);
        initStateBar(R.color.transparent);
    }
}
