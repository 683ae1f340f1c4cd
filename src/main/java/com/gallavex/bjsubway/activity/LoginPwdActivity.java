/*
 * Resets a forgotten password in two steps that share state through the activity's fields. Tapping
 * the code label checks the phone number and asks the sendcode endpoint to send a code. On success
 * it records codeInfo and starts a 60-second countdown that keeps the label disabled. Tapping the
 * reset button reads all three fields and validates them; checkInput refuses to go on until
 * codeInfo has been set. It then posts the phone, code and new password to the forgotpassword
 * endpoint and closes the screen when that succeeds.
 */
package com.gallavex.bjsubway.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.core.base.BaseActivity;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.util.L;
import com.bm.core.util.ToastUtil;
import com.bm.core.util.VerifyUtil;
import com.gallavex.bjsubway.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class LoginPwdActivity extends BaseActivity {

    @BindView(R.id.btn_pwd)
    Button resetPwd;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_new_pwd)
    EditText edtPwd;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_code)
    TextView tvCode;

    private String rgPhone;
    private String rgPwd;
    private String etCode;
    private String codeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.login_pwd);
        unbinder = ButterKnife.bind(this);
        setTitleName("忘记密码");

        tvCode = (TextView) findViewById(R.id.tv_code);
        resetPwd = (Button) findViewById(R.id.btn_pwd);
        resetPwd.setOnClickListener(this);
        tvCode.setOnClickListener(this);
    }

    /**
     * checkInput only looks at these fields, so this must run first or it would validate stale or
     * null values.
     */
    private void readInput() {
        rgPhone = edtPhone.getText().toString().trim();
        rgPwd = edtPwd.getText().toString().trim();
        etCode = edtCode.getText().toString().trim();
    }

    /**
     * The first failing check shows its message and returns false. For example, "1380000" has
     * length 7, so it stops at the format message before VerifyUtil is ever called.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(rgPhone)) {
            ToastUtil.showMsg("请输入手机号");
        } else if (rgPhone.length() != 11) {
            ToastUtil.showMsg("手机号码格式不正确");
        } else if (!VerifyUtil.isMobilehone(rgPhone)) {
            ToastUtil.showMsg("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(etCode)) {
            ToastUtil.showMsg("请输入验证码");
        } else if (TextUtils.isEmpty(codeInfo)) {
            ToastUtil.showMsg("请点击获取正确验证码");
        } else if (TextUtils.isEmpty(rgPwd)) {
            ToastUtil.showMsg("请输入新密码");
        } else if (!VerifyUtil.isPwd(rgPwd)) {
            ToastUtil.showMsg("6-20位密码(建议数字,字母,下划线组成)");
        } else if (rgPwd.length() < 6 || rgPwd.length() > 20) {
            ToastUtil.showMsg("请输入6-20位字符或密码");
        } else {
            return true;
        }
        return false;
    }

    @OnClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // Only the phone is needed to request a code, so the code and password checks in
                // checkInput are not applied here, and neither is the 11-digit length check.
                rgPhone = edtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(rgPhone)) {
                    ToastUtil.showMsg("请输入手机号");
                    break;
                } else {
                    if (!VerifyUtil.isMobilehone(rgPhone)) {
                        ToastUtil.showMsg("请输入正确的手机号码");
                        break;
                    }
                }
                toCode();
                break;
            case R.id.btn_pwd:
                readInput();
                if (checkInput()) {
                    toPwd();
                }
                break;
        }
    }

    private void toPwd() {
        Map<String, String> map = new HashMap<>();
        // The phone number goes out twice, as both "username" and "phone".
        map.put("username", rgPhone);
        map.put("password", rgPwd);
        map.put("code", etCode);
        map.put("phone", rgPhone);

        showProgressDialog();
        mSubscription = mDataManager.loadPostJsonInfo("https://api.transit.example/metroAPP/api/cas/forgotpassword", map)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideProgressDialog();
                    }
                })
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String jsonInfo) {
                        ToastUtil.showMsg("修改密码成功");
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base handling, the throwable's message is shown to the user.
                        ToastUtil.showShort(LoginPwdActivity.this, e.getMessage());
                    }
                });
    }

    private void toCode() {
        Map<String, String> map = new HashMap<>();
        map.put("mobileNumber", rgPhone);
        map.put("action", "forgotpassword");

        showProgressDialog();
        mSubscription = mDataManager.loadPostJsonInfo("https://api.transit.example/metroAPP/api/cas/sendcode", map)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideProgressDialog();
                    }
                })
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String jsonInfo) {
                        // The code goes by SMS; the server checks it with the new password.
                        codeInfo = rgPhone;
                        Log.e("code", "code sent");
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the label enabled for another try.
                        getCodeControl();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                });

    }

    /**
     * Counts down 60 seconds on the code label, keeping it disabled the whole time. onCompleted
     * then puts back the original text and enables it again.
     */
    private void getCodeControl() {
        Subscriber<Long> mSubscriber = new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                tvCode.setText("获取验证码");
                tvCode.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                L.e(e, "onError");
            }

            @Override
            public void onNext(Long aLong) {
                // aLong counts up from 0, so the first tick, one second after subscribing, shows
                // 59s. The 60th tick, with aLong = 59, shows 0s, and then take(60) completes.
                int time = 59 - aLong.intValue();
                tvCode.setText("剩余" + time + "s");
            }

            @Override
            public void onStart() {
                // onStart runs when subscribe is called, before any tick, so the label is disabled
                // at once and cannot send a second request during the countdown.
                tvCode.setEnabled(false);
            }

        };

        // observeOn moves each tick to the main thread, because onNext and onCompleted change the
        // TextView.
        Observable.interval(1, TimeUnit.SECONDS)   //每隔一秒执行一次
                .take(60)                          //只允许执行60次
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubscriber);

        // The countdown is kept through addSubscription rather than mSubscription, which toCode
        // has just set to the sendcode request.
        addSubscription(mSubscriber);
    }
}
