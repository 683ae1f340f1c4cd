/*
 * Checks whether a newer build of the app is available and, if the user agrees, starts downloading
 * it. When the activity is created, initView reads the installed version code and name and posts
 * the platform to the version endpoint, showing a progress dialog until the request ends. The
 * reply's version code is compared with the installed one; only a higher code reveals the save
 * button and stores the download address in filePath. Clicking that button runs showDialog, which
 * checks the network and asks again on non-WiFi connections before download hands the address to
 * MyDownloadService.
 */
package com.gallavex.bjsubway.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.core.base.BaseActivity;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.util.JsonUtil;
import com.bm.core.util.NetworkUtil;
import com.bm.core.util.ToastUtil;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.bean.VersionUpBean;
import com.gallavex.bjsubway.service.MyDownloadService;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

/**
 * 版本升级
 */
public class VersionUpgradeActivity extends BaseActivity {

    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_uCode)
    TextView tv_uCode;
    @BindView(R.id.bt_save)
    Button bt_save;
    private String code;
    /**
     * Package download address; written only when the server reports a higher version code, and
     * read by both download actions in showDialog.
     */
    public String filePath;
    private Intent mUpdateIntent;


    public String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.vu_version_upgrade);
        unbinder = ButterKnife.bind(this);
        initStateBar(R.color.sys_bar_background);
        setTitleName("检测升级");
        bt_save.setOnClickListener(this);
        initView();
        code = getVersionName(this);


    }

    /**
     * Installed version code, compared with the server's vcode; if the package lookup throws, it
     * keeps its default 0.
     */
    int versionCode;


    /**
     * 获取版本
     */
    private void initView() {
        // Both values come from the installed package, so versionCode must be filled before the
        // request below replies, because onNext compares against it.
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvCode.setText("v" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Request body sent to the version endpoint; only the platform is sent.
        Map<String, String> map = new HashMap<>();
        map.put("platform", "android");
        showProgressDialog();
        // doOnTerminate hides the progress dialog after both a successful reply and an error, so
        // the spinner cannot stay up after a failed request.
        mSubscription = mDataManager.loadPostJsonInfo("https://api.transit.example/metroAPP/api/version/select", map)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideProgressDialog();
                    }
                })
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String jsonInfo) {
                        // The reply is parsed into VersionUpBean; vname is only for display, vcode
                        // decides the outcome.
                        VersionUpBean model = JsonUtil.getModel(jsonInfo, VersionUpBean.class);
                        String vname = model.getVname();
                        int vcode = model.getVcode();
                        // Only a strictly higher code counts as an upgrade: with installed 12,
                        // server 13 shows the button and stores filePath, while server 12 shows
                        // the up-to-date text and hides the button.
                        if (vcode > versionCode) {
                            bt_save.setVisibility(View.VISIBLE);
                            filePath = model.getFilepath();
                            tv_uCode.setText("检测到最新v" + vname + "版本");
                        } else {
                            tv_uCode.setText("当前已是最新版本");
                            bt_save.setVisibility(View.GONE);
                        }

                    }
                    @Override
                    public void onError(Throwable e) {
                        // Errors go to the base subscriber's handling only; the screen text and
                        // button stay as they were.
                        super.onError(e);

                    }
                });
    }

    /**
     * 需要升级时的dialog
     */
    private void showDialog() {
        try {
            Dialog dialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage(
                            message)
                    .setNegativeButton("稍候再说", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    }).setNeutralButton("立即下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            // With no connection the download is not attempted and a toast is
                            // shown instead.
                            if (NetworkUtil.checkConnection(VersionUpgradeActivity.this)) {// 有网络连接
                                // On WiFi the download starts at once; on any other connection a
                                // second dialog asks for confirmation first, because of mobile
                                // data use.
                                if (NetworkUtil
                                        .isWifi(VersionUpgradeActivity.this)) {// WIFI网络
                                    try {
                                        download(filePath);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Dialog dialog1 = new AlertDialog.Builder(
                                            VersionUpgradeActivity.this)
                                            .setTitle("提示")
                                            .setMessage(
                                                    "您当前不是WIFI网络，是否继续下载？")
                                            .setNegativeButton("稍候再说", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setNeutralButton("确认下载", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    dialog.dismiss();
                                                    try {
                                                        download(filePath);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            })
                                            .create();
                                    dialog1.show();

                                }
                            } else {

                                ToastUtil.showMsg("当前网络不可用，请稍候再试！");
                            }
                        }
                    }).create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载新版本安装包
     *
     * @param filepath
     */
    private void download(String filepath) {
        // API 9 and above download through MyDownloadService, passing the address and the display
        // name as extras; older releases open the address in a viewer activity instead.
        if(Build.VERSION.SDK_INT >= 9){
            Intent service = new Intent(VersionUpgradeActivity.this,MyDownloadService.class);
            service.putExtra("url",filepath);
            service.putExtra("appName","北京地铁");
            startService(service);
        }else{
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(filepath));
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the save button is handled here; other clicks go to the base class first.
        switch (v.getId()) {
            case R.id.bt_save:
                showDialog();
                break;
        }
    }

    /**
     * [获取应用程序版本名称信息]
     *
     * @param context
     * @return 当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;

    }

    /**
     * [获取应用程序版本号信息]
     *
     * @param context
     * @return 当前应用的版本号
     */
    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;

    }

    /**
     * 获取程序的PackageInfo
     *
     * @param context
     */
    private static PackageInfo getPackageInfo(Context context) {
        // Returns null if the package lookup throws, so callers that read fields from it need the
        // lookup to succeed.
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }


}
