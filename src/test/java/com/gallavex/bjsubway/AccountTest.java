/*
 * Robolectric tests that drive the rider account screens from end to end. Each test builds
 * activities, types into fields, clicks, lets time pass with TestSupport.pass, and picks up newly
 * opened screens with TestSupport.follow. Results are judged by toasts, dialogs, started intents,
 * stored preferences and the stub server's Account records. Some tests change the stub server's
 * REST routes and restore them in finally blocks, so later tests see the full server again.
 */
package com.gallavex.bjsubway;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bm.core.util.SharePreferenceUtil;
import com.gallavex.bjsubway.activity.FeedbackActivity;
import com.gallavex.bjsubway.activity.LoginActivity;
import com.gallavex.bjsubway.activity.LoginActivity222;
import com.gallavex.bjsubway.activity.LoginPwdActivity;
import com.gallavex.bjsubway.activity.MainActivity;
import com.gallavex.bjsubway.activity.OperationNoticeActivity;
import com.gallavex.bjsubway.activity.PersonalInActivity;
import com.gallavex.bjsubway.activity.RegisteredActivity;
import com.gallavex.bjsubway.activity.SignatureActivity;
import com.gallavex.bjsubway.activity.TermsActivity;
import com.gallavex.bjsubway.activity.VersionUpgradeActivity;
import com.gallavex.bjsubway.activity.WebActivity;
import com.gallavex.bjsubway.fragment.LoginFragment;
import com.gallavex.bjsubway.fragment.NewVolunteerFragment;
import com.gallavex.bjsubway.fragment.VolunteerFragment;
import com.gallavex.bjsubway.service.MyDownloadService;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.server.Account;

import static com.gallavex.bjsubway.TestSupport.click;
import static com.gallavex.bjsubway.TestSupport.tap;
import static com.gallavex.bjsubway.TestSupport.text;
import static com.gallavex.bjsubway.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19-J25: the ordinary user's login, sign-up, password reset, centre, personal info, notices and share. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // Called before each test. Tests that need a signed-in rider still set the user id
        // themselves after it.
        TestSupport.prepare();
    }

    @Test
    public void loginStoresTheProfileAndTheCentreShowsIt() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, "13900000001");
        // The wrong password comes first: the error toast must appear and the screen must stay
        // open.
        type(login, R.id.edt_pwd, "wrong1");
        click(login, R.id.btn_login, 2000);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        type(login, R.id.edt_pwd, "abc123");
        click(login, R.id.btn_login, 2000);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        // The login must leave the account's user id in preferences. MainActivity is launched only
        // after this, without the test setting any id.
        assertEquals("2001", SharePreferenceUtil.getUserId());

        Activity main = TestSupport.launch(MainActivity.class);
        click(main, R.id.ll_main_center, 2000);
        List<String> seen = TestSupport.texts(main);
        // Passing seen as the message prints every visible text if the nickname or the signature
        // is missing.
        assertTrue(seen.toString(), seen.contains("晓路") && seen.contains("每天坐地铁上班"));
    }

    /** J19: LoginActivity222 lets the server judge the phone and password. */
    @Test
    public void plainLoginScreenAsksTheServer() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity222.class).setup().get();
        type(login, R.id.edt_phone, "13900000001");
        type(login, R.id.edt_pwd, "wrong1");
        click(login, R.id.btn_login, 2000);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_pwd, "abc123");
        click(login, R.id.btn_login, 2000);
        assertTrue(login.isFinishing());
        // This checks that success opens MainActivity, not only that the login screen closes.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** J19: recreated (a rotation), the login screen keeps its one login form, which the volunteer tab hides. */
    @Test
    public void loginScreenRecreatedKeepsItsForm() {
        // The expected list holds exactly one VolunteerFragment, so a fragment duplicated by
        // recreation fails the equality.
        assertEquals(Collections.singletonList(VolunteerFragment.class), TestSupport.shownAfterRecreate(LoginActivity.class, R.id.cb_right));
    }

    /** J19: a login screen that was closed is let go, not kept by the app's event bus. */
    @Test
    public void closedLoginScreenIsReleased() {
        WeakReference<Activity> closed = closedLogin();
        // Up to 20 rounds of System.gc with 50 ms passes between them, because one collection
        // request may not clear a weak reference. The loop stops early once it is cleared.
        for (int i = 0; i < 20 && closed.get() != null; i++) {
            System.gc();
            TestSupport.pass(50);
        }
        assertNull(closed.get());
    }

    /**
     * A separate method, so no local variable in the test keeps the activity reachable while the
     * collector runs.
     */
    private static WeakReference<Activity> closedLogin() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        // Full pause, stop and destroy, so the screen finishes its whole teardown before only a
        // weak reference to it is kept.
        c.pause().stop().destroy();
        return new WeakReference<>(c.get());
    }

    /** J19: the login opened twice (a double tap); signing in on the top one turns the one under to its
     *  volunteer tab, and its login tab then shows the login form again. */
    @Test
    public void loginUnderASecondLoginTurnsBackToItsForm() throws Exception {
        // MainActivity is launched first, so both login screens open over it.
        TestSupport.launch(MainActivity.class);
        FragmentActivity under = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity top = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(top, R.id.edt_phone, "13900000001");
        type(top, R.id.edt_pwd, "abc123");
        click(top, R.id.btn_login, 2000);
        // The top screen's successful login must reach the lower screen and check its volunteer
        // tab.
        assertTrue(((CheckBox) under.findViewById(R.id.cb_right)).isChecked());
        click(under, R.id.cb_left, 300);
        // Switching back with cb_left must show exactly one LoginFragment in the container.
        assertEquals(Collections.singletonList(LoginFragment.class), TestSupport.shownIn(under, R.id.fl));
    }

    @Test
    public void signUpWithTheSmsCodeAfterReadingTheTerms() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_registered).performClick();
        Activity reg = TestSupport.follow(2000);
        assertTrue(String.valueOf(reg), reg instanceof RegisteredActivity);

        // The terms link opens TermsActivity, whose WebView must load the bundled agreement page.
        // The reg activity stays alive for the steps after it.
        reg.findViewById(R.id.tv_terms).performClick();
        Activity terms = TestSupport.follow(2000);
        assertTrue(terms instanceof TermsActivity);
        assertEquals("file:///android_asset/agreement.html",
                shadowOf((WebView) terms.findViewById(R.id.wb_webview)).getLastLoadedUrl());

        type(reg, R.id.edt_phone, "13900000009");
        click(reg, R.id.tv_code, 2000);
        // After a code request the button is disabled, so it cannot be tapped again right away.
        assertFalse(reg.findViewById(R.id.tv_code).isEnabled());
        // A made-up code is tried first to trigger the rejection toast; the real code comes from
        // Account.smsCode for the same number.
        type(reg, R.id.edt_code, "12345");
        type(reg, R.id.edt_pwd, "newpass9");
        click(reg, R.id.btn_registered, 2000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.edt_code, Account.smsCode("13900000009"));
        click(reg, R.id.btn_registered, 2000);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reg.isFinishing());
        // The stub's user record must now hold the new password exactly as typed.
        assertEquals("newpass9", Account.user("13900000009").get("password").getAsString());
    }

    /** J20: recreated (a rotation), the sign-up screen keeps its one form, which the volunteer tab hides. */
    @Test
    public void signUpScreenRecreatedKeepsItsForm() {
        assertEquals(Collections.singletonList(NewVolunteerFragment.class), TestSupport.shownAfterRecreate(RegisteredActivity.class, R.id.cb_right));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        Activity a = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        type(a, R.id.edt_phone, "13900000008");
        // An unregistered number is refused at the code request, before any code is typed.
        click(a, R.id.tv_code, 2000);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

        type(a, R.id.edt_phone, "13900000002");
        click(a, R.id.tv_code, 2000);
        // As in sign-up, a made-up code must be rejected before the real one succeeds.
        type(a, R.id.edt_code, "12345");
        type(a, R.id.edt_new_pwd, "reset_22");
        click(a, R.id.btn_pwd, 2000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_code, Account.smsCode("13900000002"));
        click(a, R.id.btn_pwd, 2000);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals("reset_22", Account.user("13900000002").get("password").getAsString());
    }

    @Test
    public void centreOffersHotlineFeedbackUpgradeAndCacheClearing() throws Exception {
        // Signs in by setting the user id directly, without the login screen.
        SharePreferenceUtil.setUserId("2001");
        Activity main = TestSupport.launch(MainActivity.class);
        click(main, R.id.ll_main_center, 2000);
        // Clears the activities started while opening the centre, so the next
        // getNextStartedActivity sees only the hotline intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        click(main, R.id.rl_subwayhotline, 2000);
        Intent dial = shadowOf(main).getNextStartedActivity();
        // The hotline uses ACTION_DIAL, which opens the dialer without placing a call, so no call
        // permission is needed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:96165", dial.getDataString());

        main.findViewById(R.id.rl_feedback).performClick();
        Activity fb = TestSupport.follow(2000);
        assertTrue(fb instanceof FeedbackActivity);
        type(fb, R.id.add_content, "早高峰加车");
        click(fb, R.id.bt_save, 2000);
        // Feedback success is shown in a custom dialog's title_tv2, not in a toast.
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.title_tv2);
        assertEquals("意见反馈成功", msg.getText().toString());

        main.findViewById(R.id.rl_upgrade).performClick();
        Activity up = TestSupport.follow(2000);
        assertTrue(up instanceof VersionUpgradeActivity);
        // The upgrade screen checks the version by itself, and the pass gives it time before the
        // version text is read.
        TestSupport.pass(1500);
        assertEquals("检测到最新v1.1.0版本", text(up, R.id.tv_uCode));
        click(up, R.id.bt_save, 200);
        // Each AlertDialog still showing gets its neutral button pressed, with a 200 ms pass
        // between presses, until none is shown.
        while (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            TestSupport.pass(200);
        }
        // Robolectric only records started services, so the test takes the recorded intent and
        // runs MyDownloadService with it itself.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertTrue(download.getStringExtra("url").endsWith("bjsubway-1.1.0.apk"));
        // startCommand runs onStartCommand, whose worker thread writes an apk named after the
        // intent's appName into the external downloads folder.
        MyDownloadService service = Robolectric.buildService(MyDownloadService.class, download).create().startCommand(0, 1).get();
        File apk = new File(service.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "北京地铁.apk");
        TestSupport.pass(1500);
        // A non-empty file after the pass shows the worker wrote the downloaded bytes.
        assertTrue(apk.length() > 0);

        main.findViewById(R.id.rl_push).performClick();
        Activity push = TestSupport.follow(2000);
        // Toggling cb_news on the push screen must store "0" as the news setting.
        click(push, R.id.cb_news, 300);
        assertEquals("0", SharePreferenceUtil.getCbNews());

        // Cache clearing first asks in a dialog, and only its confirm button leads to the success
        // toast.
        click(main, R.id.rl_clear_cache, 200);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalInfoEditsSignatureAvatarAndProfileThenLogsOut() throws Exception {
        SharePreferenceUtil.setUserId("2003");
        Activity a = Robolectric.buildActivity(PersonalInActivity.class).setup().get();
        // The pass lets the profile for user 2003 load before its nickname and phone are read.
        TestSupport.pass(1500);
        assertEquals("阿澄", text(a, R.id.ed_nickname));
        assertEquals("13900000003", text(a, R.id.tv_phone));

        a.findViewById(R.id.rl_signature).performClick();
        Activity sig = TestSupport.follow(2000);
        assertTrue(sig instanceof SignatureActivity);
        type(sig, R.id.add_content, "周末去爬山");
        sig.findViewById(R.id.tv_right).performClick();
        // receiveResult hands the signature screen's result code and intent back to the personal
        // info screen, as if that screen had returned.
        shadowOf(a).receiveResult(new Intent(a, SignatureActivity.class), shadowOf(sig).getResultCode(),
                shadowOf(sig).getResultIntent());
        assertEquals("周末去爬山", text(a, R.id.tv_signature));

        // An 11-byte picture in the public DCIM folder gives the album an image to pick. Its
        // length is checked again after the upload.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dcim, "me.png"))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        }
        a.findViewById(R.id.img_icon).performClick();
        TestSupport.pass(200);
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.getWindow().getDecorView(), "获取相册");
        TestSupport.pass(2000);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        String url = Account.user("13900000003").get("avatar").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            // Reading the stored avatar URL must return the same 11 bytes, so the upload kept the
            // file whole.
            assertEquals(11, in.readAllBytes().length);
        }

        type(a, R.id.ed_nickname, "小李");
        a.findViewById(R.id.cb_female).performClick();
        click(a, R.id.tv_right, 2000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject u = Account.user("13900000003");
        assertEquals("小李", u.get("nickname").getAsString());
        // The female box is saved on the stub server as gender 2, and the signature edited earlier
        // is saved with the profile.
        assertEquals(2, u.get("gender").getAsInt());
        assertEquals("周末去爬山", u.get("signature").getAsString());
        // The uploaded avatar URL must also land in the "avatar" preference.
        assertEquals(url, SharePreferenceUtil.get(a, "avatar", "").toString());

        // News is set to "0" and the checkbox to "1" before logout, so the asserts can show logout
        // turning both back.
        SharePreferenceUtil.setCbNews("0");
        SharePreferenceUtil.setCheckBox("1");
        Activity again = Robolectric.buildActivity(PersonalInActivity.class).setup().get();
        again.findViewById(R.id.bnt_login).performClick();
        // Logout must clear the stored user id, reset both settings and close the screen.
        assertEquals("", SharePreferenceUtil.getUserId());
        assertEquals("1", SharePreferenceUtil.getCbNews());
        assertEquals("0", SharePreferenceUtil.getCheckBox());
        assertTrue(again.isFinishing());
    }

    /** J23: without the storage permission, the album asks for it. */
    @Test
    public void personalInfoAlbumAsksItsPermission() {
        // Camera and storage are both denied, so tapping the album entry must request
        // READ_EXTERNAL_STORAGE first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        SharePreferenceUtil.setUserId("2003");
        Activity a = Robolectric.buildActivity(PersonalInActivity.class).setup().get();
        a.findViewById(R.id.img_icon).performClick();
        TestSupport.pass(200);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "获取相册");
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void noticesOpenDeleteOneAndDeleteAll() throws Exception {
        // The notice screen works from the deviceToken preference, and with this token the list
        // must load two notices.
        SharePreferenceUtil.put(RuntimeEnvironment.getApplication(), "deviceToken", "device-notices");
        Activity a = Robolectric.buildActivity(OperationNoticeActivity.class).setup().get();
        TestSupport.pass(1500);
        RecyclerView list = a.findViewById(R.id.rv_home_notice);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(TestSupport.texts(a).contains("王府井站B口临时封闭"));

        // Tapping a row opens WebActivity with that notice's operationId extra.
        list.getChildAt(0).performClick();
        Activity web = TestSupport.follow(2000);
        assertTrue(web instanceof WebActivity);
        assertEquals("1", web.getIntent().getStringExtra("operationId"));

        a.findViewById(R.id.ib_right).performClick();
        TestSupport.pass(200);
        // ib_right is pressed first, then row 0's iv_notice_del removes that notice and leaves the
        // other one.
        list.getChildAt(0).findViewById(R.id.iv_notice_del).performClick();
        TestSupport.pass(1500);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(TestSupport.texts(a).contains("2号线列车运行间隔延长"));

        // tv_left must empty the list, and pressing tv_right afterwards must leave the empty-list
        // placeholder shown.
        a.findViewById(R.id.tv_left).performClick();
        TestSupport.pass(1500);
        assertEquals(0, list.getAdapter().getItemCount());
        a.findViewById(R.id.tv_right).performClick();
        TestSupport.pass(1500);
        assertTrue(a.findViewById(R.id.iv_no_notice).isShown());
    }

    /** J24: a failed load shows the placeholder until a later load brings notices; a failed load-more keeps them. */
    @Test
    public void noticesShowAgainAfterAFailedLoad() throws Exception {
        SharePreferenceUtil.put(RuntimeEnvironment.getApplication(), "deviceToken", "device-offline");
        // Removing the page route from the stub's REST table makes the notice request fail. The
        // finally block puts it back even if an assert throws.
        Map<String, Object> rest = TestSupport.server("StubServer", "REST");
        Object page = rest.remove("operationMessage/page");
        ActivityController<OperationNoticeActivity> c;
        try {
            c = Robolectric.buildActivity(OperationNoticeActivity.class).setup();
            TestSupport.pass(1500);
            assertTrue(c.get().findViewById(R.id.iv_no_notice).isShown());
        } finally {
            rest.put("operationMessage/page", page);
        }
        // A pause and resume must load the notices again now that the route is back.
        c.pause().resume();
        TestSupport.pass(1500);
        assertTrue(TestSupport.texts(c.get()).contains("王府井站B口临时封闭"));
        assertFalse(c.get().findViewById(R.id.iv_no_notice).isShown());

        // The route is removed again, so the next request made by a drag must fail.
        rest.remove("operationMessage/page");
        try {
            View ptr = c.get().findViewById(R.id.ptr_notice);
            long t = SystemClock.uptimeMillis();
            // A synthetic drag at x 100, with events 50 ms apart: down at 600, moves to 560 and
            // 200, and up at 200. The finger moves up 400 pixels.
            int[] ys = {600, 560, 200, 200};
            int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
            for (int k = 0; k < ys.length; k++) {
                ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 50, actions[k], 100, ys[k], 0));
            }
            TestSupport.pass(1500);
        } finally {
            rest.put("operationMessage/page", page);
        }
        // The notices shown before must still be present after the failed request.
        assertTrue(TestSupport.texts(c.get()).contains("王府井站B口临时封闭"));
    }

    @Test
    public void noticeDetailIsSharedFromThePopup() throws Exception {
        // Opens WebActivity directly with the extras for notice "2", instead of going through the
        // list.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "详情").putExtra("web", 6).putExtra("operationId", "2");
        Activity web = Robolectric.buildActivity(WebActivity.class, i).setup().get();
        web.findViewById(R.id.ib_right).performClick();
        // The share popup is not part of the activity's layout, so it is found as the last view
        // added to the window manager.
        List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                web.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View pop = windows.get(windows.size() - 1);
        tap(pop, "朋友圈");
        TestSupport.pass(300);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
