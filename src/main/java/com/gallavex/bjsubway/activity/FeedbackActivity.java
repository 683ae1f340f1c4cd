/*
 * Lets a signed-in user type feedback of up to 150 characters, shows how many characters are left
 * as they type, and posts the text with the stored user id to the feedback endpoint. The save
 * button checks for non-blank text first. A progress dialog covers the request. Whatever text the
 * server replies with is shown in a dialog whose confirm button closes the screen.
 */
package com.gallavex.bjsubway.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.core.base.BaseActivity;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.ToastUtil;
import com.bm.core.widget.CustomDialogTow;
import com.gallavex.bjsubway.R;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class FeedbackActivity extends BaseActivity {


    @BindView(R.id.add_content)
    EditText etContent;

    @BindView(R.id.tv_num)
    TextView tvNum;

    @BindView(R.id.bt_save)
    Button btSave;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the annotated
        // views up in the inflated layout.
        contentView(R.layout.fb_feedback);
        unbinder = ButterKnife.bind(this);
        initStateBar(R.color.sys_bar_background);
        setTitleName("意见反馈");
        initView();
    }

    private void initView() {
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input of only spaces counts as empty and never reaches
                // feedBack().
                if (TextUtils.isEmpty(etContent.getText().toString().trim())){
                    ToastUtil.showMsg("请输入你的意见");
                }else{
                    feedBack();
                }
            }
        });


        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed length, spaces included; 12 characters shows "剩余138字".
                // Nothing here clamps the value, so 160 characters would show -10.
                int message_num = 150 - etContent.getText().toString().length();
                tvNum.setText("剩余"+message_num+"字");
            }
        });
    }

        private void feedBack() {
            String content = etContent.getText().toString().trim();
            // Repeats the blank check from the click handler, so the method refuses empty text
            // even when called some other way.
            if(TextUtils.isEmpty(content)){
                ToastUtil.showMsg("输入意见反馈信息");
            }else{
                Map<String , String> map = new HashMap<>();
                map.put("body", content); //意见内容
                map.put("userId", SharePreferenceUtil.getUserId()); //用户id
                showProgressDialog();
                // The request body is built from the map, and the subscription it returns is held
                // in mSubscription.
                mSubscription = mDataManager.myLoadPostJsonInfo("https://api.transit.example/metroAPP/api/feedbackContent/add", map)
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                hideProgressDialog();
                            }
                        })
                        .subscribe(new HttpSubscriber<String>() {
                            @Override
                            public void onNext(String jsonInfo) {
                                Log.e("jsonInfo","成功");
                                // Any reply text, success or not, becomes the dialog message.
                                if(jsonInfo.equals("意见反馈成功")){
                                    showDialog(jsonInfo);
                                }else{
                                    showDialog(jsonInfo);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Only the base subscriber's error handling runs; no dialog
                                // appears and the screen stays open.
                                super.onError(e);
                            }
                        });
            }
        }

    /**
     * The dialog's only button dismisses it and then finishes the activity, so any reply returns
     * the user to the previous screen.
     */
    private void showDialog(String message) {
        final CustomDialogTow customDialog = new CustomDialogTow(this,R.style.mystyle,R.layout.customdialog_feedback,message,"确定");
        customDialog.setBtnListener(new CustomDialogTow.DialogListener() {
            @Override
            public void confirmOnclick() {
                customDialog.dismiss();
                finish();
            }
        });
        customDialog.show();
    }
}
