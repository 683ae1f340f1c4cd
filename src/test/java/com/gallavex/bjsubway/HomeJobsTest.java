/*
 * Drives the main screen in Robolectric through the home-screen jobs, acting as a user would:
 * clicks, back presses, touch drags, pushed messages and new location fixes. Each action is
 * followed by TestSupport.pass, which lets simulated time run so delayed work and stub-server
 * replies arrive before anything is checked. The tests then check the screen's texts, shared
 * preferences, dialogs, notifications and the lists the stub server records. Server lists are read
 * through serverList, which copies a list under its own lock, so a count taken before an action
 * can be compared with the count after it. Each test starts from TestSupport.prepare and ends with
 * the stubs.time property cleared.
 */
package com.gallavex.bjsubway;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bm.core.util.JsonUtil;
import com.bm.core.util.ScreenUtils;
import com.bm.core.util.SharePreferenceUtil;
import com.gallavex.bjsubway.activity.AlarmSettingActivity;
import com.gallavex.bjsubway.activity.CaptureActivity;
import com.gallavex.bjsubway.activity.GuideBy3DActivity;
import com.gallavex.bjsubway.activity.MainActivity;
import com.gallavex.bjsubway.activity.OperationNoticeActivity;
import com.gallavex.bjsubway.activity.PlatAormListActivity;
import com.gallavex.bjsubway.activity.SearchActivity;
import com.gallavex.bjsubway.activity.WebActivity;
import com.gallavex.bjsubway.fragment.CenterFragment;
import com.gallavex.bjsubway.fragment.MetroRingFragment;
import com.gallavex.bjsubway.fragment.ReadFragment;
import com.gallavex.bjsubway.model.AlarmInfo;
import com.gallavex.bjsubway.model.RemindInfoBean;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.gallavex.bjsubway.TestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2-J7: the main screen, location, the home tab, its alarms, the arrival reminder and the shortcuts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HomeJobsTest {

    /**
     * Runs before every test, so each test starts from the state TestSupport.prepare builds.
     */
    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    /**
     * homeShowsNearestStationsRefreshesAndCaches sets stubs.time. Clearing it after every test
     * keeps that pinned time out of the tests that follow.
     */
    @After
    public void realTime() {
        System.clearProperty("stubs.time");
    }

    /** J2: disclaimer on first run, the four tabs, the search entry, back twice to exit (logged). */
    @Test
    public void mainScreenTabsDisclaimerAndExit() throws Exception {
        // setup() runs create, start and resume. The controller is kept so the screen can be
        // paused, stopped and destroyed by hand later.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        // Unlike the other tests, this one does not set isRead beforehand, so the first-run
        // disclaimer is expected to come up within these two seconds.
        TestSupport.pass(2000);
        Dialog disclaimer = null;
        // More than one dialog may have been shown. The disclaimer is the one still showing that
        // holds the read button; if several match, the last one wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.btn_disclaimer_read) != null) {
                disclaimer = d;
            }
        }
        assertNotNull(disclaimer);
        // The dialog loads a bundled asset page, and the next line requires that asset to exist
        // and be non-empty, so a missing file fails here rather than passing with a blank dialog.
        assertEquals("file:///android_asset/disclaimer.html", shadowOf((WebView) disclaimer.findViewById(R.id.wb)).getLastLoadedUrl());
        assertTrue(main.getAssets().open("disclaimer.html").available() > 0);
        disclaimer.findViewById(R.id.btn_disclaimer_read).performClick();
        assertFalse(disclaimer.isShowing());
        // Tapping read must both close the dialog and store isRead as true. The other tests set
        // isRead directly to keep the dialog out of the way.
        assertEquals(true, SharePreferenceUtil.get(main, "isRead", false));

        // Tabs and fragments are paired by index: clicking tabs[i] must show fragments[i]. Each
        // click gets 300 ms for the fragment switch before TestSupport.shown is read.
        int[] tabs = {R.id.ll_main_metro, R.id.ll_main_read, R.id.ll_main_center};
        Class<?>[] fragments = {MetroRingFragment.class, ReadFragment.class, CenterFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            TestSupport.pass(300);
            assertEquals(fragments[i], shown(main).getClass());
        }
        main.findViewById(R.id.ll_main_search).performClick();
        // getNextStartedActivity removes the intent it returns, so each later check in this test
        // sees only what was started after it.
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The GPS log size is taken before exiting, so the later check counts only the entry the
        // exit adds.
        int logged = serverList("Home", "GPS_LOG").size();
        // The first back press only shows the exit hint toast and keeps the screen. The second
        // press, sent before any time passes, finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        // The exit entry is expected only after the screen is destroyed and 1.5 s have passed. It
        // must be exactly one new entry with type "1"; the start entry checked in
        // locationFixesFeedThePosition has type "0".
        c.pause().stop().destroy();
        TestSupport.pass(1500);
        List<Map<String, Object>> log = serverList("Home", "GPS_LOG");
        assertEquals(logged + 1, log.size());
        assertEquals("1", log.get(logged).get("type"));
        // the app back in front on another screen: the closed main screen sets no location alarm
        Robolectric.buildActivity(OperationNoticeActivity.class).setup();
        // The AlarmManager is reached through the finished main screen's context. The check is
        // that nothing at all is scheduled once the other screen has come up.
        assertTrue(shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }

    /** J3: the start is logged, and each new fix becomes the app's position. */
    @Test
    public void locationFixesFeedThePosition() throws Exception {
        // The stored position is zeroed first, so the later check against TestSupport.LAT can only
        // pass if the launch's fix was actually written.
        DataConfig.setLatitude(0);
        DataConfig.setLongitude(0);
        int logged = serverList("Home", "GPS_LOG").size();
        TestSupport.launch(MainActivity.class);
        TestSupport.pass(2500);
        // The entry at index logged is the one this launch added. Its location string puts
        // longitude before latitude, the reverse of the giveLocation argument order.
        assertEquals("0", serverList("Home", "GPS_LOG").get(logged).get("type"));
        assertEquals(TestSupport.LNG + "," + TestSupport.LAT, serverList("Home", "GPS_LOG").get(logged).get("location"));
        assertEquals(TestSupport.LAT, DataConfig.getLatitude(), 1e-6);
        // A second fix must replace the first within 2.5 s. For example, latitude 39.9083 and
        // longitude 116.4115 must be read back to within 1e-6.
        TestSupport.giveLocation(39.9083, 116.4115);
        TestSupport.pass(2500);
        assertEquals(39.9083, DataConfig.getLatitude(), 1e-6);
        assertEquals(116.4115, DataConfig.getLongitude(), 1e-6);
    }

    /** J4: nearest stations with status, trains and exits, weather; pull to refresh; the cache at the next start. */
    @Test
    public void homeShowsNearestStationsRefreshesAndCaches() throws Exception {
        // Pinning the time to 05:00, before the first train, is what the first-train-not-yet-gone
        // status and the 05:18 time below depend on.
        System.setProperty("stubs.time", "2026-12-17T05:00");
        MainActivity main = TestSupport.launch(MainActivity.class);
        TestSupport.pass(3000);
        List<String> t = TestSupport.texts(main);
        // The nearer station must be listed before the other. The whole text list is passed as the
        // message, so a failure shows everything that was on screen.
        assertTrue(t.toString(), t.indexOf("天安门西") < t.indexOf("天安门东"));
        assertTrue(t.contains("首班车还未发出"));
        assertTrue(t.contains("建国门方向"));
        assertTrue(t.contains("05:18"));
        assertTrue(((TextView) main.findViewById(R.id.tv_home_wind)).getText().toString().endsWith("级"));
        // Only after ll_home_look is tapped must the 90m distance and the nearby place name appear
        // among the texts.
        main.findViewById(R.id.ll_home_look).performClick();
        t = TestSupport.texts(main);
        assertTrue(t.toString(), t.contains("90m") && t.contains("国家大剧院"));

        // The position is moved near 39.9083,116.4115 before the pull, so the refresh must bring
        // 王府井 to the top.
        TestSupport.giveLocation(39.9083, 116.4115);
        TestSupport.pass(2500);
        View ptr = main.findViewById(R.id.ptr_home_main);
        // One gesture, with every event sharing the same down time: it starts at y 20 and moves to
        // 200, then 600, then lifts, so the view sees a 580-pixel pull as a single touch sequence.
        long now = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 600, 0));
        TestSupport.pass(2500);
        assertEquals("王府井", firstStation(main));

        // offline: the station list can't be had, the cached one stays
        TestSupport.giveLocation(TestSupport.LAT, TestSupport.LNG);
        // Removing the station/list handler from the stub server's REST map makes that request
        // fail. The finally block puts it back, even when an assertion throws, so later tests
        // still find it.
        Map<String, Object> rest = TestSupport.server("StubServer", "REST");
        Object handler = rest.remove("station/list");
        try {
            // The position is back at the default, but the first station must still be 王府井 from
            // the earlier run's cache, along with the notice text shown with it.
            MainActivity again = TestSupport.launch(MainActivity.class);
            TestSupport.pass(2500);
            assertEquals("王府井", firstStation(again));
            assertTrue(TestSupport.texts(again).contains("王府井站B口临时封闭"));
        } finally {
            rest.put("station/list", handler);
        }
    }

    /** J5: add a last-train alarm (stations swapped), see its card, drag it off to delete it; pushed reminders. */
    @Test
    public void lastTrainAlarmAddShowDelete() throws Exception {
        // isRead is set up front so the disclaimer dialog cannot cover the alarm card or catch the
        // drag.
        SharePreferenceUtil.put(RuntimeEnvironment.getApplication(), "isRead", true);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        TestSupport.pass(3000);
        // The stored deviceToken serves as the user id; alarmsOf keeps only the server's alarms
        // whose userId equals it.
        String user = (String) SharePreferenceUtil.get(main, "deviceToken", "");
        main.findViewById(R.id.ll_add_alarm).performClick();
        // The main screen is paused while the setting screen is in front. The resume further down
        // is what has it load and show the new card.
        c.pause();
        Activity setting = TestSupport.follow(3000);
        assertTrue(setting instanceof AlarmSettingActivity);
        // Start is set to 西直门 and end to 天安门西. The exchange tap then swaps them, which is why the
        // card later reads 天安门西 - 西直门.
        pickStation(setting, R.id.et_alarm_start, "西直门", "108");
        pickStation(setting, R.id.et_alarm_end, "天安门西", "103");
        setting.findViewById(R.id.iv_alarm_exchange).performClick();
        // Overlay permission is granted before confirming; then the success toast, the setting
        // screen finishing and the stored alarm are all checked.
        ShadowSettings.setCanDrawOverlays(true);
        setting.findViewById(R.id.btn_alarm_ok).performClick();
        TestSupport.pass(2000);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(setting.isFinishing());
        Map<String, Object> stored = alarmsOf(user).get(0);
        // No cycle is picked in this test, so "8" is the cycle the setting screen sends when none
        // is chosen.
        assertEquals("8", stored.get("alarmCycle"));

        c.resume();
        TestSupport.pass(2000);
        View card = alarmCard(main);
        assertEquals("天安门西 - 西直门", ((TextView) card.findViewById(R.id.tv_alarm_name)).getText().toString());
        // The card's time line is the label followed by the endAlarmTime the server stored, so the
        // two must agree exactly.
        assertEquals("末班车提醒:" + stored.get("endAlarmTime"), ((TextView) card.findViewById(R.id.tv_alarm_time)).getText().toString());

        // The drag starts 2 pixels inside the right screen edge, 5 pixels below the card's top
        // margin. drag is the card's right margin negated plus 120: a right margin of -300 gives
        // 420, so the finger moves 420 pixels left.
        int x = ScreenUtils.getScreenWidth() - 2;
        int y = ((ViewGroup.MarginLayoutParams) card.getLayoutParams()).topMargin + 5;
        int drag = -((ViewGroup.MarginLayoutParams) card.getLayoutParams()).rightMargin + 120;
        long now = SystemClock.uptimeMillis();
        // The events go to the activity rather than the card, so they pass through the window's
        // normal touch dispatch.
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x - drag, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x - drag, y, 0));
        TestSupport.pass(2000);
        // A drag that far must delete the alarm on the server and also remove the card from the
        // layout.
        assertTrue(alarmsOf(user).isEmpty());
        assertNull(alarmCard(main));

        // the push service hands the app a last-train reminder: its dialog, and the cards fetched again
        List<Map<String, Object>> alarms = TestSupport.server("Metro", "ALARMS");
        // The test adds to the server's own list, so it takes the same lock serverList takes. The
        // card fetch that follows the push must then find this alarm.
        synchronized (alarms) {
            alarms.add(stored);
        }
        push(main, "{\"type\":\"alarm\",\"startStationName\":\"天安门西\",\"endStationName\":\"西直门\",\"alarmTime\":\"22:50\"}");
        Dialog last = ShadowDialog.getLatestDialog();
        assertEquals("天安门西——西直门", ((TextView) last.findViewById(R.id.tv_arrive_name)).getText().toString());
        assertEquals("22:50", ((TextView) last.findViewById(R.id.tv_remind_time)).getText().toString());
        assertNotNull(alarmCard(main));
        // iv_tockImage stays hidden after the alarm message and becomes visible only once the type
        // 6 message arrives.
        assertEquals(View.GONE, main.findViewById(R.id.iv_tockImage).getVisibility());
        push(main, "{\"type\":\"6\"}");
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_tockImage).getVisibility());
    }

    /**
     * Builds a push message holding only the custom JSON and hands it to the message handler on
     * the push agent, as if the push service had delivered it. It then lets 2 s pass so the dialog
     * can show and the card fetch can finish.
     */
    private static void push(Context context, String custom) {
        UMessage message = new UMessage();
        message.custom = custom;
        PushAgent.getInstance(context).getMessageHandler().dealWithCustomMessage(context, message);
        TestSupport.pass(2000);
    }

    /** J6: a route reminder as the route screen stores it; fixes near each station remind, the last ends it. */
    @Test
    public void arrivalReminderFollowsTheRoute() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.put(app, "isRead", true);
        // The remind JSON has the shape the route detail screen stores when its reminder box is
        // ticked: both ends, plus the remaining stations in order with their coordinates.
        SharePreferenceUtil.put(app, "remind", "{\"startStation\":\"天安门西\",\"endStation\":\"复兴门\",\"stationList\":["
                + "{\"name\":\"西单\",\"latitude\":39.9075,\"longitude\":116.3742},"
                + "{\"name\":\"复兴门\",\"latitude\":39.9070,\"longitude\":116.3567}]}");
        MainActivity main = TestSupport.launch(MainActivity.class);
        TestSupport.pass(3000);
        // With two stations left, the card counts 2. No notification may be posted before any fix
        // arrives.
        assertEquals("换乘到站提醒:2站", ((TextView) alarmCard(main).findViewById(R.id.tv_alarm_time)).getText().toString());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());

        // This fix is 0.0058 degrees of longitude east of 西单, roughly 500 m at this latitude. It
        // must still count as arriving: a dialog, notification 1, a vibration, and 西单 dropped from
        // the stored list so 复兴门 comes first.
        TestSupport.giveLocation(39.9075, 116.3800);
        TestSupport.pass(2500);
        assertEquals("西单站", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_arrive_name)).getText().toString());
        assertTrue(shadowOf(nm).getNotification(1).extras.getCharSequence("android.text").toString().startsWith("西单站"));
        assertNotNull(shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        RemindInfoBean left = JsonUtil.getModel((String) SharePreferenceUtil.get(app, "remind", ""), RemindInfoBean.class);
        assertEquals("复兴门", left.getStationList().get(0).getName());

        // Reaching the last station ends the reminder: the remind key is emptied and the card
        // disappears.
        TestSupport.giveLocation(39.9072, 116.3580);
        TestSupport.pass(2500);
        assertEquals("复兴门站", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_arrive_name)).getText().toString());
        assertEquals("", SharePreferenceUtil.get(app, "remind", ""));
        assertNull(alarmCard(main));
    }

    /** J7: scan, notices, the station guide (AR page or 3D guide), passenger notice, late certificate, lost and found. */
    @Test
    public void homeShortcutsOpenTheirScreens() throws Exception {
        SharePreferenceUtil.put(RuntimeEnvironment.getApplication(), "isRead", true);
        MainActivity main = TestSupport.launch(MainActivity.class);
        TestSupport.pass(3000);
        ShadowActivity s = shadowOf(main);
        main.findViewById(R.id.ib_home_scan).performClick();
        ShadowActivity.IntentForResult scan = s.getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Only the low 16 bits are compared, because a request started from a fragment carries the
        // fragment's index in the upper bits of the request code.
        assertEquals(100, scan.requestCode & 0xffff);
        main.findViewById(R.id.ib_home_msg).performClick();
        assertEquals(OperationNoticeActivity.class.getName(), s.getNextStartedActivity().getComponent().getClassName());

        // ids and pages are paired by index, and each tap must open WebActivity on an address
        // ending in that page. At the default position, the station guide's page path carries
        // station id 103.
        int[] ids = {R.id.ll_station_guide, R.id.ll_passenger, R.id.ll_late, R.id.ll_lost_back};
        String[] pages = {"/metroServer/vr/103/html/index.html", "/metroAPP/subway/p29.html", "/metroAPP/subway/p32.html",
                "/metroAPP/subway/p35.html"};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            Activity web = TestSupport.follow(3000);
            assertTrue(web instanceof WebActivity);
            String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
            assertTrue(url, url.endsWith(pages[i]));
        }
        // a station without the AR page opens the 3D guide
        TestSupport.giveLocation(39.9083, 116.4115);
        // A new main screen is launched at this position, so its nearest station, 105, drives the
        // guide. That station has no AR page, so the guide opens GuideBy3DActivity with the
        // station id.
        MainActivity there = TestSupport.launch(MainActivity.class);
        TestSupport.pass(3000);
        there.findViewById(R.id.ll_station_guide).performClick();
        Intent guide = shadowOf(there).getNextStartedActivity();
        assertEquals(GuideBy3DActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("105", guide.getStringExtra("stationId"));
    }

    /**
     * Taps a station field and checks that it asks PlatAormListActivity for a result. It answers
     * RESULT_OK with the name and id the list screen would give; the field must then show the
     * name.
     */
    private static void pickStation(Activity setting, int field, String name, String id) {
        setting.findViewById(field).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(PlatAormListActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("name", name).putExtra("id", id));
        assertEquals(name, ((TextView) setting.findViewById(field)).getText().toString());
    }

    private static String firstStation(Activity main) {
        return ((TextView) main.findViewById(R.id.tv_home_station_name)).getText().toString();
    }

    /**
     * Returns the first child of rl_home_main tagged with an AlarmInfo, or null when there is
     * none. The delete check and the end of the arrival reminder both rely on that null.
     */
    private static View alarmCard(Activity main) {
        ViewGroup rl = (ViewGroup) main.findViewById(R.id.rl_home_main);
        for (int i = 0; i < rl.getChildCount(); i++) {
            if (rl.getChildAt(i).getTag() instanceof AlarmInfo) {
                return rl.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Filters a snapshot, not the live list. A list with no alarm for this user comes back empty,
     * never null.
     */
    private static List<Map<String, Object>> alarmsOf(String user) throws Exception {
        List<Map<String, Object>> out = new java.util.ArrayList<>();
        for (Map<String, Object> a : serverList("Metro", "ALARMS")) {
            if (user.equals(a.get("userId"))) {
                out.add(a);
            }
        }
        return out;
    }

    /**
     * Copies the list while holding its lock, the same lock the test takes when it adds an alarm.
     * Callers get a snapshot whose size and entries stay fixed while they compare them.
     */
    private static List<Map<String, Object>> serverList(String cls, String field) throws Exception {
        List<Map<String, Object>> l = TestSupport.server(cls, field);
        synchronized (l) {
            return new java.util.ArrayList<>(l);
        }
    }
}
