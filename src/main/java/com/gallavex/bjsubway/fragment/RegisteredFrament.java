/*
 * Runs phone-number registration through two JSON POSTs made with the base fragment's
 * mDataManager. Tapping the code label validates the phone and posts to sendcode; a successful
 * reply fills codeInfo and starts a 60-second countdown on that label. Tapping register reads the
 * inputs, runs checkInput, then posts phone, password and code to signup. On success it shows a
 * toast, posts a UserEvent on RxBus and finishes the host activity. A progress dialog is shown
 * before each request and hidden when the request ends, whether it succeeds or fails.
 */
package com.gallavex.bjsubway.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bm.core.base.BaseFragment;
import com.bm.core.data.RxBus;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.util.L;
import com.bm.core.util.ToastUtil;
import com.bm.core.util.VerifyUtil;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.activity.TermsActivity;
import com.gallavex.bjsubway.model.UserEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 注册Frament
 */
public class RegisteredFrament extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.btn_registered)
    Button btnRegistered;
    @BindView(R.id.tv_terms)
    TextView tvTerms;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    /**
     * Trimmed input snapshots taken by readInput; codeInfo stays empty until a sendcode request
     * succeeds.
     */
    private String rgPhone;
    private String rgPwd;
    private String etCode;
    private String codeInfo;
    private String code;

    public RegisteredFrament() {
        // Required empty public constructor
    }

    /**
     * 参数1,参数2
     *
     * @param param1,param2
     * @return RegisteredFrament
     */
    public static RegisteredFrament newInstance(String param1, String param2) {
        RegisteredFrament fragment = new RegisteredFrament();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 返回布局文件
     *
     * @return R.layout.registered_activity
     */
    @Override
    protected int getContentViewID() {
        return R.layout.registered_activity;
    }

    @Override
    protected void initContentView() {

    }

    /**
     * 初始化点击监听
     */
    @Override
    protected void initData() {
        btnRegistered.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        // The terms link opens TermsActivity with an empty bundle instead of going through
        // onClick.
        tvTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundleRegistered = new Bundle();
                openActivity(TermsActivity.class, bundleRegistered);
            }
        });
    }

    /**
     * 读取输入框内容,无返回值
     */
    private void readInput() {
        rgPhone = edtPhone.getText().toString().trim();
        rgPwd = edtPwd.getText().toString().trim();
        etCode = edtCode.getText().toString().trim();
    }

    /**
     * 点击事件处理
     *
     * @param view 被点击的控件
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_code:
                // Only the phone is read here; unlike registration, no 11-character check runs
                // before the VerifyUtil pattern.
                rgPhone = edtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(rgPhone)) {
                    ToastUtil.showMsg("请输入手机号");
                    return;
                } else {
                    //手机号码正则
                    if (!VerifyUtil.isMobilehone(rgPhone)) {
                        ToastUtil.showMsg("请输入正确的手机号码");
                        return;
                    }
                    toCode();
                }
                break;
            case R.id.btn_registered:
                readInput();
                // checkInput shows at most one toast and returns false on the first failed rule,
                // so toRegister runs only when every input is valid.
                if (checkInput()) {
                    toRegister();
                }
                break;
        }
    }

    /**
     * 提交注册
     */
    private void toRegister() {
        Map<String, String> map = new HashMap<>();
        map.put("username", rgPhone);
        map.put("password", rgPwd);
        map.put("code", etCode);
        showProgressDialog();
        // Each request replaces mSubscription, so it always refers to the latest call started from
        // this fragment.
        mSubscription = mDataManager.loadPostJsonInfo("https://app.transit.example/metroAPP/api/cas/signup", map)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideProgressDialog();
                    }
                })
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String jsonInfo) {
                        ToastUtil.showMsg("注册成功");
                        // Other subscribers on the default RxBus receive a UserEvent carrying
                        // "registere".
                        RxBus.getDefault().post(new UserEvent("registere"));
                        getActivity().finish();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        ToastUtil.showShort(getActivity(), e.getMessage());

                    }
                });
    }

    /**
     * 获取验证码
     */
    private void toCode() {
        Map<String, String> map = new HashMap<>();
        map.put("mobileNumber", rgPhone);
        map.put("action", "register");
        showProgressDialog();
        mSubscription = mDataManager.loadPostJsonInfo("https://app.transit.example/metroAPP/api/cas/sendcode", map)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideProgressDialog();
                    }
                })
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String jsonInfo) {
                        // The code goes by SMS; the server checks it at sign-up.
                        codeInfo = rgPhone;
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
     * 60S倒计时
     *
     * 内部匿名类
     */
    private void getCodeControl() {
        // Emits ticks 0 to 59 a second apart on the main thread; the label reads 剩余59s down to
        // 剩余0s, then onCompleted re-enables it with the idle text. onStart disables it first, so a
        // second tap during the countdown has no effect.
        Subscriber<Long> subscriber = new Subscriber<Long>() {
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
                int time = (int) (59 - aLong);
                tvCode.setText("剩余" + time + "s");
            }

            @Override
            public void onStart() {
                tvCode.setEnabled(false);
            }
        };
        Observable.interval(1, TimeUnit.SECONDS)
                .take(60)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        addSubscription(subscriber);
    }

    /**
     * 校验注册输入
     *
     * @return 输入有效返回 true
     */
    private boolean checkInput() {
        // The order of the rules decides which message appears. For example, phone 1380013800 (10
        // digits) with every other field filled stops at the length rule and shows 手机号码格式不正确. An
        // empty codeInfo means no code was sent successfully in this fragment, even if the user
        // typed one.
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
            ToastUtil.showMsg("请输入密码");
        } else if (!VerifyUtil.isPwd(rgPwd)) {
            ToastUtil.showMsg("6-20位密码(建议数字,字母,下划线组成)");
        } else if (rgPwd.length() < 6 || rgPwd.length() > 20) {
            ToastUtil.showMsg("请输入6-20位字符或密码");
        } else {
            return true;
        }
        return false;
    }
}
