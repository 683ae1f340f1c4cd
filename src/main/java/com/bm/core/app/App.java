package com.bm.core.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.bm.core.data.RxBus;
import com.bm.core.util.JsonUtil;
import com.bm.core.util.SharePreferenceUtil;
import com.gallavex.bjsubway.activity.VersionUpgradeActivity;
import com.gallavex.bjsubway.model.LifecycleEvent;
import com.gallavex.bjsubway.model.RemindNotifyInfo;
import com.gallavex.bjsubway.views.AlarmDialog;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import cn.finalteam.galleryfinal.FunctionConfig;

/**
 * The application. It registers for push (the device token is kept under "deviceToken"), handles
 * pushed reminders, and posts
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
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setMessageHandler(new RemindMessageHandler());
        pushAgent.register(new IUmengRegisterCallback() {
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
     * Reads a pushed message's custom JSON into a RemindNotifyInfo and posts it on RxBus, on the main
     * thread; a last-train reminder ("alarm") also shows its dialog.
     */
    private class RemindMessageHandler extends UmengMessageHandler {
        @Override
        public void dealWithCustomMessage(Context context, final UMessage msg) {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    RemindNotifyInfo info = JsonUtil.getModel(msg.custom, RemindNotifyInfo.class);
                    RxBus.getDefault().post(info);
                    if ("alarm".equals(info.getType())) {
                        AlarmDialog.showLastDialog(info, App.this);
                    }
                }
            });
        }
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
