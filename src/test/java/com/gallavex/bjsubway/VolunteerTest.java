/*
 * Robolectric tests of the volunteer screens against the stub server that prepare starts. Each
 * test types into fields and clicks with waits so the network calls return. It then checks toasts,
 * the next started activity, stored preferences, and the server's own records through Soap and
 * LoginRequest. The phones 13800000001 to 13800000005 must already exist on the server with
 * different login outcomes. Numbers starting 139 are new accounts created during a test. centre()
 * signs account 1 in on a separate login screen and returns the main screen showing the volunteer
 * centre. Several tests start from it.
 */
package com.gallavex.bjsubway;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.bm.core.util.SharePreferenceUtil;
import com.gallavex.bjsubway.activity.Activity_Volunteer_Fail;
import com.gallavex.bjsubway.activity.Activity_Volunteer_Pending;
import com.gallavex.bjsubway.activity.Activity_Volunteer_Personal_Info;
import com.gallavex.bjsubway.activity.Activity_Volunteer_Protocol;
import com.gallavex.bjsubway.activity.Activity_Volunteer_Register_Completed;
import com.gallavex.bjsubway.activity.Activity_Volunteer_Register_Info;
import com.gallavex.bjsubway.activity.ForgetPwdActivity;
import com.gallavex.bjsubway.activity.LoginActivity;
import com.gallavex.bjsubway.activity.MainActivity;
import com.gallavex.bjsubway.activity.SettingsActivity;
import com.gallavex.bjsubway.activity.VolunteerActivity;
import com.gallavex.bjsubway.fragment.CenterFragment;
import com.gallavex.bjsubway.fragment.RegisteredFrament;
import com.gallavex.bjsubway.fragment.VolunteerCenterFragment;
import com.gallavex.bjsubway.fragment.VolunteerFragment;
import com.gallavex.bjsubway.https.volunter.LoginRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import stubs.server.Soap;

import static com.gallavex.bjsubway.TestSupport.click;
import static com.gallavex.bjsubway.TestSupport.shown;
import static com.gallavex.bjsubway.TestSupport.tap;
import static com.gallavex.bjsubway.TestSupport.text;
import static com.gallavex.bjsubway.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26-J30: volunteer login and its routes, sign-up, password reset, the centre, personal info and log out. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerTest {

    @Before
    public void setUp() {
        // Starts the stub server and grants every permission the app uses; the album tests later
        // deny two of them.
        TestSupport.prepare();
    }

    @Test
    public void loginRoutesByExamAndAudit() throws Exception {
        // One view of the volunteer tab is reused for each of the sign-ins below; signIn
        // overwrites both fields each time.
        View f = volunteerLogin();
        // A wrong password for account 1 gives the error toast.
        signIn(f, "13800000001", "654321");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // Accounts 2, 3 and 4 share a password but land on different screens: completed, pending
        // and failed; the failed screen shows the reason.
        signIn(f, "13800000002", "123456");
        assertTrue(TestSupport.follow(3000) instanceof Activity_Volunteer_Register_Completed);
        signIn(f, "13800000003", "123456");
        assertTrue(TestSupport.follow(3000) instanceof Activity_Volunteer_Pending);
        signIn(f, "13800000004", "123456");
        Activity fail = TestSupport.follow(3000);
        assertTrue(fail instanceof Activity_Volunteer_Fail);
        assertTrue(TestSupport.texts(fail).contains("原因: 证件照片不清晰，请重新上传"));

        // centre() signs account 1 in with the right password; the centre shows the server's
        // Duration value as it stands.
        assertEquals(Soap.volunteer("13800000001").get("Duration"), text(centre(), R.id.tv_duration));
    }

    @Test
    public void signUpKeepsTheChosenStationAndPhoto() throws Exception {
        // Written before the form opens, with the name and nanoTime inside, so the uploaded copy
        // can be matched to this file by content.
        File photo = photo("me.jpg");
        Activity a = Robolectric.buildActivity(VolunteerActivity.class).setup().get();
        View f = a.getWindow().getDecorView();
        type(f, R.id.edt_phone, "13900000009");
        // Asks the stub for a code, which Soap.smsCode reads back later.
        click(f, R.id.verification_Code, 1500);
        // A wrong code first, to check its toast, before the real one.
        type(f, R.id.edt_code, "12345");
        type(f, R.id.edt_pwd, "pass1234");
        click(f, R.id.btn_registered, 1500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(f, R.id.edt_code, Soap.smsCode("13900000009"));
        click(f, R.id.btn_registered, 1500);
        Activity protocol = TestSupport.follow(3000);
        assertTrue(protocol instanceof Activity_Volunteer_Protocol);
        protocol.findViewById(R.id.btn_agree).performClick();

        Activity form = TestSupport.follow(3000);
        assertTrue(form instanceof Activity_Volunteer_Register_Info);
        // Lets the form load before its spinners are picked from.
        TestSupport.pass(1500);
        View v = form.getWindow().getDecorView();
        type(v, R.id.activity_volunteer_register_info_name_text, "周新");
        type(v, R.id.activity_volunteer_register_info_cardid_text, "11010519900307123X");
        // Choices with no network step need no wait.
        click(v, R.id.activity_volunteer_register_info_sex_male, 0);
        type(v, R.id.activity_volunteer_register_info_contact_text, "13900000009");
        click(v, R.id.activity_volunteer_register_info_type_people, 0);
        type(v, R.id.activity_volunteer_register_info_card_num_text, "12345678");
        pick((Spinner) v.findViewById(R.id.activity_volunteer_register_info_line_text), 0);
        pick((Spinner) v.findViewById(R.id.activity_volunteer_register_info_station_text), 2);
        click(v, R.id.activity_volunteer_register_info_image, 300);
        // Takes the album path in the photo dialog; the 2 s after it cover the pick and the
        // upload.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "获取相册");
        TestSupport.pass(2000);
        click(v, R.id.activity_volunteer_register_info_btn_next, 1500);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.follow(3000) instanceof Activity_Volunteer_Register_Completed);

        Map<String, String> u = Soap.volunteer("13900000009");
        // male and mass are the values the server stores for the sex and person-type buttons
        // clicked above.
        assertEquals(Arrays.asList("周新", "male", "1", "103", "mass", "12345678"), Arrays.asList(u.get("Truename"), u.get("Sex"),
                u.get("SubwayLineID"), u.get("StationID"), u.get("PersonType"), u.get("BusNumber")));
        // The stored PicUrl serves exactly the content of the photo written at the start.
        assertEquals(content(photo), TestSupport.read(u.get("PicUrl")));
        // The new phone and password log in directly; -1 is the error code these tests expect on a
        // successful login.
        assertEquals("-1", new LoginRequest().Login("13900000009", "pass1234").getErrorCodeS());
    }

    /** J27: recreated (a rotation), the sign-up screen keeps its one form, which the other tab hides. */
    @Test
    public void signUpScreenRecreatedKeepsItsForm() {
        // The screen is recreated, then the left tab is clicked; a second copy of the form left
        // after recreation would make this list two long.
        assertEquals(Collections.singletonList(RegisteredFrament.class), TestSupport.shownAfterRecreate(VolunteerActivity.class, R.id.cb_left));
    }

    /** J27: the album asks only for its own permission; a photo the server refuses is not shown as uploaded. */
    @Test
    public void signUpPhotoAsksForTheAlbumAndShowsARefusedUpload() throws Exception {
        albumAsksItsPermissionAndRefusesAnEmptyPhoto(Robolectric.buildActivity(Activity_Volunteer_Register_Info.class).setup().get(),
                R.id.activity_volunteer_register_info_image);
    }

    /** J27: the code check failing on the network, then the screen left while the code is checked. */
    @Test
    public void signUpCodeCheckFailsOrOutlivesTheScreen() throws Exception {
        // The controller is kept so the screen can be destroyed below while its check is still
        // queued.
        ActivityController<VolunteerActivity> c = Robolectric.buildActivity(VolunteerActivity.class).setup();
        View f = c.get().getWindow().getDecorView();
        type(f, R.id.edt_phone, "13900000008");
        click(f, R.id.verification_Code, 1500);
        type(f, R.id.edt_code, Soap.smsCode("13900000008"));
        type(f, R.id.edt_pwd, "pass1234");
        // METHODS is read by reflection; removing CheckVertifyCode makes that call fail on the
        // server.
        Map<String, Object> methods = TestSupport.server("Soap", "METHODS");
        Object check = methods.remove("CheckVertifyCode");
        try {
            click(f, R.id.btn_registered, 1500);
        } finally {
            // Restored even if the click throws, so the later click in this test reaches a server
            // that answers the check.
            methods.put("CheckVertifyCode", check);
        }
        assertEquals("网络错误，请稍后重试", ShadowToast.getTextOfLatestToast());
        // The paused executor holds the AsyncTask work until runAll, so the check runs only after
        // the screen is destroyed.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        f.findViewById(R.id.btn_registered).performClick();
        c.pause().stop().destroy();
        background.runAll();
        TestSupport.pass(1500);
        // No intent was started, so the late result opened no next screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        Activity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        View v = a.getWindow().getDecorView();
        // An unknown number is refused when the code is requested.
        type(v, R.id.edt_phone, "13900000000");
        click(v, R.id.tv_code, 1500);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        type(v, R.id.edt_phone, "13800000005");
        click(v, R.id.tv_code, 1500);
        // A wrong code for a known number fails first; the real code from the stub then succeeds.
        type(v, R.id.edt_code, "12345");
        type(v, R.id.edt_new_pwd, "newpass99");
        type(v, R.id.edt_confirm_pwd, "newpass99");
        click(v, R.id.btn_reset_pwd, 1500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(v, R.id.edt_code, Soap.smsCode("13800000005"));
        click(v, R.id.btn_reset_pwd, 1500);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The new password now logs in and the old one fails, so the reset reached the server's
        // record.
        assertEquals("-1", new LoginRequest().Login("13800000005", "newpass99").getErrorCodeS());
        assertEquals("用户名或密码错误", new LoginRequest().Login("13800000005", "123456").getErrorMsg());
    }

    @Test
    public void centreShowsCountsAndTakesANewAvatar() throws Exception {
        // Written before the upload so its content can be compared with what the server serves.
        File photo = photo("avatar.jpg");
        MainActivity main = centre();
        assertEquals("3", text(main, R.id.tv_invite));
        // Any positive whole number without a leading zero, e.g. "12" but not "0" or "012".
        assertTrue(text(main, R.id.tv_reported).matches("[1-9][0-9]*"));
        click(main, R.id.ll_avatar, 300);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "获取相册");
        TestSupport.pass(3000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The new avatar URL is kept in preferences under voluIcon; it must match the server's
        // icon field and serve this photo's content.
        String icon = (String) SharePreferenceUtil.get(main, "voluIcon", "");
        assertEquals(Soap.volunteer("13800000001").get("icon"), icon);
        assertEquals(content(photo), TestSupport.read(icon));
    }

    /** J29: the centre's album asks only for its own permission; an avatar the server refuses is not shown as uploaded. */
    @Test
    public void centreAlbumAsksItsPermissionAndShowsARefusedUpload() throws Exception {
        albumAsksItsPermissionAndRefusesAnEmptyPhoto(centre(), R.id.ll_avatar);
    }

    @Test
    public void personalInfoThenLogOut() throws Exception {
        MainActivity main = centre();
        // A zero wait is enough because follow polls for the started screen for up to 3 s.
        click(main, R.id.ll_personal_info, 0);
        Activity info = TestSupport.follow(3000);
        assertTrue(info instanceof Activity_Volunteer_Personal_Info);
        // The phone is shown masked: 13800000001 keeps its first three and last four digits,
        // giving 138****0001.
        assertEquals("138****0001", text(info, R.id.activity_volunteer_personal_info_name));
        assertTrue(info.findViewById(R.id.activity_volunteer_personal_info_card).isShown());
        info.finish();

        click(main, R.id.ib_right, 0);
        Activity settings = TestSupport.follow(3000);
        assertTrue(settings instanceof SettingsActivity);
        click(settings, R.id.bnt_login, 300);
        // Confirming the dialog logs out; 500 ms let the settings screen finish and clear the
        // preferences.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        TestSupport.pass(500);
        assertTrue(settings.isFinishing());
        // audit_status is cleared to the empty default.
        assertEquals("", SharePreferenceUtil.get(main, "audit_status", ""));
        assertTrue(shown(main) instanceof CenterFragment);
        // Tapping the centre tab again still gives the plain centre, not the volunteer one.
        main.findViewById(R.id.ll_main_center).performClick();
        TestSupport.pass(300);
        assertTrue(shown(main) instanceof CenterFragment);
    }

    /** The main screen after volunteer 1001 signed in from the login screen's volunteer tab. */
    private static MainActivity centre() throws Exception {
        // The main screen is built before the login and is not touched by it; after the 1 s pass
        // it must show the volunteer centre, so it follows a login made on another screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View f = volunteerLogin();
        signIn(f, "13800000001", "123456");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        TestSupport.pass(1000);
        assertTrue(shown(main) instanceof VolunteerCenterFragment);
        return main;
    }

    private static View volunteerLogin() {
        FragmentActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // cb_right switches to the volunteer tab; 200 ms let its fragment attach.
        login.findViewById(R.id.cb_right).performClick();
        TestSupport.pass(200);
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof VolunteerFragment) {
                // Returning the fragment's view keeps signIn's id lookups inside the volunteer
                // tab.
                return f.getView();
            }
        }
        // Reached only if no VolunteerFragment was attached after the switch.
        throw new AssertionError("no volunteer tab");
    }

    private static void signIn(View f, String phone, String pwd) {
        type(f, R.id.edt_phone, phone);
        type(f, R.id.edt_pwd, pwd);
        // 1.5 s covers the login request and its toast.
        click(f, R.id.btn_login, 1500);
    }

    /** Opens the spinner's list and taps a row, as a person picks. */
    private static void pick(Spinner s, int row) {
        s.performClick();
        TestSupport.pass(300);
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        // The row index is passed as position and as id; getChildAt(row) needs that row laid out
        // in the popup list.
        list.performItemClick(list.getChildAt(row), row, row);
        TestSupport.pass(1500);
    }

    /** Without the storage permission the album asks for it; granted, an empty photo is refused, not shown as uploaded. */
    private static void albumAsksItsPermissionAndRefusesAnEmptyPhoto(Activity a, int photoButton) throws Exception {
        // Both are denied, yet only storage is expected as the first requested permission, so the
        // album must not ask for the camera.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(a, photoButton, 300);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "获取相册");
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A zero-byte file in Pictures; the toast below is the one for an empty upload.
        new FileOutputStream(photo("empty.jpg")).close();
        click(a, photoButton, 300);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "获取相册");
        TestSupport.pass(2000);
        assertEquals("上传的文件为空", ShadowToast.getTextOfLatestToast());
        // The success toast must never have appeared during this test, not only not last.
        assertFalse(ShadowToast.showedToast("上传成功"));
    }

    private static File photo(String name) throws Exception {
        // Robolectric's public Pictures folder; mkdirs because it may not exist yet in a fresh
        // test.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(("photo " + name + " " + System.nanoTime()).getBytes(StandardCharsets.UTF_8));
        }
        return f;
    }

    private static String content(File f) throws Exception {
        // Decoded as UTF-8 to match the text that TestSupport.read returns for the uploaded copy.
        return new String(java.nio.file.Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
