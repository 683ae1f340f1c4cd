/*
 * A phone-and-password login screen. The login button reads both fields, checks them in a fixed
 * order and, if all checks pass, posts them to the login endpoint along with the stored device
 * token. On success the returned user details are written to preferences, a LoginEvent is posted
 * on the RxBus and the host activity is finished. The registration and forgotten-password links
 * each open their own activity. The views are bound with Butter Knife in onCreateView, then looked
 * up again and given click listeners in initContentView.
 */
package com.gallavex.bjsubway.fragment;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.core.base.BaseFragment;
import com.bm.core.data.RxBus;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.util.JsonUtil;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.ToastUtil;
import com.bm.core.util.VerifyUtil;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.activity.LoginPwdActivity;
import com.gallavex.bjsubway.activity.RegisteredActivity;
import com.gallavex.bjsubway.model.LoginBean;
import com.gallavex.bjsubway.model.LoginEvent;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class LoginFragment extends BaseFragment {
    /**
     * These keys carry the two strings from newInstance in the fragment's arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The trimmed phone and password are kept in fields, so readInput must run before checkLogin
     * and toLogin can use them.
     */
    private String etPhone;
    private String etPwd;
    private int num = 5;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_registered)
    TextView tvRegistered;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;


    public static LoginFragment newInstance(String param1, String param2) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewID() {
        // Supplies the layout that the base fragment inflates as rootView.
        return R.layout.ac_login;
    }

    @Override
    protected void initContentView() {
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // The binder is stored in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, rootView);
        findViewById(R.id.btn_login).setOnClickListener(this);
        edtPhone = (EditText) findViewById(R.id.edt_phone);
        edtPwd = (EditText) findViewById(R.id.edt_pwd);
        findViewById(R.id.tv_registered).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvForgetPwd.setOnClickListener(this);
    }

    @Override
    @OnClick({R.id.tv_registered, R.id.tv_forget_pwd, R.id.btn_login})
    public void onClick(View view) {
        // An empty bundle is passed to the registration and password activities, so they receive
        // no extras.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_registered://注册
                openActivity(RegisteredActivity.class, bundle);
                break;
            case R.id.tv_forget_pwd://忘记密码
                openActivity(LoginPwdActivity.class, bundle);
                break;
            case R.id.btn_login:
                readInput();
                // The request is sent only when every check passes; each failure shows its own
                // toast.
                if (checkLogin()) {
                    toLogin();
                }

                break;
        }
    }

    /**
     * The first failing check shows its message and the rest are skipped. For example,
     * "1380013800" has 10 digits, so it fails the length test with the second message before the
     * pattern check is reached. The password must pass VerifyUtil.isPwd and also be 6 to 20
     * characters long.
     */
    private boolean checkLogin() {
        if (TextUtils.isEmpty(etPhone)) {
            ToastUtil.showMsg("请输入手机号");
        } else if (etPhone.length() != 11) {
            ToastUtil.showMsg("手机号码不正确，请重新输入");
        } else if (!VerifyUtil.isMobilehone(etPhone)) {
            ToastUtil.showMsg("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(etPwd)) {
            ToastUtil.showMsg("请输入密码");
        } else if (!VerifyUtil.isPwd(etPwd)) {
            ToastUtil.showMsg("6-20位密码(建议数字,字母,下划线组成)");
        } else if (etPwd.length() < 6 || etPwd.length() > 20) {
            ToastUtil.showMsg("请输入6-20位字符或密码");
        } else {
            return true;
        }
        return false;
    }

    private void readInput() {
        // Trimming means a field holding only spaces counts as empty in checkLogin.
        etPhone = edtPhone.getText().toString().trim();
        etPwd = edtPwd.getText().toString().trim();

    }

    private void toLogin() {
        // The device token comes from preferences and is "" if none was stored; it is sent as
        // deviceNo.
        String deviceToken = SharePreferenceUtil.get(getActivity(), "deviceToken", "").toString();
        Log.e("deviceToken", deviceToken);
        Map<String, String> map = new HashMap<>();
        map.put("username", etPhone);
        map.put("password", etPwd);
        map.put("deviceType", "android");
        map.put("deviceNo", deviceToken);
        // The dialog is shown before subscribing, and doOnTerminate hides it when the call either
        // completes or fails.
        showProgressDialog();
        mSubscription = mDataManager.loadPostJsonInfo("https://apppro.metro.example/metroAPP/api/cas/login", map)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideProgressDialog();
                    }
                })
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String jsonInfo) {
                        Log.e("jsonInfo", "成功");
                        // The ordinary flag "1" and the token ID are stored for every successful
                        // login; avatar, username and signature are written only when non-empty.
                        final LoginBean model = JsonUtil.getModel(jsonInfo, LoginBean.class);
                        SharePreferenceUtil.put(getActivity(), "ordinary", "1");
                        SharePreferenceUtil.setTokenId(model.getTokenId());
                        if (!TextUtils.isEmpty(model.getAvatar()))//head
                            SharePreferenceUtil.put(getActivity(), "avatar", model.getAvatar());
                        SharePreferenceUtil.put(getActivity(), "userid", model.getUserid());//id
                        if (!TextUtils.isEmpty(model.getUsername()))
                            SharePreferenceUtil.put(getActivity(), "username", model.getUsername());
                        if (TextUtils.isEmpty(model.getNickname())) {
                            SharePreferenceUtil.setNickname(model.getNickname());
                        } else {
                            SharePreferenceUtil.put(getActivity(), "nickname", model.getNickname());

                        }
                        if (!TextUtils.isEmpty(model.getSignature()))//签名
                            SharePreferenceUtil.put(getActivity(), "signature", model.getSignature());
                        SharePreferenceUtil.setNickname(model.getSignature());

                        // These run after the earlier setNickname calls, so the nickname stored
                        // through SharePreferenceUtil.setNickname is the returned nickname.
                        SharePreferenceUtil.setUserId(model.getUserid());
                        SharePreferenceUtil.setNickname(model.getNickname());
                        ToastUtil.showMsg("登录成功");
                        // The event is posted before the activity finishes, so subscribers learn
                        // of the login while this screen is still alive.
                        RxBus.getDefault().post(new LoginEvent("login", "normal"));
                        getActivity().finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed login leaves the stored user data as it was and keeps the
                        // screen open.
                        super.onError(e);
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view; Butter Knife then fills the @BindView fields from it.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

}
