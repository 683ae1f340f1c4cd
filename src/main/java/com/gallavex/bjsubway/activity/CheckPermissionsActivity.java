/*
 * Asks once per activity instance, on Android 6.0 or later, for whichever listed location, storage
 * and phone-state permissions are not yet granted. It then warns with a single toast if any were
 * refused. onResume builds the list of missing permissions and requests them under a fixed request
 * code. onRequestPermissionsResult reacts only to that code and scans the grant results.
 * Subclasses can replace needPermissions before the first resume, because the array is protected
 * and not final.
 */
package com.gallavex.bjsubway.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.bm.core.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检查：启动时申请定位、存储、手机状态权限（Android 6.0 起的运行时权限）
 */
public class CheckPermissionsActivity extends BaseFragmentActivity {

    /**
     * Request code shared by the request and its callback; results that carry any other code are
     * ignored here.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    // 只在第一次进入时申请，拒绝后不反复弹出
    private boolean isNeedCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before requesting, so the resume that follows the system dialog does
        // not ask again. Below API 23 permissions are granted at install, so nothing is checked.
        if (isNeedCheck && Build.VERSION.SDK_INT >= 23) {
            isNeedCheck = false;
            List<String> denied = new ArrayList<>();
            for (String perm : needPermissions) {
                if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(perm);
                }
            }
            // When every permission is already granted, no request is made and no dialog appears.
            if (denied.size() > 0) {
                ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]),
                        PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // break makes the toast appear at most once per result, even when several permissions
            // were refused. An empty result array shows no toast.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    toast("缺少定位或存储权限，部分功能无法使用，请在设置中开启");
                    break;
                }
            }
        }
    }
}
