/*
 * Robolectric tests that drive the volunteer screens against the data TestSupport serves, then
 * check on‑screen texts, toasts, started activities and server state. Each test first calls
 * login(), which runs the app's own login request and writes the user fields into preferences that
 * the screens read. The test then builds a screen, acts on it, and calls TestSupport.pass before
 * checking each result. The static Gallery provider shares its state (picture, unreadable) with
 * the picker tests through static fields. Those fields must be set before the provider is
 * registered and the picker is built.
 */
package com.gallavex.bjsubway;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.bm.core.util.SharePreferenceUtil;
import com.gallavex.bjsubway.activity.Activity_Exam_Detail;
import com.gallavex.bjsubway.activity.Activity_Train_Text;
import com.gallavex.bjsubway.activity.Activity_Train_Vedio;
import com.gallavex.bjsubway.activity.Activity_Volunteer_Footmark;
import com.gallavex.bjsubway.activity.Activity_Volunteer_System_Info;
import com.gallavex.bjsubway.activity.Activity_Volunteer_Image_Report;
import com.gallavex.bjsubway.activity.Activity_Volunteer_Shoot;
import com.gallavex.bjsubway.activity.MainActivity;
import com.gallavex.bjsubway.activity.MultiSelecterActivity;
import com.gallavex.bjsubway.activity.Activity_Exam_Error_List;
import com.gallavex.bjsubway.activity.Activity_Exam_Pass;
import com.gallavex.bjsubway.activity.Activity_Volunteer_Report_Record;
import com.gallavex.bjsubway.activity.Activity_Volunteer_Report_Record_Tip;
import com.gallavex.bjsubway.activity.Activity_Volunteer_Ticket;
import com.gallavex.bjsubway.https.volunter.VolunteerUserBean;
import com.gallavex.bjsubway.https.volunter.VolunteerUserManager;
import com.gallavex.bjsubway.model.QuestionOptionBean;
import com.gallavex.bjsubway.model.VolunteerVedioRecordBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31–J39: a logged-in volunteer's tickets, footprint, messages, training, exam and incident reports. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerWorkTest {

    /**
     * JUnit runs this before every test method, so TestSupport.prepare precedes each test's login
     * and screen building.
     */
    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    /** J31: the honour tickets of the last year, with station, day and count. */
    @Test
    public void ticketsListTheLastYear() {
        // Login must come before the screen is built: the screens read the volunteer's id and
        // token from the preferences that login() writes.
        login("13800000001");
        Activity a = Robolectric.buildActivity(Activity_Volunteer_Ticket.class).setup().get();
        TestSupport.pass(1500);
        assertTrue(TestSupport.texts(a).containsAll(Arrays.asList("天安门西", "2张", "西单")));
        // This absence check is what tests the one‑year limit. A list that showed every ticket
        // would still pass the containsAll above but fail here.
        assertFalse(TestSupport.texts(a).contains("复兴门"));
    }

    /** J39: the report records with their review state and points, and the explanation page. */
    @Test
    public void reportRecordsShowReviewAndPoints() throws Exception {
        login("13800000001");
        Activity a = Robolectric.buildActivity(Activity_Volunteer_Report_Record.class).setup().get();
        TestSupport.pass(1500);
        assertTrue(TestSupport.texts(a).containsAll(Arrays.asList("小广告", "+2", "已通过", "未通过", "待审核")));
        // The tip title is tapped, and follow returns the screen it started. The tip page only has
        // to show more than one text, not any fixed wording.
        a.findViewById(R.id.activity_volunteer_report_record_title_tip).performClick();
        Activity tip = TestSupport.follow(2000);
        assertTrue(tip instanceof Activity_Volunteer_Report_Record_Tip);
        assertTrue(TestSupport.texts(tip).size() > 1);
    }

    /** J32: on the main screen the phone locates; the footprint page checks in there once a day and lists it. */
    @Test
    public void footprintChecksInOnceADay() {
        login("13800000001");
        // MainActivity is launched and given time first, because the footprint page's place comes
        // from the location found there.
        TestSupport.launch(MainActivity.class);
        TestSupport.pass(2000);
        Activity a = Robolectric.buildActivity(Activity_Volunteer_Footmark.class).setup().get();
        TestSupport.pass(1500);
        ListView list = (ListView) a.findViewById(R.id.activity_volunteer_footmark_list);
        // The adapter holds one item more than there are check‑in rows, so a count of 3 means two
        // earlier check‑ins. The same "- 1" applies to the later checks for 3.
        assertEquals(2, list.getAdapter().getCount() - 1);
        String place = ((TextView) a.findViewById(R.id.activity_volunteer_footmark_location)).getText().toString();
        // The message argument prints the actual place if the "附近" suffix is missing.
        assertTrue(place, place.endsWith("附近"));
        a.findViewById(R.id.activity_volunteer_footmark_header_btn).performClick();
        TestSupport.pass(1500);
        // A first check‑in of the day must toast the point and raise the shown total to 37, and it
        // adds exactly one row (2 → 3).
        assertEquals("签到成功,积分加 1", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.texts(a).contains("积分 : 37"));
        assertEquals(3, list.getAdapter().getCount() - 1);
        // The expected day uses Asia/Shanghai, not the JVM zone. For example, at 20:00 UTC
        // Shanghai is already on the next date, and a default‑zone format would then miss the
        // row's date.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        day.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        assertTrue(TestSupport.texts(a).containsAll(Arrays.asList(day.format(new Date()), place)));
        // A second tap on the same day must be refused with the once‑a‑day toast and must leave
        // the row count at 3.
        a.findViewById(R.id.activity_volunteer_footmark_header_btn).performClick();
        TestSupport.pass(1500);
        assertEquals("每天只能签到 1 次", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getAdapter().getCount() - 1);
        // After a fresh login, the new screen is checked with no pass in between. So 积分 : 37 must
        // already be shown when the screen is created, not filled in by a later request.
        login("13800000001");
        Activity again = Robolectric.buildActivity(Activity_Volunteer_Footmark.class).setup().get();
        assertTrue(TestSupport.texts(again).contains("积分 : 37"));
    }

    /** J33: the messages, one opened and shared, one deleted, then all deleted. */
    @Test
    public void systemMessagesOpenShareAndDelete() throws Exception {
        login("13800000001");
        Activity a = Robolectric.buildActivity(Activity_Volunteer_System_Info.class).setup().get();
        TestSupport.pass(1500);
        ListView list = (ListView) a.findViewById(R.id.activity_volunteer_system_info_list);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(TestSupport.texts(a).contains("志愿服务时间调整"));
        // The first row is clicked by position 0. Its detail page must show the full text of the
        // 志愿服务时间调整 message.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = TestSupport.follow(2000);
        assertTrue(TestSupport.texts(detail).contains("本周六的志愿服务时间调整为 8:00-12:00，请各位志愿者按时到岗。"));
        detail.findViewById(R.id.activity_volunteer_system_info_detail_btn_share).performClick();
        TestSupport.pass(300);
        // The share popup's wx entry is tapped. Only the "分享成功" toast is checked.
        TestSupport.popup().findViewById(R.id.wx).performClick();
        TestSupport.pass(300);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // The delete button is pressed first, so that the rows' own delete controls can be used.
        a.findViewById(R.id.activity_volunteer_system_info_btn_delete).performClick();
        TestSupport.pass(300);
        // The second row (child 1) is deleted through the confirm dialog. The later checks require
        // that row to be 培训通知 and the count to drop from 3 to 2.
        list.getChildAt(1).findViewById(R.id.activity_volunteer_system_info_item_delete).performClick();
        confirm();
        TestSupport.pass(1500);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(TestSupport.texts(a).contains("培训通知"));
        // Delete‑all also goes through a confirm dialog. Afterwards the empty view must be the one
        // shown.
        a.findViewById(R.id.activity_volunteer_system_info_btn_delete_all).performClick();
        confirm();
        TestSupport.pass(1500);
        assertTrue(a.findViewById(R.id.activity_volunteer_system_info_empty).isShown());
    }

    /** J34: the text courses in order; a course page opens its page and offers the exam. */
    @Test
    public void textCourseOpensItsPageAndTheExam() throws Exception {
        // This uses a different seeded volunteer than the other tests, so its course state does
        // not mix with theirs.
        login("13800000002");
        Activity a = Robolectric.buildActivity(Activity_Train_Text.class).setup().get();
        TestSupport.pass(1500);
        ListView list = (ListView) a.findViewById(R.id.activity_train_text_list);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(TestSupport.texts(a).containsAll(Arrays.asList("志愿者服务规范", "车站应急处置常识", "乘客引导与文明劝导")));
        // Positions are zero‑based, so item 1 is the second course. Its page must load a URL
        // ending in train_course_2.html.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity page = TestSupport.follow(2000);
        WebView web = (WebView) page.findViewById(R.id.activity_train_text_detial_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/train_course_2.html"));
        // The button on the course page must open the exam question screen.
        page.findViewById(R.id.activity_train_text_detial_txt_btn).performClick();
        assertTrue(TestSupport.follow(2000) instanceof Activity_Exam_Detail);
    }

    /** J35: the video list; a video watched to the end is recorded once. */
    @Test
    public void videoWatchedToTheEndIsRecorded() throws Exception {
        login("13800000001");
        // IsForExam is set to 0 so that the screen opens as a plain training list.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_Train_Vedio.class).putExtra("IsForExam", 0);
        Activity a = Robolectric.buildActivity(Activity_Train_Vedio.class, i).setup().get();
        TestSupport.pass(1500);
        ListView list = (ListView) a.findViewById(R.id.activity_train_vedio_list);
        assertTrue(TestSupport.texts(a).containsAll(Arrays.asList("志愿者上岗须知", "客流疏导示范", "突发情况应对")));
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity page = TestSupport.follow(2000);
        assertTrue(TestSupport.texts(page).contains("客流疏导示范"));
        VideoView video = (VideoView) page.findViewById(R.id.activity_train_vedio_detial_video);
        // Completion is triggered by calling the VideoView's listener directly with a null player.
        // The recording path is reached without any real playback.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        TestSupport.pass(1500);
        assertEquals("已完成观看", ShadowToast.getTextOfLatestToast());
        // The record is read back from the server through the manager. Its last entry must be
        // video "2", matching the second row clicked above.
        List<VolunteerVedioRecordBean> watched = VolunteerUserManager.getInstance().getTrainVedio().getJSON().getTrainRecord();
        assertEquals("2", watched.get(watched.size() - 1).getVedioID());
    }

    /** J35: a list the server refuses (the volunteer is no longer known there) shows its message. */
    @Test
    public void videoListRefusedShowsWhy() throws Exception {
        login("13800000001");
        // The stored id is overwritten after login, so the list request carries an id that the
        // server does not know. The screen must then toast the server's message.
        SharePreferenceUtil.put(RuntimeEnvironment.getApplication(), "volUserid", "9999");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_Train_Vedio.class).putExtra("IsForExam", 0);
        Robolectric.buildActivity(Activity_Train_Vedio.class, i).setup();
        TestSupport.pass(1500);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }

    /** J36: a wrong answer lists the mistake; the retake, all right, passes and the server keeps the pass. */
    @Test
    public void examFailsWithMistakesThenPasses() throws Exception {
        login("13800000003");
        Activity q = Robolectric.buildActivity(Activity_Exam_Detail.class).setup().get();
        TestSupport.pass(1500);
        // Only the prefix up to the minutes is compared, so seconds that tick during setup don't
        // break the check.
        assertTrue(((TextView) q.findViewById(R.id.activity_exam_detail_count_down)).getText().toString().startsWith("答题倒计时: 9分"));
        // The first question is answered wrongly and its title kept. The loop then follows to
        // questions two through five and answers them rightly, five questions in all.
        String first = answer(q, false);
        for (int n = 1; n < 5; n++) {
            q = TestSupport.follow(2000);
            answer(q, true);
        }
        // The follow after the fifth answer must reach the error list. That list must count one
        // mistake and show the first question's title.
        Activity errors = TestSupport.follow(2000);
        assertTrue(errors instanceof Activity_Exam_Error_List);
        assertEquals("错题数:1道", ((TextView) errors.findViewById(R.id.activity_exam_error_count)).getText().toString());
        assertTrue(TestSupport.texts(errors).contains(first));
        // The retake button opens a new question screen, and pass gives it time to load its
        // questions.
        errors.findViewById(R.id.activity_exam_error_btn).performClick();
        q = TestSupport.follow(2000);
        TestSupport.pass(1500);
        // Here each answer comes before the follow, unlike the first round. After the fifth right
        // answer, the follow yields the pass screen instead of another question.
        for (int n = 0; n < 5; n++) {
            answer(q, true);
            q = TestSupport.follow(2000);
        }
        assertTrue(q instanceof Activity_Exam_Pass);
        // The pass is checked on the server's user record, not only on screen: PassExam must read
        // "1".
        assertEquals("1", VolunteerUserManager.getInstance().getUserInfoById().getJSON().getUser().get(0).getPassExam());
    }

    /** J37: a photo report with its time, line, station and type; it then shows among the report records; a video report. */
    @Test
    public void photoAndVideoReportsAreSentWithLineStationAndType() throws Exception {
        login("13800000003");
        // SHOT_TYPE 20001 opens the report in photo mode; 20002 is used below for video.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_Volunteer_Image_Report.class).putExtra("SHOT_TYPE", 20001);
        Activity a = Robolectric.buildActivity(Activity_Volunteer_Image_Report.class, i).setup().get();
        a.findViewById(R.id.image1).performClick();
        // The tap must start the shoot screen for a result, asking for a still image.
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("ShotImage", shot.intent.getStringExtra("ShotType"));
        // The shoot screen's answer is faked with result code 1002 and the photo's path. The
        // report then uploads it during the pass.
        shadowOf(a).receiveResult(shot.intent, 1002, new Intent().putExtra("ShotPath", photo().getPath()));
        TestSupport.pass(1500);
        send(a, "出口处有人散发小广告");
        // A successful send closes the report screen.
        assertTrue(a.isFinishing());

        // The new report must show up on the records page with its station, type and the 待审核
        // state.
        Activity records = Robolectric.buildActivity(Activity_Volunteer_Report_Record.class).setup().get();
        TestSupport.pass(1500);
        assertTrue(TestSupport.texts(records).containsAll(Arrays.asList("天安门西", "小广告", "待审核")));

        // a ten-second video recorded in the app: its thumbnail, its upload, the report
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "platform.mp4");
        // The file holds only text. The shadow metadata below stands in for what a real video
        // would report.
        Files.write(video.toPath(), "video of the platform".getBytes(StandardCharsets.UTF_8));
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        // The duration is 10000 ms. The frame is registered at 5,000,000 µs, which is 5 s, the
        // middle of the clip, as the retriever counts frame times in microseconds.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 5000000L, Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888));
        // The same intent is reused with SHOT_TYPE switched to 20002, so the second report opens
        // in video mode.
        i.putExtra("SHOT_TYPE", 20002);
        a = Robolectric.buildActivity(Activity_Volunteer_Image_Report.class, i).setup().get();
        a.findViewById(R.id.image1).performClick();
        shot = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("ShotVedio", shot.intent.getStringExtra("ShotType"));
        // A video comes back with result code 1001 and ShotTime 10000 ms. The screen must show
        // 10000 / 1000 = 10 as 10秒.
        shadowOf(a).receiveResult(shot.intent, 1001, new Intent().putExtra("ShotPath", video.getPath()).putExtra("ShotTime", 10000L));
        TestSupport.pass(1500);
        assertTrue(TestSupport.texts(a).contains("10秒"));
        send(a, "站台上有人散发小广告");
        // The last entry of the server's REPORTS list is the video report just sent. It is read
        // while holding the list's own lock.
        List<Map<String, Object>> reports = TestSupport.server("Soap", "REPORTS");
        synchronized (reports) {
            Map<String, Object> sent = reports.get(reports.size() - 1);
            assertEquals("video", sent.get("ReportType"));
            // Videopath must lead to the uploaded file, whose content equals the bytes written
            // above.
            assertEquals("video of the platform", TestSupport.read((String) sent.get("Videopath")));
        }
    }

    /** J37: a slot's new photo whose upload fails is waited for; the slot's earlier photo is not sent in its place. */
    @Test
    public void aSlotNeverSendsItsEarlierPhoto() throws Exception {
        // The slot first gets a photo that uploads normally, which is the earlier photo that must
        // not be sent later.
        login("13800000003");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_Volunteer_Image_Report.class).putExtra("SHOT_TYPE", 20001);
        Activity a = Robolectric.buildActivity(Activity_Volunteer_Image_Report.class, i).setup().get();
        a.findViewById(R.id.image1).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(shot.intent, 1002, new Intent().putExtra("ShotPath", photo().getPath()));
        TestSupport.pass(1500);
        Map<String, Object> soap = TestSupport.server("Soap", "METHODS");
        // Removing uploadImage from the server's method map makes the second photo's upload fail.
        // The finally block puts the method back even if the result delivery throws.
        Object upload = soap.remove("uploadImage");
        try {
            shadowOf(a).receiveResult(shot.intent, 1002, new Intent().putExtra("ShotPath", photo().getPath()));
            TestSupport.pass(1500);
        } finally {
            soap.put("uploadImage", upload);
        }
        // The fields are filled by hand instead of through send, because send expects the 上报成功
        // toast. Here the screen must instead ask to wait for photo one.
        pick(a, R.id.activity_volunteer_image_report_type, "小广告");
        pick(a, R.id.activity_volunteer_image_report_line, "1号线");
        pick(a, R.id.activity_volunteer_image_report_station, "天安门西");
        ((EditText) a.findViewById(R.id.et_text)).setText("出口处有人散发小广告");
        a.findViewById(R.id.tv_complete).performClick();
        TestSupport.pass(300);
        assertEquals("请等待图片一上传完成", ShadowToast.getTextOfLatestToast());
    }

    /** J38: a photo taken with the camera, and a picture picked from the phone, go back to the report. */
    @Test
    public void shootTakesAPhotoOrPicksALocalOne() throws Exception {
        // External storage is reported as mounted so the shoot screen has a place to write the
        // photo.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_Volunteer_Shoot.class).putExtra("ShotType", "ShotImage");
        Activity shoot = Robolectric.buildActivity(Activity_Volunteer_Shoot.class, i).setup().get();
        SurfaceView sv = (SurfaceView) shoot.findViewById(R.id.activity_volunteer_shoot_sv);
        // The fake holder's callbacks are fired by hand to simulate the preview surface being
        // created and sized 480x456.
        for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(sv.getHolder());
            cb.surfaceChanged(sv.getHolder(), PixelFormat.RGBA_8888, 480, 456);
        }
        shoot.findViewById(R.id.activity_volunteer_shoot_shoot).performClick();
        // The screen's private mCamera field is read by reflection so the shadow camera can be
        // driven.
        Field f = Activity_Volunteer_Shoot.class.getDeclaredField("mCamera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(shoot);
        assertTrue(shadowOf(camera).isPreviewing());
        // A successful autofocus callback lets the shot go ahead after the shoot tap.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        TestSupport.pass(300);
        // Confirming must return result code 1002 with a path to a non‑empty file.
        shoot.findViewById(R.id.activity_volunteer_shoot_shoot_right).performClick();
        assertEquals(1002, shadowOf(shoot).getResultCode());
        File taken = new File(shadowOf(shoot).getResultIntent().getStringExtra("ShotPath"));
        assertTrue(taken.isFile() && taken.length() > 0);

        // A second shoot screen, built from the same intent, opens the phone picker through its
        // local‑picture control.
        shoot = Robolectric.buildActivity(Activity_Volunteer_Shoot.class, i).setup().get();
        shoot.findViewById(R.id.activity_volunteer_shoot_shoot_local_text).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(shoot).getNextStartedActivityForResult();
        // Gallery.picture must be set before the provider is registered, since query reads it for
        // every picker load.
        Gallery.picture = taken;
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // The path is registered with ShadowMediaPlayer (duration 0, no preparation delay), so a
        // player opened on it in the picker finds media info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(taken.getPath()), new ShadowMediaPlayer.MediaInfo(0, 0));
        Activity picker = Robolectric.buildActivity(MultiSelecterActivity.class, pick.intent).setup().get();
        TestSupport.pass(1000);
        assertTrue(TestSupport.texts(picker).contains(taken.getName()));
        ((RecyclerView) picker.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // The picker's result is handed back to the shoot screen. The shoot screen must pass the
        // same path on with code 1002.
        shadowOf(shoot).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(1002, shadowOf(shoot).getResultCode());
        assertEquals(taken.getPath(), shadowOf(shoot).getResultIntent().getStringExtra("ShotPath"));
    }

    /** J38: after a video is recorded, a tap on the shoot button in photo mode leaves the screen running. */
    @Test
    public void photoTapAfterAVideo() throws Exception {
        // This test uses video mode. Only surfaceCreated is fired here, without the sizing
        // callback.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_Volunteer_Shoot.class).putExtra("ShotType", "ShotVedio");
        Activity shoot = Robolectric.buildActivity(Activity_Volunteer_Shoot.class, i).setup().get();
        SurfaceView sv = (SurfaceView) shoot.findViewById(R.id.activity_volunteer_shoot_sv);
        for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(sv.getHolder());
        }
        View button = shoot.findViewById(R.id.activity_volunteer_shoot_shoot);
        // Down at t and up at t+300, with a pass between, make a 300 ms press on the shoot button.
        // That press is the recorded video.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        TestSupport.pass(300);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 10, 10, 0));
        ((RadioGroup) shoot.findViewById(R.id.activity_volunteer_shoot_radio)).check(R.id.activity_volunteer_shoot_radio_image);
        button.performClick();
        TestSupport.pass(300);
        assertFalse(shoot.isFinishing());
    }

    /** J38: scrolling the picker, a row whose picture can't be read shows no thumbnail, not the one its view showed. */
    @Test
    public void pickerRowsShowOnlyTheirOwnThumbnail() throws Exception {
        // A real 160x160 JPEG, so the one readable row decodes to a bitmap.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // With invalid data disallowed, the 60 missing paths decode to null rather than to a
        // placeholder bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a phone: a file that is gone decodes to null
        Gallery.picture = picture;
        // The provider then returns 61 rows: the picture plus 60 unreadable ones, enough to scroll
        // through.
        Gallery.unreadable = 60;
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MultiSelecterActivity.class).putExtra("ShotType", 1002);
        RecyclerView list = Robolectric.buildActivity(MultiSelecterActivity.class, i).setup().get().findViewById(R.id.recycler_view);
        TestSupport.pass(1000);
        assertTrue(thumbnailShown(list.getChildAt(0)));
        // The list is scrolled 8 times by 100 px. At each step, every visible row must show a
        // thumbnail if and only if its name is the readable picture's name. A recycled view that
        // kept an old bitmap would fail here.
        for (int step = 0; step < 8; step++) {
            list.scrollBy(0, 100);
            TestSupport.pass(300);
            for (int n = 0; n < list.getChildCount(); n++) {
                View row = list.getChildAt(n);
                TextView name = row.findViewById(R.id.multi_selecter_activity_item_display);
                assertEquals(name.getText().toString(), picture.getName().equals(name.getText().toString()), thumbnailShown(row));
            }
        }
        // The count is reset so that later provider queries list only the one picture.
        Gallery.unreadable = 0;
    }

    /**
     * This is true only for a BitmapDrawable holding a non‑null bitmap. An empty ImageView or any
     * other drawable counts as no thumbnail.
     */
    private static boolean thumbnailShown(View row) {
        Drawable d = ((ImageView) row.findViewById(R.id.multi_selecter_activity_item_preview)).getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null;
    }

    /** The phone's media store, holding one picture, and as many more as asked whose files are gone. */
    public static class Gallery extends ContentProvider {
        static File picture;
        static int unreadable;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are whatever projection asks for, but each row supplies exactly
            // two values, path then name. So the picker must query those two columns in that
            // order, or addRow throws.
            MatrixCursor c = new MatrixCursor(projection);
            // Only the external images URI gets rows; any other URI returns an empty cursor.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                c.addRow(new Object[]{picture.getPath(), picture.getName()});
                // With unreadable = 2, the rows are picture.jpg, picture.jpg1 and picture.jpg2.
                // The last two paths carry a numeric suffix and point to no file.
                for (int n = 1; n <= unreadable; n++) {
                    c.addRow(new Object[]{picture.getPath() + n, picture.getName() + n});
                }
            }
            return c;
        }

        /**
         * Returning true reports successful creation. The write operations are no‑ops, so the
         * picker can only read.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Fills in the report's type, line, station and text as a person would, and sends it. */
    private static void send(Activity a, String remark) {
        pick(a, R.id.activity_volunteer_image_report_type, "小广告");
        pick(a, R.id.activity_volunteer_image_report_line, "1号线");
        pick(a, R.id.activity_volunteer_image_report_station, "天安门西");
        ((EditText) a.findViewById(R.id.et_text)).setText(remark);
        // The pass after the tap gives the submit request time before the toast is read.
        a.findViewById(R.id.tv_complete).performClick();
        TestSupport.pass(1500);
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
    }

    /** Opens a picker of the report screen and taps the row with this text. */
    private static void pick(Activity a, int field, String row) {
        // The picker opens in a popup after a pass. Only rows that are currently laid out are
        // searched, so a row scrolled out of view is not found.
        a.findViewById(field).performClick();
        TestSupport.pass(1500);
        RecyclerView rows = (RecyclerView) TestSupport.popup().findViewById(R.id.rv_list);
        for (int n = 0; n < rows.getChildCount(); n++) {
            TextView name = (TextView) rows.getChildAt(n).findViewById(R.id.tv_name);
            if (row.equals(name.getText().toString())) {
                // After the tap, the field itself must show the chosen row's text.
                rows.getChildAt(n).performClick();
                TestSupport.pass(200);
                assertEquals(row, ((TextView) a.findViewById(field)).getText().toString());
                return;
            }
        }
        // This is reached only when no visible row matches, and it names the missing text.
        throw new AssertionError("no row " + row);
    }

    /** A picture on the phone's storage. */
    private static File photo() throws Exception {
        // Every call overwrites the same cache file with a new 320x240 JPEG at quality 90 and
        // returns it.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "street.jpg");
        Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Checks the right (or a wrong) option of the question on screen and presses the button; returns the question. */
    private static String answer(Activity q, boolean right) {
        // This picks the first option whose ISAnswer equals "1" when right is true, or the first
        // option not marked "1" when right is false. If none fits, nothing is checked, but the
        // button is still pressed.
        RadioGroup options = (RadioGroup) q.findViewById(R.id.activity_exam_detail_question);
        for (int i = 0; i < options.getChildCount(); i++) {
            RadioButton b = (RadioButton) options.getChildAt(i);
            if ("1".equals(((QuestionOptionBean) b.getTag()).getISAnswer()) == right) {
                b.setChecked(true);
                break;
            }
        }
        q.findViewById(R.id.activity_exam_detail_btn).performClick();
        // The title is read from the same activity after the press. The caller gets the question
        // that was answered, which the error‑list check needs.
        return ((TextView) q.findViewById(R.id.activity_exam_detail_question_title)).getText().toString();
    }

    /**
     * This presses the positive button of the latest dialog, so it must be called right after the
     * tap that opens an AlertDialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Logs a seeded volunteer in through the app's request and keeps what the volunteer login screen keeps. */
    private static void login(String phone) {
        // The manager's Login returns its parsed answer directly. The first user in it is taken,
        // with the shared seed password.
        VolunteerUserBean u = VolunteerUserManager.getInstance().Login(phone, "123456").getJSON().getUser().get(0);
        Context c = RuntimeEnvironment.getApplication();
        // Only these fields are stored: the token and the id, name, nickname, duration and unit
        // keys that the screens read.
        SharePreferenceUtil.setUserAccessToken(u.getUserAccessToken());
        SharePreferenceUtil.put(c, "volUserid", u.getUserID());
        SharePreferenceUtil.put(c, "volusername", u.getUserName());
        SharePreferenceUtil.put(c, "voluNickName", u.getNickName());
        SharePreferenceUtil.put(c, "voluDuration", u.getDuration());
        SharePreferenceUtil.put(c, "voluUnit_Middle", u.getUnit_Middle());
    }
}
