/*
 * Push settings screen with two checkboxes, one for push messages and one for a do-not-disturb
 * window, each stored as "1" or "0" in shared preferences and mirrored to the push agent. initView
 * restores both boxes before attaching their change listeners, so restoring state triggers no
 * agent calls. Results from enabling or disabling push arrive in agent callbacks, which post a
 * Message to the handler so a toast shows the outcome. The do-not-disturb box also goes through
 * onClick, which unchecks it whenever push is off.
 */
package com.gallavex.bjsubway.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.bm.core.base.BaseActivity;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.ToastUtil;
import com.gallavex.bjsubway.R;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

public class PushActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ps_push);
        unbinder = ButterKnife.bind(this);
        initStateBar(R.color.personal_ac_color);
        setTitleName("推送管理");

        cbNews = (CheckBox) findViewById(R.id.cb_news);
        cbInterference = (CheckBox) findViewById(R.id.cb_Interference);

        // The activity's onClick handles this box, in addition to its change listener.
        cbInterference.setOnClickListener(this);

        initView();
    }

    private void initView() {
        // Any stored value other than "1" leaves the box unchecked.
        if(SharePreferenceUtil.getCbNews().equals("1")){
            cbNews.setChecked(true);
        }else {
            cbNews.setChecked(false);
        }

        if(SharePreferenceUtil.getCheckBox().equals("1")){
            cbInterference.setChecked(true);
        }else {
            cbInterference.setChecked(false);
        }

        // One Bundle is shared by all four callbacks; each writes its own "str" text just before
        // sending.
        bundle = new Bundle();

        cbNews.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The preference is saved at once, before the agent reports success or
                    // failure.
                    SharePreferenceUtil.setCbNews("1");
                    PushAgent.getInstance(PushActivity.this).enable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            bundle.putString("str", "开启成功");
                            message = new Message();
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            bundle.putString("str", "开启失败");
                            message = new Message();
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                    });
                } else {
                    SharePreferenceUtil.setCbNews("0");
                    PushAgent.getInstance(PushActivity.this).disable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            bundle.putString("str", "关闭成功");
                            message = new Message();
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            bundle.putString("str", "关闭失败");
                            message = new Message();
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                    });
                }
            }
        });

        cbInterference.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // Sets a daily quiet period from 20:00 to 8:00 (start hour and minute, end
                    // hour and minute).
                    PushAgent.getInstance(PushActivity.this).setNoDisturbMode(20,0,8,0);
                    ToastUtil.showChangeShort(PushActivity.this, "免打扰已开启");
                    SharePreferenceUtil.setCheckBox("1");
                } else {
                    // Equal start and end times give an empty quiet window.
                    PushAgent.getInstance(PushActivity.this).setNoDisturbMode(0,0,0,0);
                    ToastUtil.showChangeShort(PushActivity.this, "免打扰已关闭");
                    SharePreferenceUtil.setCheckBox("0");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // By now the click has already toggled the box and its change listener has run.
            // Unchecking here fires that listener again, which clears do-not-disturb and stores
            // "0".
            case R.id.cb_Interference:
                if(!cbNews.isChecked()){
                    cbInterference.setChecked(false);
                    ToastUtil.showChangeShort(PushActivity.this, "请先开启消息推送！");
                }
                break;
        }
    }

    @Override
    public void clickLeft() {
        super.clickLeft();
        finish();
    }

    CheckBox cbNews;
    CheckBox cbInterference;
    private Bundle bundle;
    private Message message;
    /**
     * Created on the activity's thread, so callbacks from any thread show their toast there.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ToastUtil.showChangeShort(PushActivity.this, (String) msg.getData().get("str"));
            return false;
        }
    });
}
