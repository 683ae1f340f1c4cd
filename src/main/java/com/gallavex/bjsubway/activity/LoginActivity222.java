/*
 * Runs the login screen, where the user enters a phone number and password. Tapping the login
 * button posts both values to the login endpoint, and only a successful reply opens the main
 * screen. The register and forgot-password links open their screens instead. In every case this
 * screen closes once the next one has been opened.
 */
package com.gallavex.bjsubway.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.core.base.BaseActivity;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.gallavex.bjsubway.R;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity222 extends BaseActivity {


    @BindView(R.id.ib_left)
    ImageButton ibLeft;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;

    private String etPhone;
    private String etPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, so that the bound fields can find
        // their views in it.
        contentView(R.layout.ac_login);
        unbinder = ButterKnife.bind(this);
        setTitleName("登录");
        initViews();
    }

    private void initViews() {
        tvCenter.setText("登录");
        findViewById(R.id.btn_login).setOnClickListener(this);
        edtPhone = (EditText) findViewById(R.id.edt_phone);
        edtPwd = (EditText) findViewById(R.id.edt_pwd);
        etPhone = edtPhone.getText().toString().trim();
        etPwd = edtPwd.getText().toString().trim();
        findViewById(R.id.tv_registered).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_registered:
                openActivity(RegisteredActivity.class);
                // finish() closes the login screen, so going back from the register screen does
                // not return here.
                finish();
                break;
            case R.id.tv_forget_pwd:
                openActivity(ForgetPwdActivity.class);
                finish();
                break;
            case R.id.btn_login:
                // Both fields are read again when the button is tapped, so the request carries
                // what the user typed rather than the values read in initViews; trimming drops
                // surrounding spaces.
                etPhone = edtPhone.getText().toString().trim();
                etPwd = edtPwd.getText().toString().trim();
                // The server judges the phone and password (cas/login) and shows its refusal.
                Map<String, String> map = new HashMap<>();
                map.put("username", etPhone);
                map.put("password", etPwd);
                // Only onNext is overridden, so a failed request leaves the user on this screen
                // and goes through HttpSubscriber's own onError.
                mSubscription = mDataManager.loadPostJsonInfo("https://apppro.metro.example/metroAPP/api/cas/login", map)
                        .subscribe(new HttpSubscriber<String>() {
                            @Override
                            public void onNext(String jsonInfo) {
                                openActivity(MainActivity.class);
                                finish();
                            }
                        });
                break;
            default:
                break;
        }
    }

}
