/*
 * Shows the settings screen: a clear-cache row labelled with the current cache size, rows that
 * open the upgrade, about and feedback screens, a hotline row that fetches a phone number and
 * opens the dialer, and a button that asks before signing the volunteer user out. onCreate sets
 * the layout, looks up the views and calls initDate, which makes the activity itself the click
 * listener for all six views. onClick then routes each click by view id. Clearing the cache and
 * signing out each go through a two-button CustomDialog whose callbacks do the work and then
 * dismiss it.
 */
package com.gallavex.bjsubway.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bm.core.base.BaseActivity;
import com.bm.core.data.RxBus;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.util.JsonUtil;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.ToastUtil;
import com.bm.core.view.DataCleanManager;
import com.bm.core.widget.CustomDialog;
import com.bm.core.widget.CustomDialogOne;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.bean.SubwayHotlineBean;
import com.gallavex.bjsubway.model.LoginEvent;

import rx.functions.Action0;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.rl_upgrade)
    RelativeLayout rl_upgrade;
    @BindView(R.id.rl_subwayhotline)
    RelativeLayout rl_subwayhotline;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.rl_feedback)
    RelativeLayout rl_feedback;
    @BindView(R.id.bnt_login)
    Button bntLogin;
    @BindView(R.id.tv_cacheSize)
    TextView tvCacheSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would find nothing.
        contentView(R.layout.settings_activity);
        initStateBar(R.color.transparent);

        // The fields are filled by direct lookups here, so they are set before initDate attaches
        // listeners to them.
        rlClearCache = (RelativeLayout) findViewById(R.id.rl_clear_cache);
        rl_upgrade = (RelativeLayout) findViewById(R.id.rl_upgrade);
        rl_subwayhotline = (RelativeLayout) findViewById(R.id.rl_subwayhotline);
        rlAboutUs = (RelativeLayout) findViewById(R.id.rl_about_us);
        rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        bntLogin = (Button) findViewById(R.id.bnt_login);
        tvCacheSize = (TextView) findViewById(R.id.tv_cacheSize);

        initDate();
    }

    private void initDate() {
        setTitleName("设置");
        // Passing this compiles only because BaseActivity is a View.OnClickListener; every click
        // arrives in onClick below.
        rlClearCache.setOnClickListener(this);
        rl_upgrade.setOnClickListener(this);
        rl_subwayhotline.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        bntLogin.setOnClickListener(this);

        // If getTotalCacheSize throws, cacheSize stays null and string concatenation renders the
        // label as "清除缓存  (null)".
        String cacheSize = null;
        try {
            cacheSize = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvCacheSize.setText("清除缓存  (" + cacheSize + ")");
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch acts on the ids registered in
        // initDate; any other id falls to default and does nothing here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bnt_login:
                showLogoutDialog();
                break;
            case R.id.rl_clear_cache:
                //清除页面缓存
                showDialog();
                break;
            case R.id.rl_upgrade:
                //版本升级
               openActivity(VersionUpgradeActivity.class, new Bundle());
                break;
            case R.id.rl_subwayhotline:
                //地铁热线
                SubwayHotline();
                break;

            case R.id.rl_about_us:
                openActivity(AboutUsActivity.class, new Bundle());
                break;
            case R.id.rl_feedback:
                //意见反馈

                openActivity(FeedbackActivity.class, new Bundle());
                break;
            default:
                break;
        }
    }


    private void showLogoutDialog() {
         final CustomDialog customDialog = new CustomDialog(this, R.style.mystyle,
            R.layout.customdialog_clear_cache, "确定退出北京地铁？", "温馨提示", "取消", "确定");
           // confirmOnclick only closes the dialog, while cancelOnclick performs the sign-out.
           customDialog.setBtnListener(new CustomDialog.DialogListener() {
            @Override
            public void confirmOnclick() {
                customDialog.dismiss();
            }

            @Override
            public void cancelOnclick() {
                // Removes the four stored user keys, so later reads of them find nothing stored.
                SharePreferenceUtil.remove(SettingsActivity.this, "volUserid");
                SharePreferenceUtil.remove(SettingsActivity.this, "volusername");
                SharePreferenceUtil.remove(SettingsActivity.this, "ordinary");
                SharePreferenceUtil.remove(SettingsActivity.this, "audit_status");

                customDialog.dismiss();
                // The LoginEvent is posted on the RxBus before finish() so that subscribers
                // elsewhere can react to the sign-out while this screen closes.
                RxBus.getDefault().post(new LoginEvent("cancel", "volunteer"));
                finish();
            }
        });
        customDialog.show();
    }


    private void showDialog() {
        final CustomDialog customDialog = new CustomDialog(this, R.style.mystyle,
                R.layout.customdialog_clear_cache, "确定清除所有缓存内容？" + "清除后需要重新加载图片。", "清除缓存", "清除","取消");
        customDialog.setBtnListener(new CustomDialog.DialogListener() {

            @Override
            public void confirmOnclick() {
                DataCleanManager dm = new DataCleanManager();
                try {
                    dm.clearAllCache(SettingsActivity.this);
                    dm.getTotalCacheSize(SettingsActivity.this);
                    tvCacheSize.setText("清除缓存");
                    ToastUtil.showMsg("清除成功");
                    customDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void cancelOnclick() {
                customDialog.dismiss();
            }
        });

        customDialog.show();

    }

    /**
     * 清除缓存成功对话框
     */
    private void showCacheClearedDialog() {
        // Both callbacks only dismiss, so either button closes this one-button notice.
        final CustomDialogOne dialog = new CustomDialogOne(this, R.style.mystyleAddress,
                R.layout.customdialog_no_address, "", "清除缓存成功!", "", "我知道啦!");
        dialog.setBtnListener(new CustomDialogOne.DialogListener() {
            @Override
            public void confirmOnclick() {
                dialog.dismiss();
            }

            @Override
            public void cancelOnclick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 地铁热线
     */
    private void SubwayHotline() {

        // The progress dialog opened here is closed in doOnTerminate, which runs when the request
        // either completes or errors.
        showProgressDialog();
        // The subscription is stored in the inherited mSubscription field.
        mSubscription = mDataManager.loadPostJsonInfo("https://app.metro.example/metroAPP/api/text/select", null).doOnTerminate(new Action0() {
            @Override
            public void call() {
                hideProgressDialog();
            }
        }).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String jsonInfo) {
                // The response JSON is mapped to SubwayHotlineBean, and its text content is used
                // as the phone number.
                SubwayHotlineBean model = JsonUtil.getModel(jsonInfo, SubwayHotlineBean.class);
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; the user
                // still has to place the call.
                Intent intent = new Intent().setData(Uri.parse("tel:" + model.getTextContent())).setAction(Intent.ACTION_DIAL);
                startActivity(intent);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });
    }


}
