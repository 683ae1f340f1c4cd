/*
 * Last step of a password reset: it takes the phone number and verification code from intent
 * extras and checks the two password fields. If they pass, it runs ChangePasswordTask on an
 * AsyncTask. The result counts as success when the error code is "-1" and the user list is
 * non-empty; the screen then shows a toast and finishes. Otherwise it shows the server's message,
 * a generic error, or a network error when there is no result.
 */
package com.gallavex.bjsubway.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.https.volunter.VolunteerUserListBean;
import com.gallavex.bjsubway.https.volunter.VolunteerUserManager;
import com.gallavex.bjsubway.model.CommonModel;

public class Activity_Volunteer_Forget_Pwd_Pwd extends BaseActivity {

    EditText edt_new_pwd;
    EditText edt_confirm_pwd;
    Button btn_reset_pwd;
    private String mPhone;
    private String mVertifyCode;
    private String newPwd;
    private String confirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_volunteer_forget_pwd_pwd);

        edt_new_pwd = (EditText) findViewById(R.id.edt_new_pwd);
        edt_confirm_pwd = (EditText) findViewById(R.id.edt_confirm_pwd);
        btn_reset_pwd = (Button) findViewById(R.id.btn_reset_pwd);

        // Both extras are passed to the task exactly as received; a missing extra arrives as null.
        mPhone = getIntent().getStringExtra("Volunteer_Phone");
        mVertifyCode = getIntent().getStringExtra("Volunteer_Verification_Code");

        // The activity is its own click listener, and onClick calls the base class handler before
        // its own switch.
        btn_reset_pwd.setOnClickListener(this);
    }

    /**
     * 数据转化
     */
    private void readInput() {
        // Copies the field text into newPwd and confirmPwd, which are the values passed to the
        // task.
        newPwd = edt_new_pwd.getText().toString();
        confirmPwd = edt_confirm_pwd.getText().toString();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_reset_pwd:
                /**
                 * 转化数据
                 */
                readInput();
                // The checks run in order: empty new password, empty confirmation, then mismatch.
                // The first one that fails shows a toast, and no request is sent.
                if (TextUtils.isEmpty(edt_new_pwd.getText())) {
                    Toast.makeText(Activity_Volunteer_Forget_Pwd_Pwd.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edt_confirm_pwd.getText())) {
                    Toast.makeText(Activity_Volunteer_Forget_Pwd_Pwd.this, "请再次输入密码", Toast.LENGTH_SHORT).show();
                } else if (!edt_new_pwd.getText().toString().equals(edt_confirm_pwd.getText().toString())) {
                    Toast.makeText(Activity_Volunteer_Forget_Pwd_Pwd.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    // confirmPwd equals newPwd at this point, and the server receives both.
                    ChangePasswordTask changePasswordTask = new ChangePasswordTask(mPhone, mVertifyCode, newPwd, confirmPwd);
                    // The "" argument has no effect; doInBackground ignores params and uses the
                    // values given to the constructor.
                    changePasswordTask.execute("");
                }
                break;
        }
    }


    /**
     * 修改密码
     */
    class ChangePasswordTask extends AsyncTask<String, Integer, CommonModel<VolunteerUserListBean>> {

        /**
         * The task keeps its own copies of the values, so it does not read the activity's fields
         * while running.
         */
        private String mPhoneNumber;
        private String mVertifyCode;
        private String mPwd;
        private String mConfirmPwd;

        public ChangePasswordTask(String PhoneNumber, String VertifyCode, String Pwd, String ConfirmPwd) {
            mPhoneNumber = PhoneNumber;
            mVertifyCode = VertifyCode;
            mPwd = Pwd;
            mConfirmPwd = ConfirmPwd;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CommonModel<VolunteerUserListBean> doInBackground(String... params) {
            // Any exception from the request is turned into null, and onPostExecute reports null
            // as a network error.
            CommonModel<VolunteerUserListBean> data = null;
            try {
                data = VolunteerUserManager.getInstance().ChangePassword(mPhoneNumber, mVertifyCode, mPwd, mConfirmPwd);
            } catch (Exception e) {
                e.printStackTrace();
                data = null;
            }
            return data;
        }


        @Override
        protected void onPostExecute(CommonModel<VolunteerUserListBean> result) {
            super.onPostExecute(result);
            // An exception thrown while reading the result is caught below and shown as a network
            // error.
            try {
                if (result != null) {
                    // Success requires all four conditions: error code "-1", a JSON body, a user
                    // list, and at least one user.
                    if (result.getErrorCodeS().equals("-1") && result.getJSON() != null && result.getJSON().getUser() != null && result.getJSON().getUser().size() > 0) {
                        Toast.makeText(Activity_Volunteer_Forget_Pwd_Pwd.this, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // Shows a generic system error when the server gives no message.
                        if (TextUtils.isEmpty(result.getErrorMsg())) {
                            Toast.makeText(Activity_Volunteer_Forget_Pwd_Pwd.this, "系統错误,请重试", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(Activity_Volunteer_Forget_Pwd_Pwd.this, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(Activity_Volunteer_Forget_Pwd_Pwd.this, "网络错误,请重试", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(Activity_Volunteer_Forget_Pwd_Pwd.this, "网络错误,请重试", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
