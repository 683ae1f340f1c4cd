package com.bm.core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bm.core.data.RxBus;
import com.bm.core.util.SharePreferenceUtil;
import com.gallavex.bjsubway.activity.VersionUpgradeActivity;
import com.gallavex.bjsubway.model.LifecycleEvent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import cn.finalteam.galleryfinal.FunctionConfig;

/**
 * The application. It registers for push (the device token is kept under "deviceToken") and posts
 * a LifecycleEvent on RxBus when the app comes to the foreground (type 0) or goes to the
 * background (type 1).
 */
public class App extends Application {
    private static App instance;
    private static FunctionConfig functionConfig;
    private int startedActivities;

    public static App getInstance() {
        return instance;
    }

    /**
     * The photo picker's options: pick or take photos.
     */
    public static FunctionConfig getFunctionConfig() {
        if (functionConfig == null) {
            functionConfig = new FunctionConfig.Builder().setEnableCamera(true).build();
        }
        return functionConfig;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new LifecycleCounter());
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                SharePreferenceUtil.put(App.this, "deviceToken", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    /**
     * The installed versionCode, as text.
     */
    public String getVersionCode() {
        return String.valueOf(VersionUpgradeActivity.getVersionCode(this));
    }

    /**
     * Counts started activities: the first start means foreground, the last stop background.
     */
    private class LifecycleCounter implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            if (startedActivities++ == 0) {
                RxBus.getDefault().post(new LifecycleEvent(0));
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--startedActivities == 0) {
                RxBus.getDefault().post(new LifecycleEvent(1));
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
