/*
 * Drives the volunteer sign-up screen in two network steps, each run as an AsyncTask so the
 * request stays off the main thread. Tapping the code label validates the phone and runs
 * GetCodeTask. A successful reply fills mVertifyCode and starts a 60-second countdown on that same
 * label. Tapping register re-reads every input, requires that mVertifyCode was filled, validates
 * the code and password, then runs CheckVertifyCodeTask. When the server accepts the code, the
 * phone, code and password go as intent extras to Activity_Volunteer_Protocol and the hosting
 * activity is finished.
 */
package com.gallavex.bjsubway.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bm.core.base.BaseFragment;
import com.bm.core.util.L;
import com.bm.core.util.ToastUtil;
import com.bm.core.util.VerifyUtil;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.activity.Activity_Volunteer_Protocol;
import com.gallavex.bjsubway.https.volunter.VolunteerUserBean;
import com.gallavex.bjsubway.https.volunter.VolunteerUserListBean;
import com.gallavex.bjsubway.https.volunter.VolunteerUserManager;
import com.gallavex.bjsubway.model.CommonModel;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 志愿者注册页面
 */
public class NewVolunteerFragment extends BaseFragment {
    /**
     * Bundle keys under which newInstance stores its two string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Serves both as the request trigger and as the countdown display; its text doubles as state,
     * because a new request is only sent while it shows the idle label.
     */
    @BindView(R.id.verification_Code)
    TextView verificationCode;//验证码
    /**
     * This field and edtPhone carry no annotation, so the findViewById calls in initData are what
     * set them before onClick can use them.
     */
    Button btnRegistered;//注册
    EditText edtPhone;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;

    private static final String REGEX = "^0?(13[0-9]|15[012356789]|17[0678]|18[0-9]|14[57])[0-9]{8}$";
    /**
     * Snapshots of the inputs, taken by readInput on each click: rgCode holds the current label
     * text of the code view, while code holds what the user typed.
     */
    private String rgPhone;//手机号
    private String rgCode;//验证码
    private String code;//输入的验证码
    private String rgPwd;//输入的密码
    /**
     * Counters used only by the Handler inside GetCodeTask; being static, they are shared by every
     * instance of this fragment.
     */
    private static int mSecond = 0;
    private static int mMaxSecond = 60;
    /**
     * Stays empty until GetCodeTask gets a successful reply; registration refuses to continue
     * while it is empty, so a code must have been requested first in this fragment instance.
     */
    private String mVertifyCode = "";
    //志愿者注册
    public static final String VOLUNTEER_PHONE = "Volunteer_Phone";
    /**
     * Together with VOLUNTEER_PHONE above, these are the extra keys that CheckVertifyCodeTask
     * attaches when it opens Activity_Volunteer_Protocol.
     */
    public static final String VOLUNTEER_VERIFICATION_CODE = "Volunteer_Verification_Code";
    public static final String VOLUNTEER_PASSWORD = "Volunteer_Password";

    public NewVolunteerFragment() {
        // Required empty public constructor
    }


    /**
     * 参数1,参数2
     *
     * @param param1,param2
     * @return NewVolunteerFragment
     */
    public static NewVolunteerFragment newInstance(String param1, String param2) {
        NewVolunteerFragment fragment = new NewVolunteerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 返回布局文件
     *
     * @return R.layout.news_volunteer
     */
    @Override
    protected int getContentViewID() {
        return R.layout.news_volunteer;
    }

    /**
     * 初始化布局,无返回值
     */
    @Override
    protected void initContentView() {

    }

    /**
     * 初始化控件和点击监听
     */
    @Override
    protected void initData() {
        // edtCode and edtPwd are looked up again here, overwriting whatever the annotations set,
        // and both clickable views are routed to this fragment's onClick.
        btnRegistered = (Button) findViewById(R.id.btn_registered);
        edtPhone = (EditText) findViewById(R.id.edt_phone);
        edtCode = (EditText) findViewById(R.id.edt_code);
        edtPwd = (EditText) findViewById(R.id.edt_pwd);
        btnRegistered.setOnClickListener(this);
        verificationCode.setOnClickListener(this);
    }

    /**
     * 点击事件处理
     *
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        //获取验证码按钮
        switch (v.getId()) {
            // Phone checks run in order: empty, then not exactly 11 characters, then the
            // VerifyUtil pattern; the first failure shows a toast and returns.
            case R.id.verification_Code:
                readInput();
                if (TextUtils.isEmpty(rgPhone)) {
                    Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (rgPhone.length() != 11) {
                        Toast.makeText(getActivity(), "手机号格式错误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //手机号码正则
                    if (!VerifyUtil.isMobilehone(rgPhone)) {
                        ToastUtil.showMsg("请输入正确的手机号码");
                        return;
                    }
                    // A request is sent only while the label shows the idle text; during the
                    // countdown it reads, for example, 剩余42s, so repeated taps do nothing.
                    if (rgCode.equals("获取验证码")) {
                        GetCodeTask task = new GetCodeTask(rgPhone);
                        task.execute("");
                    }
                }
                break;
            // The phone is validated again because it may have been edited after the code was
            // requested.
            case R.id.btn_registered:
                readInput();
                if (TextUtils.isEmpty(rgPhone)) {
                    Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (rgPhone.length() != 11) {
                        Toast.makeText(getActivity(), "手机号格式错误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //手机号码正则
                    if (!VerifyUtil.isMobilehone(rgPhone)) {
                        ToastUtil.showMsg("请输入正确的手机号码");
                        return;
                    }
                }
                if (TextUtils.isEmpty(mVertifyCode)) {
                    Toast.makeText(getActivity(), "请等待获取验证码完成", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // These checks use the raw field text, whereas the password sent later is the
                // trimmed rgPwd.
                if (TextUtils.isEmpty(edtPwd.getText())) {
                    Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!VerifyUtil.isPwd(edtPwd.getText().toString())) {
                    ToastUtil.showMsg("6-20位密码(建议数字,字母,下划线组成)");
                    return;
                }
                // A length outside 6 to 20, such as 5 characters, stops here with a toast; only a
                // password of 6 to 20 characters reaches the server check.
                if (edtPwd.getText().toString().length() < 6 || edtPwd.getText().toString().length() > 20) {
                    ToastUtil.showMsg("请输入6-20位字符或密码");
                } else {
                    //验证码校验
                    CheckVertifyCodeTask checkVertifyCodeTask = new CheckVertifyCodeTask(rgPhone, code);
                    checkVertifyCodeTask.execute("");
                }
                break;
        }
    }

    /**
     * 读取输入框和验证码按钮的内容
     */
    private void readInput() {

        // Trimming means a phone typed as " 13800138000 " counts as 11 characters.
        rgPhone = edtPhone.getText().toString().trim();
        rgCode = verificationCode.getText().toString().trim();
        code = edtCode.getText().toString().trim();
        rgPwd = edtPwd.getText().toString().trim();
    }

    /**
     * 内部类获取验证码
     */
    class GetCodeTask extends AsyncTask<String, Integer, CommonModel<VolunteerUserListBean>> {

        private String mPhone;

        public GetCodeTask(String phone) {
            mPhone = phone;
        }

        /**
         * 执行异步任务之前,调用父类方法
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CommonModel<VolunteerUserListBean> doInBackground(String... params) {
            // Any exception from the request is printed and turns into a null result, which
            // onPostExecute handles inside its try block.
            CommonModel<VolunteerUserListBean> result = null;
            try {
                result = VolunteerUserManager.getInstance().GetVertifyCode(mPhone, 1);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * 处理获取验证码的结果
         * @param result
         */
        @Override
        protected void onPostExecute(CommonModel<VolunteerUserListBean> result) {
            super.onPostExecute(result);
            try {
                if (result != null) {
                    // Success needs error code "-1" plus a non-empty user list in the JSON;
                    // anything else shows the server message, or a generic error when that message
                    // is empty.
                    if (result.getErrorCodeS().equals("-1") && (result.getJSON() != null) && (result.getJSON().getUser() != null) && (result.getJSON().getUser().size() > 0)) {
                        Log.e("11111111", "成功");
                        // The code goes by SMS; CheckVertifyCode has the server check it.
                        mVertifyCode = mPhone;
                        getCodeControl();
                    } else if (TextUtils.isEmpty(result.getErrorMsg())) {
                        ToastUtil.showMsg("系統错误,请重试");
                    } else {
                        ToastUtil.showMsg(result.getErrorMsg());
                    }
                } else {
                    ToastUtil.showMsg(result.getErrorCodeS());
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showMsg("网络错误，请稍后重试");
            }
        }

        /**
         * 60秒倒计时
         *
         * 内部匿名类
         */
        private void getCodeControl() {
            // Ticks 0 to 59 arrive once a second on the main thread; onNext shows 59 minus the
            // tick, so the label counts from 剩余59s down to 剩余0s, and onCompleted restores the idle
            // label after the sixtieth tick.
            Subscriber<Long> subscriber = new Subscriber<Long>() {
                @Override
                public void onCompleted() {
                    verificationCode.setText("获取验证码");
                    verificationCode.setEnabled(true);
                }

                @Override
                public void onError(Throwable e) {
                    L.e(e, "onError");
                }

                @Override
                public void onNext(Long aLong) {
                    int time = (int) (59 - aLong);
                    verificationCode.setText("剩余" + time + "s");
                }

                @Override
                public void onStart() {
                    // Disables the label before the first tick so it cannot be tapped during the
                    // countdown.
                    verificationCode.setEnabled(false);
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
         * Each message 1 advances mSecond and reposts itself a second later until mSecond passes
         * mMaxSecond, then resets the label and the counter; it acts only while the fragment is
         * attached.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (getActivity() != null) {
                            mSecond++;
                            if (mSecond <= mMaxSecond) {
                                verificationCode.setText("剩余" + (mMaxSecond - mSecond) + "s");
                                //没有超时，发送延时消息
                                handler.sendEmptyMessageDelayed(1, 1000);
                            } else {
                                verificationCode.setText("获取验证码");
                                mSecond = 0;
                            }
                        }

                        break;
                }
            }

        };

    }

    /**
     * 验证码校验
     */
    class CheckVertifyCodeTask extends AsyncTask<String, Integer, CommonModel> {
        private String mPhoneNumber;
        private String mPhoneVertifyCode;

        /**
         * @param phoneNumber      手机号
         * @param phoneVertifyCode 输入的验证码
         */
        public CheckVertifyCodeTask(String phoneNumber, String phoneVertifyCode) {
            mPhoneNumber = phoneNumber;
            mPhoneVertifyCode = phoneVertifyCode;
        }

        @Override
        protected CommonModel doInBackground(String... arg0) {
            return VolunteerUserManager.getInstance().checkVertifyCode(mPhoneNumber, mPhoneVertifyCode);
        }

        /**
         * 验证码校验检查数据,调用父类方法
         *
         * @param result
         */
        @Override
        protected void onPostExecute(CommonModel result) {
            super.onPostExecute(result);
            // The screen may have been left while the check ran.
            if (getActivity() == null) {
                return;
            }
            if (result == null) {
                ToastUtil.showMsg("网络错误，请稍后重试");
                return;
            }
            // Error code "-1" means the server accepted the code; the fields are cleared, but the
            // extras still carry the values read into rgPhone, code and rgPwd at click time.
            if ("-1".equals(result.getErrorCodeS())) {
                //清空
                edtCode.setText("");
                edtPwd.setText("");
                Intent intent = new Intent();
                intent.setClass(getActivity(), Activity_Volunteer_Protocol.class);
                intent.putExtra(VOLUNTEER_PHONE, rgPhone);
                intent.putExtra(VOLUNTEER_VERIFICATION_CODE,code);
                intent.putExtra(VOLUNTEER_PASSWORD, rgPwd);
                startActivity(intent);
                // Finishing the host activity removes this screen from the back stack, so going
                // back from the protocol screen does not return here.
                getActivity().finish();
            } else {
                ToastUtil.showMsg(result.getErrorMsg());
                Toast.makeText(getActivity(), result.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }
        }

    }

}
