/*
 * Shows a welcome image for three seconds, then opens MainActivity when
 * SharePreferenceUtil.isFirstShow returns true and SplashActivity otherwise, finishing itself in
 * both cases. Each launch also removes the "remind" preference. The delayed task lives on a
 * main-thread handler that onDestroy clears.
 */
package com.gallavex.bjsubway.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bm.core.base.BaseActivity;
import com.bm.core.util.SharePreferenceUtil;
import com.bumptech.glide.Glide;
import com.gallavex.bjsubway.R;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity  {

    private static String TAG = SplashActivity.class.getSimpleName();
    /**
     * Delay in milliseconds.
     */
    private static int SPLASH_DISPLAY_LENGHT = 3000; // 延迟三秒
    private ImageView ivWelcomSp;
    /**
     * The main looper makes the delayed task run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        initView();

        SharePreferenceUtil.remove(this,"remind");
    }

    private void initView() {
        ivWelcomSp = (ImageView) findViewById(R.id.iv_welcom_sp);

        Glide.with(this).load(R.drawable.welcome_01).into(ivWelcomSp);

        process(SPLASH_DISPLAY_LENGHT);
    }

    /**
     * The parameter shadows the static field and receives its value, 3000.
     */
    private void process(int SPLASH_DISPLAY_LENGHT) {

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (SharePreferenceUtil.isFirstShow(WelcomeActivity.this)) {
                    openActivity(MainActivity.class);
                    finish();
                }else {
                    openActivity(SplashActivity.class);
                    finish();
                }

            }
        }, SPLASH_DISPLAY_LENGHT);

    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay ends opens no next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
