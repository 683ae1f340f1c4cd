package com.gallavex.bjsubway;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.gallavex.bjsubway.activity.MainActivity;
import com.gallavex.bjsubway.activity.SplashActivity;
import com.gallavex.bjsubway.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: runs the launcher activity in Robolectric against the stub server, follows each screen
 * the app opens (pressing "enter" on the last page of the first-run guide as a person would) and prints what
 * each screen shows. Not named like a test, so the plain test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        Result r = new JUnitCore().run(Launcher.class);
        for (Failure f : r.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        TestSupport.prepare();
        Activity screen = TestSupport.launch(WelcomeActivity.class);
        for (int i = 0; screen != null && i < 6; i++) {
            TestSupport.pass(screen instanceof MainActivity ? 5000 : 500);
            show(screen);
            if (screen instanceof MainActivity) {
                break;
            }
            if (screen instanceof SplashActivity) {
                ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                TestSupport.pass(300);
                show(screen);
                screen.findViewById(R.id.rl_button).performClick();
            }
            screen = TestSupport.follow(10000);
        }
    }

    private static void show(Activity a) {
        System.out.println("=== " + a.getClass().getSimpleName());
        for (String t : TestSupport.texts(a)) {
            System.out.println("  " + t);
        }
    }
}
