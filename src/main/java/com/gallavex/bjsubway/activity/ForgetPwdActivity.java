/*
 * Resets a forgotten password in two steps: the user asks for a verification code by phone number,
 * then submits the code with a new password entered twice. Both server calls run in AsyncTasks
 * that read from constructor fields and report back on the UI thread through toasts. A successful
 * code request sets mIsGetVertifyCode, which the reset button requires. It also starts a 60-second
 * Rx countdown on the code label, which disables the label until the countdown ends. readInput
 * copies the view contents into shared fields, which the reset handler then validates in a fixed
 * order before starting ChangePasswordTask.
 */
package com.gallavex.bjsubway.activity;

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

import butterknife.ButterKnife;

import com.bm.core.base.BaseActivity;
import com.bm.core.util.L;
import com.bm.core.util.ToastUtil;
import com.bm.core.util.VerifyUtil;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.https.volunter.VolunteerUserListBean;
import com.gallavex.bjsubway.https.volunter.VolunteerUserManager;
import com.gallavex.bjsubway.model.CommonModel;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPwdActivity extends BaseActivity {

    /**
     * These views are looked up with findViewById in initView rather than through ButterKnife
     * annotations.
     */
    Button btnResetPwd;
    TextView tvCode;
    EditText edt_new_pwd, edt_confirm_pwd;
    EditText edtPhone, edtCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_forget_pwd);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    /**
     * Only a successful GetCodeTask sets this to true, and nothing shown sets it back to false.
     */
    private boolean mIsGetVertifyCode = false; //判断是否已经获取验证码
    public final static String VOLUNTEER_PHONE = "Volunteer_Phone"; //手机号码
    public final static String VOLUNTEER_VERIFICATION_CODE = "Volunteer_Verification_Code"; //验证码
    public final static String VOLUNTEER_PASSWORD = "Volunteer_Password"; //密码
    private final static String REGEX = "^0?(13[0-9]|15[012356789]|17[0678]|18[0-9]|14[57])[0-9]{8}$"; //正则表达式

    private void initView() {
        btnResetPwd = (Button) findViewById(R.id.btn_reset_pwd);
        tvCode = (TextView) findViewById(R.id.tv_code);
        edtPhone = (EditText) findViewById(R.id.edt_phone);
        edtCode = (EditText) findViewById(R.id.edt_code);
        setTitleName("忘记密码");

        edt_new_pwd = (EditText) findViewById(R.id.edt_new_pwd);
        edt_confirm_pwd = (EditText) findViewById(R.id.edt_confirm_pwd);
        btnResetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must run before the checks, because every check below reads the fields that
                // readInput fills.
                readInput();
                // The checks run in order and the first failure shows its toast and stops. For
                // example, "1380013800" fails at the length check before the format check runs.
                if (TextUtils.isEmpty(rgPhone)) {
                    Toast.makeText(ForgetPwdActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (rgPhone.length() != 11) {
                    Toast.makeText(ForgetPwdActivity.this, "手机号格式错误", Toast.LENGTH_SHORT).show();
                } else if (!VerifyUtil.isMobilehone(rgPhone)) {
                    ToastUtil.showMsg("请输入正确的手机号码");
                } else if (!mIsGetVertifyCode) {
                    Toast.makeText(ForgetPwdActivity.this,"请先获取验证码",Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etCode)) {
                    Toast.makeText(ForgetPwdActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edt_new_pwd.getText())) {
                    Toast.makeText(ForgetPwdActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edt_confirm_pwd.getText())) {
                    Toast.makeText(ForgetPwdActivity.this, "请再次输入密码", Toast.LENGTH_SHORT).show();
                } else if (!edt_new_pwd.getText().toString().equals(edt_confirm_pwd.getText().toString())) {
                    Toast.makeText(ForgetPwdActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                } else if (!VerifyUtil.isPwd(edt_new_pwd.getText().toString())) {
                    ToastUtil.showMsg("6-20位密码(建议数字,字母,下划线组成)");
                } else if (edt_new_pwd.getText().toString().length() >= 6 && edt_new_pwd.getText().toString().length() <= 20) {
                    // The phone and code are trimmed, but the passwords are passed exactly as
                    // typed.
                    ChangePasswordTask task = new ChangePasswordTask(rgPhone, etCode, newPwd, confirmPwd);
                    // The string argument is ignored; doInBackground works only from the
                    // constructor fields.
                    task.execute("");
                } else {
                    ToastUtil.showMsg("请输入6-20位字符或密码");
                }
            }
        });
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads only the phone and the label text, not the full readInput snapshot.
                rgPhone = edtPhone.getText().toString().trim();
                rgCode = tvCode.getText().toString().trim();
                if (TextUtils.isEmpty(rgPhone)) {
                    Toast.makeText(ForgetPwdActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (rgPhone.length() != 11) {
                    Toast.makeText(ForgetPwdActivity.this, "手机号格式错误", Toast.LENGTH_SHORT).show();
                } else if (!VerifyUtil.isMobilehone(rgPhone)) {
                    ToastUtil.showMsg("请输入正确的手机号码");
                } else if (rgCode.equals("获取验证码") || rgCode.equals("重新获取")) {
                    GetCodeTask task = new GetCodeTask(rgPhone);
                    task.execute("");
                }
            }
        });

    }



    private String newPwd, confirmPwd;
    private String rgPhone, rgCode, etCode;
    /**
     * These counters are static, so they are shared by every instance of this activity.
     */
    private static String mSeconds; //获取验证码的秒数
    private static int mSecond = 0; //获取验证码的秒数
    private static int mMaxSecond = 60; //获取验证码的秒数


    private void readInput() {
        rgPhone = edtPhone.getText().toString().trim();
        rgCode = tvCode.getText().toString().trim();
        etCode = edtCode.getText().toString().trim();
        newPwd = edt_new_pwd.getText().toString();
        confirmPwd = edt_confirm_pwd.getText().toString();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_reset_pwd: //修改按钮

                break;
            case R.id.tv_code: //获取验证码

                break;
        }

    }

    /**
     * Each message 1 advances mSecond, shows the seconds left, and re-posts itself one second
     * later. Starting from 0, the first message shows "剩余59s". After the 61st message it restores
     * the label and resets mSecond to 0.
     */
    Handler handler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    if (ForgetPwdActivity.this != null) {
                        mSecond++;
                        if (mSecond <= mMaxSecond) {
                            mSeconds = String.valueOf(mMaxSecond - mSecond);
                            tvCode.setText("剩余" + (mMaxSecond - mSecond) + "s");
                            handler.sendEmptyMessageDelayed(1, 1000);
                        } else {
                            tvCode.setText("获取验证码");
                            mSecond = 0;
                        }
                    }
                    break;
            }

        }

    };

    /**
     * interval emits 0, 1, 2… one second apart, starting one second after subscription. take(60)
     * stops it after the value 59, so the label counts 59 down to 0, and then onCompleted restores
     * the idle text and re-enables the tap.
     */
    private void getCodeControl() {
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
                int time = (int) (59 - aLong); // interval 延迟一秒才发出第一个值
                tvCode.setText("剩余" + time +"s");
            }

            @Override
            public void onStart() {
                // onStart runs before the first tick, so a second tap during the first second is
                // already blocked.
                tvCode.setEnabled(false); // 在开始倒计时的时候禁止点击按钮
            }
        };

        Observable.interval(1, TimeUnit.SECONDS)  //延迟一秒后，每隔一秒发送一条数据
                .take(60)  //设置总共发送的次数
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        addSubscription(subscriber);
    }

    //获取验证码Task
    class GetCodeTask extends AsyncTask<String, Integer, CommonModel<VolunteerUserListBean>> {

        private String mPhone;

        public GetCodeTask(String phone) {
            mPhone = phone;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CommonModel<VolunteerUserListBean> doInBackground(String... params) {
            CommonModel<VolunteerUserListBean> commonModel = null;
            try {
                commonModel = VolunteerUserManager.getInstance().GetVertifyCode(mPhone, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return commonModel;
        }

        @Override
        protected void onPostExecute(CommonModel<VolunteerUserListBean> commonModel) {
            super.onPostExecute(commonModel);
            try {
                if (commonModel != null) {
                    // Success needs all four conditions: error code string "-1", a JSON body, a
                    // user list, and at least one user in it. A "-1" code with an empty list still
                    // takes the error branch.
                    if (commonModel.getErrorCodeS().equals("-1") && commonModel.getJSON() != null && commonModel.getJSON().getUser() != null && commonModel.getJSON().getUser().size() > 0) {
                        // The code goes by SMS and the server checks it with the new password.
                        mIsGetVertifyCode = true;
                        Log.e("code", "verify code sent");
                        getCodeControl();
                    } else {
                        // If the server sends no message, a generic retry text is shown instead.
                        if (TextUtils.isEmpty(commonModel.getErrorMsg())) {
                            ToastUtil.showMsg("系統错误,请重试");
                        } else {
                            ToastUtil.showMsg(commonModel.getErrorMsg());
                        }
                    }
                } else {
                    ToastUtil.showMsg(commonModel.getErrorCodeS());
                }
            } catch (Exception e) {
                // Any exception thrown while reading the result lands here and shows the network
                // retry toast.
                e.printStackTrace();
                ToastUtil.showMsg("网络错误,请重试");
            }
        }
    }

    //修改密码Task
    class ChangePasswordTask extends AsyncTask<String, Integer, CommonModel<VolunteerUserListBean>> {

        /**
         * The inputs are captured at construction, so the background thread never touches views.
         */
        private String mPhoneNumber;
        private String mVertifyCode;
        private String mPwd;
        private String mConfirmPwd;

        public ChangePasswordTask(String phoneNumber, String vertifyCode, String pwd, String confirmPwd) {
            mPhoneNumber = phoneNumber;
            mVertifyCode = vertifyCode;
            mPwd = pwd;
            mConfirmPwd = confirmPwd;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CommonModel<VolunteerUserListBean> doInBackground(String... params) {
            CommonModel<VolunteerUserListBean> commonModel = null;
            try {
                // Both passwords are sent, even though the click handler already checked that they
                // match.
                commonModel = VolunteerUserManager.getInstance().ChangePassword(mPhoneNumber, mVertifyCode, mPwd, mConfirmPwd);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return commonModel;
        }

        @Override
        protected void onPostExecute(CommonModel<VolunteerUserListBean> commonModel) {
            super.onPostExecute(commonModel);
            try {
                if (commonModel != null) {
                    // Uses the same four-part success test as GetCodeTask.
                    if (commonModel.getErrorCodeS().equals("-1") && commonModel.getJSON() != null && commonModel.getJSON().getUser() != null && commonModel.getJSON().getUser().size() > 0) {
                        ToastUtil.showMsg("修改成功");
                        // On success the screen closes, returning the user to wherever they opened
                        // it from.
                        finish();
                    } else {
                        if (TextUtils.isEmpty(commonModel.getErrorMsg())) {
                            ToastUtil.showMsg("系統错误,请重试");
                        } else {
                            ToastUtil.showMsg(commonModel.getErrorMsg());
                        }
                    }
                } else {
                    ToastUtil.showMsg(commonModel.getErrorMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // As in GetCodeTask, any exception while reading the result shows the network
                // retry toast.
                ToastUtil.showMsg("网络错误,请重试");
            }
        }
    }
}
