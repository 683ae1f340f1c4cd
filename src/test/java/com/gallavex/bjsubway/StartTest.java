/*
 * Drives a first start and a later one in the same test. The welcome screen gets 3.1 s of looper
 * time, then hands over to the six-page guide. The last page's button opens the main screen, with
 * its four tabs and the home fragment. A second launch, with the stored state left as the first
 * run set it, goes straight to the main screen.
 */
package com.gallavex.bjsubway;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.gallavex.bjsubway.activity.MainActivity;
import com.gallavex.bjsubway.activity.SplashActivity;
import com.gallavex.bjsubway.activity.WelcomeActivity;
import com.gallavex.bjsubway.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1: welcome, the first-run guide and its enter button, then the main screen; later starts skip the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheGuideThenTheMainScreen() throws Exception {
        TestSupport.prepare();
        TestSupport.launch(WelcomeActivity.class);
        // Gives the welcome screen 3.1 s of main-looper and real time before follow polls, for up
        // to 5 s, for the activity it starts.
        TestSupport.pass(3100);
        Activity guide = TestSupport.follow(5000);
        assertTrue(String.valueOf(guide), guide instanceof SplashActivity);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(6, pager.getAdapter().getCount());
        // Index 5 is the last of the six pages counted above.
        pager.setCurrentItem(5);
        guide.findViewById(R.id.rl_button).performClick();

        Activity main = TestSupport.follow(5000);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        for (int id : new int[]{R.id.ll_main_home, R.id.ll_main_metro, R.id.ll_main_read, R.id.ll_main_center}) {
            assertTrue(main.findViewById(id).isShown());
        }
        // Index 0 is the first fragment the manager holds.
        assertTrue(((FragmentActivity) main).getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);

        // prepare is not called again, so this launch runs on whatever the first run stored.
        TestSupport.launch(WelcomeActivity.class);
        TestSupport.pass(3100);
        assertTrue(TestSupport.follow(5000) instanceof MainActivity);
    }
}
