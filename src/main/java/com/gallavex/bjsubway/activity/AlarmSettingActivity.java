/*
 * Sets a last-train reminder between two stations. The user picks the start and end stations
 * through PlatAormListActivity, and the returned name and id become the text and tag of whichever
 * field was tapped; the two fields can be swapped. A today option and a weekly option show or hide
 * the weekday row. On API 23 and above the confirm button first checks the overlay permission;
 * setAlarm then validates the choices, posts them and closes the screen on success.
 */
package com.gallavex.bjsubway.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.core.base.BaseActivity;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.util.LogUtil;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.StringUtils;
import com.gallavex.bjsubway.R;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

/**
 * 末班车
 *
 */
public class AlarmSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Created only when the overlay permission is missing. The tv_open handler dismisses it, so
     * that click can only come from this dialog.
     */
    private Dialog dialog;
    private TextView startEt, endEt, cycleTv1, cycleTv2, cycleTv3, cycleTv4, cycleTv5, cycleTv6, cycleTv7, cycleTv8;
    /**
     * The station field tapped last, kept so that onActivityResult knows which field receives the
     * picked station.
     */
    private TextView clickTv;
    private RadioButton todayRb, cycleRb;
    private LinearLayout weekLl;
    /**
     * A checkbox's position in this array becomes the number sent in alarmCycle. cb_alarm_cycle7
     * is sent as 0, cb_alarm_cycle1 to cb_alarm_cycle6 as 1 to 6, and cb_alarm_cycle8 as 7, so
     * reordering the array changes what the server receives.
     */
    private int[] cycleCheckId = new int[]{R.id.cb_alarm_cycle7, R.id.cb_alarm_cycle1, R.id.cb_alarm_cycle2,
            R.id.cb_alarm_cycle3, R.id.cb_alarm_cycle4, R.id.cb_alarm_cycle5, R.id.cb_alarm_cycle6,
            R.id.cb_alarm_cycle8};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_alarm_setting);
        initStateBar(R.color.transparent);
        initViews();
        initData();
    }

    private void initViews() {
        startEt = findTextViewById(R.id.et_alarm_start);
        endEt = findTextViewById(R.id.et_alarm_end);
        todayRb = (RadioButton) findViewById(R.id.rb_alarm_today);
        cycleRb = (RadioButton) findViewById(R.id.rb_alarm_cycle);
        cycleTv1 = findTextViewById(R.id.tv_alarm_cycle1);
        cycleTv2 = findTextViewById(R.id.tv_alarm_cycle2);
        cycleTv3 = findTextViewById(R.id.tv_alarm_cycle3);
        cycleTv4 = findTextViewById(R.id.tv_alarm_cycle4);
        cycleTv5 = findTextViewById(R.id.tv_alarm_cycle5);
        cycleTv6 = findTextViewById(R.id.tv_alarm_cycle6);
        cycleTv7 = findTextViewById(R.id.tv_alarm_cycle7);
        cycleTv8 = findTextViewById(R.id.tv_alarm_cycle8);
        weekLl = findLinearLayoutById(R.id.ll_alarm_week);

        // Both radio buttons report here, so checking either one shows or hides the weekday row
        // through setCycleEnable.
        todayRb.setOnCheckedChangeListener(this);
        cycleRb.setOnCheckedChangeListener(this);

        findViewById(R.id.ll_alarm_cycle).setOnClickListener(this);
        findViewById(R.id.ll_alarm_today).setOnClickListener(this);
        findViewById(R.id.iv_alarm_exchange).setOnClickListener(this);
        findViewById(R.id.btn_alarm_ok).setOnClickListener(this);
        startEt.setOnClickListener(this);
        endEt.setOnClickListener(this);
    }

    private void initData() {
        setTitleName("末班车提醒");
        // Checking today at start fires onCheckedChanged, which hides the weekday row before the
        // screen appears.
        todayRb.setChecked(true);
    }

    private void setAlarm() {
        // A null tag means no station was picked for that field yet, because only onActivityResult
        // and the swap set tags.
        if (startEt.getTag() == null) {
            toast("请选择起点");
            return;
        }

        if (endEt.getTag() == null) {
            toast("请选择终点");
            return;
        }

        String startId = (String) startEt.getTag();
        String endId = (String) endEt.getTag();

        Map<String, String> dataMap = new HashMap<>();
        // The user id is the stored device token, or an empty string when none is saved.
        dataMap.put("userId", (String) SharePreferenceUtil.get(this, "deviceToken", ""));
        dataMap.put("startStationId", startId);
        dataMap.put("endStationId", endId);
        dataMap.put("alarmType", "0");

        String alarmCycle = null;
        // Today sends the fixed value 8. Otherwise the indexes of the checked boxes are joined
        // with commas: with cb_alarm_cycle7 and cb_alarm_cycle2 checked, "0,2," becomes "0,2" once
        // the trailing comma is cut.
        if (todayRb.isChecked()) {
            alarmCycle = "8";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < cycleCheckId.length; i++) {
                if (((CheckBox) findTextViewById(cycleCheckId[i])).isChecked()) {
                    sb.append(i).append(",");
                }
            }
            if (sb.length() > 0) {
                alarmCycle = sb.substring(0, sb.length() - 1);
            }
        }
        // alarmCycle is empty only in weekly mode with no box checked, and then nothing is sent.
        if (StringUtils.isEmpty(alarmCycle)) {
            toast("请选择提醒周期");
            return;
        } else {
            dataMap.put("alarmCycle", alarmCycle);
        }

        LogUtil.d("alarmCycle = " + alarmCycle);

        showProgressDialog();
        // doOnTerminate hides the progress dialog after both success and failure.
        mSubscription = mDataManager.loadPostJsonInfo("https://app.transit.example/metroAPP/api/alarm/add", dataMap)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideProgressDialog();
                    }
                })
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String jsonInfo) {
                        toast("设置成功");
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgressDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_alarm_exchange:
                // The station-id tags, which setAlarm reads, are swapped with the visible text.
                String tempStr = startEt.getText().toString();
                Object tempTag = startEt.getTag();
                startEt.setText(endEt.getText());
                startEt.setTag(endEt.getTag());
                endEt.setText(tempStr);
                endEt.setTag(tempTag);
                break;
            case R.id.et_alarm_start:
            case R.id.et_alarm_end:
                clickTv = (TextView) v;
                Bundle b = new Bundle();
                b.putInt("type", 0);
                openActivityForResult(PlatAormListActivity.class, b, 100);
                break;
            case R.id.ll_alarm_today:
                todayRb.setChecked(true);
                cycleRb.setChecked(false);
                break;
            case R.id.ll_alarm_cycle:
                todayRb.setChecked(false);
                cycleRb.setChecked(true);
                break;
            case R.id.btn_alarm_ok:
                // On API 23 and above the alarm is not set until overlay drawing is allowed. Until
                // then a dialog offers to open the system permission screen, and the click
                // handling stops here.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(this)) {
                        dialog = new Dialog(this, R.style.mystyle);
                        View view = View.inflate(this, R.layout.dialog, null);
                        dialog.setContentView(view);
                        view.findViewById(R.id.tv_open).setOnClickListener(this);
                        dialog.show();
                        return;
                    }
                }
                setAlarm();
                break;
            case R.id.tv_open:
                dialog.dismiss();
                // The package URI opens the overlay permission page for this app directly, and
                // request code 10 routes the return to onActivityResult.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 10);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_alarm_today:
                // Only the newly checked button acts, so the uncheck event of the other button
                // does not undo the change.
                if (isChecked) {
                    setCycleEnable(false);
                }
                break;
            case R.id.rb_alarm_cycle:
                if (isChecked) {
                    setCycleEnable(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * true shows the weekday row and darkens all eight cycle labels; false hides the row and
     * lightens them.
     */
    private void setCycleEnable(boolean enable) {
        int color;
        if (enable) {
            color = getResources().getColor(R.color.home_text_black);
            weekLl.setVisibility(View.VISIBLE);
        } else {
            color = getResources().getColor(R.color.text_light);
            weekLl.setVisibility(View.GONE);
        }

        cycleTv1.setTextColor(color);
        cycleTv2.setTextColor(color);
        cycleTv3.setTextColor(color);
        cycleTv4.setTextColor(color);
        cycleTv5.setTextColor(color);
        cycleTv6.setTextColor(color);
        cycleTv7.setTextColor(color);
        cycleTv8.setTextColor(color);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the station picker: the name becomes the visible text and the id becomes the
        // tag that setAlarm later reads.
        if (requestCode == 100 && resultCode == RESULT_OK){
            clickTv.setText(data.getStringExtra("name"));
            clickTv.setTag(data.getStringExtra("id"));
        }

        // For the permission request the result code is ignored. The permission is queried again,
        // and a toast warns if it is still missing.
        if (requestCode == 10){
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(this)) {
                   Toast.makeText(this,"获取权限失败，可能会导致APP奔溃",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
