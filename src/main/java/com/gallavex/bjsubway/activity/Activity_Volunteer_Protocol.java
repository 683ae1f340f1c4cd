/*
 * Shows the volunteer agreement; agreeing opens Activity_Volunteer_Register_Info with this
 * screen's extras and closes this screen.
 */
package com.gallavex.bjsubway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;

/**
 * 志愿者注册：服务协议。Agreeing opens the registration form with the extras of the first step
 * (Volunteer_Phone, Volunteer_Verification_Code, Volunteer_Password).
 */
public class Activity_Volunteer_Protocol extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_volunteer_protocol);
        // The binder is stored in the inherited unbinder field.
        unbinder = ButterKnife.bind(this);
        setTitleName("志愿者协议");
        findViewById(R.id.btn_agree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, Activity_Volunteer_Register_Info.class);
        // Copies every extra this screen received, so the form gets what the previous step passed
        // in.
        intent.putExtras(getIntent());
        startActivity(intent);
        // Because this screen is finished, going back from the form skips the agreement.
        finish();
    }


}
