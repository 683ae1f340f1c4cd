package com.gallavex.bjsubway.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;

/**
 * Only shows the volunteer protocol layout; it sets no listeners.
 */
public class VolunteerProtocolActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_volunteer_protocol);
        unbinder = ButterKnife.bind(this);
    }


}
