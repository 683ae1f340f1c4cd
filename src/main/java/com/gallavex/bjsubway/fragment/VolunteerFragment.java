/*
 * Volunteer login screen. It reads the phone and password fields, checks them locally, then runs
 * the login request on an AsyncTask. On success it saves the returned profile fields into shared
 * preferences and starts a second, RxJava-based request for volunteer info. That second request
 * routes by exam and audit status: it either posts a login event and closes the host activity, or
 * opens a registration-completed, pending or failed screen. A click must run readInput before
 * toLogin, and volunteerInit is only reached after a successful login has stored the access token.
 */
package com.gallavex.bjsubway.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bm.core.base.BaseFragment;
import com.bm.core.data.RxBus;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.ToastUtil;
import com.bm.core.util.VerifyUtil;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.activity.Activity_Volunteer_Fail;
import com.gallavex.bjsubway.activity.Activity_Volunteer_Pending;
import com.gallavex.bjsubway.activity.Activity_Volunteer_Register_Completed;
import com.gallavex.bjsubway.activity.ForgetPwdActivity;
import com.gallavex.bjsubway.activity.VolunteerActivity;
import com.gallavex.bjsubway.activity.WebLoginActivity;
import com.gallavex.bjsubway.https.volunter.VolunteerUserBean;
import com.gallavex.bjsubway.https.volunter.VolunteerUserListBean;
import com.gallavex.bjsubway.https.volunter.VolunteerUserManager;
import com.gallavex.bjsubway.model.CommonModel;
import com.gallavex.bjsubway.model.ErrorMessageUtils;
import com.gallavex.bjsubway.model.LoginEvent;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment behind the volunteer login form. It relies on BaseFragment for the layout id hook,
 * findViewById, click dispatch to onClick, openActivity, the progress dialog and addSubscription.
 */
public class VolunteerFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Button btnLogin;
    EditText edtPhone;
    EditText edtPwd;
    /**
     * Trimmed snapshot of the two input fields, filled by readInput. toLogin reads only these, so
     * they must be refreshed before each login attempt.
     */
    private String etPhone;
    private String etPwd;

    /**
     * Packs the two strings into the argument bundle under ARG_PARAM1 and ARG_PARAM2.
     */
    public static VolunteerFragment newInstance(String param1, String param2) {
        VolunteerFragment fragment = new VolunteerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getContentViewID() {
        return R.layout.ac_volunteer;
    }

    @Override
    protected void initContentView() {
        // initData dereferences btnLogin, so it relies on this binding having run first.
        btnLogin=(Button) findViewById(R.id.btn_login);
        edtPhone=(EditText) findViewById(R.id.edt_phone);
        edtPwd=(EditText) findViewById(R.id.edt_pwd);
        // Both text links send their clicks to this fragment's onClick, where the switch tells
        // them apart by view id.
        findViewById(R.id.tv_registered).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch picks a target by view id.
        super.onClick(v);
        switch (v.getId()){
            //注册
            case R.id.tv_registered:
                openActivity(VolunteerActivity.class,new Bundle());
                break;
            //忘记密码
            case R.id.tv_forget_pwd:
                openActivity(ForgetPwdActivity.class,new Bundle());
                break;
            case R.id.btn_login:
            // Reading the fields first makes validation see the current text rather than the
            // previous click's values.
            readInput();
                toLogin();
                break;
            default:
                break;
        }

    }
    // 查询志愿者信息
    private void volunteerInit() {
        // Wraps the blocking getUserInfoById call. A null result becomes an error carrying the
        // network message, and any other result is emitted as is.
        Observable<CommonModel<VolunteerUserListBean>> observable = Observable.create(new Observable.OnSubscribe<CommonModel<VolunteerUserListBean>>() {
            @Override
            public void call(Subscriber<? super CommonModel<VolunteerUserListBean>> subscriber) {
                CommonModel<VolunteerUserListBean> commonModel = VolunteerUserManager.getInstance().getUserInfoById();
                if (commonModel == null) {
                    subscriber.onError(new Throwable("网络错误,请重试"));
                } else {
                    subscriber.onNext(commonModel);
                }

                subscriber.onCompleted();
            }
        });

        // subscribeOn(io) keeps the request off the main thread. observeOn(mainThread) lets the
        // toasts and activity starts in the subscriber touch the UI.
        addSubscription(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonModel<VolunteerUserListBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(CommonModel<VolunteerUserListBean> commonModel) {
                        // A missing model, JSON body or empty user list goes to ErrorMessageUtils.
                        // Otherwise only the first user in the list decides the route.
                        if (commonModel == null || commonModel.getJSON() == null || commonModel.getJSON().getUser() == null || commonModel.getJSON().getUser().size() <= 0) {
                            ErrorMessageUtils.execute(commonModel, getActivity());
                        } else {

                            VolunteerUserListBean volunteerUserListBean = commonModel.getJSON();
                            VolunteerUserBean mUserBean = volunteerUserListBean.getUser().get(0);
                            //第一种情况
                            if ("1".equals(mUserBean.getPassExam()) && "succAudit".equals(mUserBean.getAudit_status())){
                                RxBus.getDefault().post(new LoginEvent("login","volunteer"));
                                getActivity().finish();
                            }
                            //未通过考核
                            else if ("0".equals(mUserBean.getPassExam())){
                                // This undoes the "ordinary" = "2" written by onPostExecute. Only
                                // the approved branch keeps it.
                                SharePreferenceUtil.remove(getActivity(),"ordinary");
                                Intent intent = new Intent(getActivity(), Activity_Volunteer_Register_Completed.class);
                                startActivity(intent);
                            }
                            //已报名，待审核
                            else if ("1".equals(mUserBean.getPassExam()) && "pending".equals(mUserBean.getAudit_status())){
                                SharePreferenceUtil.remove(getActivity(),"ordinary");
                                Intent intent = new Intent(getActivity(), Activity_Volunteer_Pending.class);
                                startActivity(intent);
                            }
                            //未通过审核
                            else if ("failAudit".equals(mUserBean.getAudit_status())){
                                SharePreferenceUtil.remove(getActivity(),"ordinary");
                                Intent intent = new Intent(getActivity(), Activity_Volunteer_Fail.class);
                                // The whole bean travels as an extra, so VolunteerUserBean must be
                                // Serializable or Parcelable for putExtra to accept it.
                                intent.putExtra("User", mUserBean);
                                startActivity(intent);
                            }
                        }
                    }
                }));
    }

    private void readInput() {
        // Trimming means spaces around the password do not count toward the 6-20 length check.
        etPhone=edtPhone.getText().toString().trim();
        etPwd=edtPwd.getText().toString().trim();
    }

    /**
     * 登录网络请求
     */
    private void toLogin() {
        // Checks run in order, and the first failure shows a toast and returns before any request.
        // An empty phone shows "请输入账号" without reaching the format check.
        if (TextUtils.isEmpty(etPhone)) {
            Toast.makeText(getActivity(), "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!VerifyUtil.isMobilehone(etPhone)) {
            ToastUtil.showMsg("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(etPwd)) {
            Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!VerifyUtil.isPwd(etPwd)){
            ToastUtil.showMsg("6-20位密码(建议数字,字母,下划线组成)");
            return;
        }else if (etPwd.length() < 6 || etPwd.length() > 20) {
            ToastUtil.showMsg("请输入6-20位字符或密码");
            return;
        }
        // The dialog appears only once every check passes. onPostExecute hides it on all paths.
        showProgressDialog();

        // A new task is built per click because an AsyncTask instance can execute only once. The
        // "" argument is ignored, since doInBackground uses the constructor fields.
        LoginTask loginTask = new LoginTask(etPhone, etPwd);
        loginTask.execute("");
    }

    // 登录AsyncTask
    class LoginTask extends AsyncTask<String, Integer, CommonModel<VolunteerUserListBean>> {
        /**
         * Credentials are captured at construction, so the background thread never reads the
         * EditText views.
         */
        private String mUserName;
        private String mPwd;

        public LoginTask(String userName, String pwd) {
            Log.e("onPreExecute","111111111111111");

            this.mUserName = userName;
            this.mPwd = pwd;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("onPreExecute","2222222222222");
        }

        @Override
        protected CommonModel<VolunteerUserListBean> doInBackground(String... params) {
            Log.e("onPreExecute","333333333333333");
            // Any exception is printed and swallowed, leaving null. onPostExecute reports null as
            // a network error.
            CommonModel<VolunteerUserListBean> commonModel = null;
            try {
                commonModel = VolunteerUserManager.getInstance().Login(mUserName, mPwd);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return commonModel;
        }

        @Override
        protected void onPostExecute(CommonModel<VolunteerUserListBean> result) {
            Log.e("onPreExecute","4444444444444444444");
            // The dialog is hidden before any branch, so it closes on success, server error and
            // thrown exceptions alike.
            hideProgressDialog();
            super.onPostExecute(result);
            try {
                if (result != null) {
                    // Success needs an error-code string equal to "-1" and at least one user.
                    // Anything else shows the server's getErrorMsg text.
                    if (result.getErrorCodeS().equals("-1")
                            && result.getJSON() != null && result.getJSON().getUser() != null && result.getJSON().getUser().size() > 0) {
                        // 提示
                        ToastUtil.showMsg("登录成功");
                        Log.e("devuser","44444444444444444");
                        // 保存个人信息
                        VolunteerUserBean model = result.getJSON().getUser().get(0);

                        String userID = model.getUserID();
                        Log.e("volUserid",userID);
                        String userName = model.getUserName();
                        String userAccessToken = model.getUserAccessToken();
                        // The token is stored unconditionally. The fields below are written only
                        // when non-empty and are never cleared, so an empty field leaves any value
                        // from an earlier login in place.
                        SharePreferenceUtil.setUserAccessToken(userAccessToken);


                        if (!TextUtils.isEmpty(userID)) {
                            SharePreferenceUtil.put(getActivity(), "volUserid", userID);
                        }
                        if (!TextUtils.isEmpty(userName)) {
                            SharePreferenceUtil.put(getActivity(), "volusername", userName);
                        }
                        // "ordinary" is set to "2" on every successful login. volunteerInit
                        // removes it for users who are not approved.
                        SharePreferenceUtil.put(getActivity(), "ordinary", "2");

                        if (!TextUtils.isEmpty(model.getIcon())) {
                            SharePreferenceUtil.put(getActivity(), "voluIcon", model.getIcon());
                        }
                        if (!TextUtils.isEmpty(model.getNickName())) {
                            SharePreferenceUtil.put(getActivity(), "voluNickName", model.getNickName());
                        }
                        if (!TextUtils.isEmpty(model.getTruename())) {
                            SharePreferenceUtil.put(getActivity(), "truename", model.getTruename());
                        }
                        if (!TextUtils.isEmpty(model.getDuration())) {
                            SharePreferenceUtil.put(getActivity(), "voluDuration", model.getDuration());
                        }
                        if (!TextUtils.isEmpty(model.getUnit_Middle())) {
                            SharePreferenceUtil.put(getActivity(), "voluUnit_Middle", model.getUnit_Middle());
                        }
                        if (!TextUtils.isEmpty(model.getDateTimestamp())) {
                            SharePreferenceUtil.put(getActivity(), "voluDateTimestamp", model.getDateTimestamp());
                        }
                        if (!TextUtils.isEmpty(model.getCreateTime())) {
                            SharePreferenceUtil.put(getActivity(), "createTime", model.getCreateTime());
                        }
                        if (!TextUtils.isEmpty(model.getVCode())) {
                            SharePreferenceUtil.put(getActivity(), "vcode", model.getVCode());
                        }
                        if (!TextUtils.isEmpty(model.getBusNumber())) {
                            SharePreferenceUtil.put(getActivity(), "voluBusNumber", model.getBusNumber());
                        }
                        if (!TextUtils.isEmpty(model.getSex())) {
                            SharePreferenceUtil.put(getActivity(), "voluSex", model.getSex());
                        }
                        Log.e("model.getCardUrl()", String.valueOf(model.getCardUrl()));
                        if (!TextUtils.isEmpty(model.getCardUrl())) {
                            SharePreferenceUtil.put(getActivity(), "voluCardUrl", model.getCardUrl());
                        }
                        if (!TextUtils.isEmpty(model.getAudit_status())) {
                            SharePreferenceUtil.put(getActivity(), "audit_status", model.getAudit_status());
                        }

                        //异步请求志愿者信息
                        volunteerInit();
                    } else {
                        // 抛出错误信息
                        ToastUtil.showMsg(result.getErrorMsg());
                        Log.e("tester","555555555555555");
                    }
                } else {
                    // 抛出错误信息
                    ToastUtil.showMsg("网络错误,请重试");
                }
            } catch (Exception e) {
                // Any runtime exception in the success handling, such as a null error code, falls
                // here and shows the generic network message.
                e.printStackTrace();
                ToastUtil.showMsg("网络错误,请重试");
            }
        }

        /**
         * Opens WebLoginActivity with "url" and "title" extras, then finishes the host activity so
         * back navigation does not return to this form.
         */
        private void loginWeb() {

            // 去web界面登录
            Intent intent = new Intent();
            intent.putExtra("url", "https://apppro.transit.example/app/p58.html");
            intent.putExtra("title", "login");
            intent.setClass(getActivity(), WebLoginActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }}
