/*
 * Robolectric tests of the station screens, with the rider's position already stored near the
 * seeded stations. Each test builds its activity with the intent extras a caller would send. It
 * lets 1.5 s pass so the network loads finish, then compares the shown texts in view-tree order.
 * It also checks the intents or results the screens produce. tap finds a shown text and clicks its
 * list row or nearest clickable ancestor. popupText reads whichever popup window opened last.
 */
package com.gallavex.bjsubway;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallavex.bjsubway.activity.DataUpdateActivity;
import com.gallavex.bjsubway.activity.FacilitiesResultActivity;
import com.gallavex.bjsubway.activity.GuideBy3DActivity;
import com.gallavex.bjsubway.activity.PassengerNoticeActivity;
import com.gallavex.bjsubway.activity.PlatAormListActivity;
import com.gallavex.bjsubway.activity.SearchFacilitiesActivity;
import com.gallavex.bjsubway.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.gallavex.bjsubway.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15-J18: the station list and its search, the 3D station guide, the facility search, the static pages. */
@RunWith(RobolectricTestRunner.class)
public class StationsTest {

    @Before
    public void setUp() {
        // Stores LAT/LNG the way MainActivity would, as well as simulating the fix, because these
        // screens are built without MainActivity having run.
        TestSupport.prepareWithPosition();
    }

    /** J15: the A–Z list with the nearest station on top; a search picks a station for the caller. */
    @Test
    public void stationListShowsNearbyAndPicksFromSearch() throws Exception {
        Activity a = stationList(0);
        List<String> seen = TestSupport.texts(a);
        // texts() walks the decor view depth first, so the order is title, search, the nearby
        // header and the nearest station, then each letter header before its stations; only the
        // first ten are checked.
        assertEquals(Arrays.asList("地铁站点", "搜索", "附近站点", "天安门西", "C", "崇文门", "D", "东单", "F", "阜成门"),
                seen.subList(0, 10));
        // The last eight shown texts are the letters C through X again, which sit after the list
        // rows in view order.
        assertEquals(Arrays.asList("C", "D", "F", "J", "Q", "T", "W", "X"), seen.subList(seen.size() - 8, seen.size()));
        // A hidden progress view shows that the load finished within stationList's 1.5 s.
        assertFalse(a.findViewById(R.id.progress).isShown());

        ((EditText) a.findViewById(R.id.et_key)).setText("西");
        a.findViewById(R.id.tv_search).performClick();
        // Gives the search 300 ms to fill lv_search_city before it is read.
        TestSupport.pass(300);
        AdapterView<?> results = (AdapterView<?>) a.findViewById(R.id.lv_search_city);
        List<Object> names = new ArrayList<>();
        for (int k = 0; k < results.getCount(); k++) {
            // The list equals the expected strings only if the adapter's items are themselves
            // Strings, since List.equals compares element by element with equals.
            names.add(results.getItemAtPosition(k));
        }
        assertTrue(results.isShown());
        // Each of the four results contains the key typed above.
        assertEquals(Arrays.asList("西单", "天安门西", "西直门", "西四"), names);
        // Fires performItemClick with the row's position, the path an item-click listener sees.
        tap(results, "西直门");
        // With type 0 the pick goes back to the caller: RESULT_OK, name and id 108 in the result
        // intent, and the screen finishing.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("西直门", shadowOf(a).getResultIntent().getStringExtra("name"));
        assertEquals("108", shadowOf(a).getResultIntent().getStringExtra("id"));

        // opened from the route search (type 1), a row opens the station's page
        Activity b = stationList(1);
        // tap climbs from the matching text to the row inside the list and clicks it as an item.
        tap(b.getWindow().getDecorView(), "阜成门");
        // getNextStartedActivity takes the intent without building the web screen, so only its
        // extras are checked.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("109", page.getStringExtra("id"));
        // The default 0 keeps a missing extra apart from page kind 5.
        assertEquals(5, page.getIntExtra("web", 0));
    }

    private static Activity stationList(int type) {
        Activity a = Robolectric.buildActivity(PlatAormListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlatAormListActivity.class).putExtra("type", type)).setup().get();
        // 1.5 s covers the list's load; callers assert right after this returns.
        TestSupport.pass(1500);
        return a;
    }

    /** J16: the guide shows the station's facilities; a tap tells where one is; the switch opens the VR page. */
    @Test
    public void guideShowsFacilitiesAndSwitchesToVr() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GuideBy3DActivity.class)
                .putExtra("stationName", "西单").putExtra("stationId", "102").putExtra("ar", true);
        Activity a = Robolectric.buildActivity(GuideBy3DActivity.class, i).setup().get();
        TestSupport.pass(1500);
        // An exact list proves nothing else is shown: the station's name, then its four
        // facilities.
        assertEquals(Arrays.asList("西单", "无障碍电梯", "卫生间", "自动售票机", "自动扶梯"), TestSupport.texts(a));

        // The facility row is found through the whole decor view, and tap clicks its row or
        // nearest clickable parent.
        tap(a.getWindow().getDecorView(), "卫生间");
        assertEquals("卫生间在站厅层C口方向，进闸后右侧", popupText(R.id.tv_guide_info));

        a.findViewById(R.id.ib_right).performClick();
        // menu is kept because popupText below reads the latest window, which is this menu until
        // another popup opens.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("全景VR", popupText(R.id.tv_exchange_text));
        menu.getContentView().findViewById(R.id.ll_ar_exchange).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Page kind 7 with the station id passed in at the start, and the guide finishes as it
        // hands over.
        assertEquals(7, web.getIntExtra("web", 0));
        assertEquals("102", web.getStringExtra("id"));
        assertTrue(a.isFinishing());
    }

    /** J17: a facility kind lists the stations that have it, nearest first; a row opens that station's guide at it. */
    @Test
    public void facilitySearchFindsStationsAndOpensTheGuide() throws Exception {
        // The search is opened with ar false, yet the guide it leads to is checked below for ar
        // true, so the result screen sets that extra on its own intent.
        Activity a = Robolectric.buildActivity(SearchFacilitiesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchFacilitiesActivity.class).putExtra("ar", false)).setup().get();
        TestSupport.pass(1500);
        // Two section headers, then four in-station kinds and two entrance kinds, in view order.
        assertEquals(Arrays.asList("全网设施", "站内设施", "卫生间", "自动售票机", "母婴室", "一卡通充值",
                "出入口设施", "无障碍电梯", "自动扶梯"), TestSupport.texts(a));

        tap(a.getWindow().getDecorView(), "母婴室");
        // follow builds the started activity from its intent; the pass after it lets that screen
        // load its stations.
        Activity result = TestSupport.follow(3000);
        assertTrue(String.valueOf(result), result instanceof FacilitiesResultActivity);
        TestSupport.pass(1500);
        // The heading, a count line, then a name and description pair for each station, with the
        // nearest first.
        assertEquals(Arrays.asList("母婴室", "共2条结果", "前门", "母婴室在站厅层A口方向，卫生间旁", "王府井",
                "母婴室在站厅层A口方向，卫生间旁"), TestSupport.texts(result));

        tap(result.getWindow().getDecorView(), "前门");
        Activity guide = TestSupport.follow(3000);
        assertTrue(String.valueOf(guide), guide instanceof GuideBy3DActivity);
        assertTrue(guide.getIntent().getBooleanExtra("ar", false));
        TestSupport.pass(1500);
        // The guide opens with the chosen facility's popup already showing, with no tap on it.
        assertEquals("母婴室在站厅层A口方向，卫生间旁", popupText(R.id.tv_guide_info));
    }

    /** J18: the static pages show their title and content, and the back button closes them. */
    @Test
    public void staticPagesShowTitleAndGoBack() {
        // Built with no extras, so the page depends only on its own layout and data.
        Activity notice = Robolectric.buildActivity(PassengerNoticeActivity.class).setup().get();
        // startsWith lets the first shown text carry more after the title.
        assertTrue(TestSupport.texts(notice).get(0).startsWith("乘客须知"));
        notice.findViewById(R.id.ib_left).performClick();
        assertTrue(notice.isFinishing());

        Activity update = Robolectric.buildActivity(DataUpdateActivity.class).setup().get();
        assertEquals(Arrays.asList("数据更新", "线路与站点数据已是最新"), TestSupport.texts(update));
        update.findViewById(R.id.ib_left).performClick();
        assertTrue(update.isFinishing());
    }

    /**
     * Asserts that the latest popup is showing before it reads the text view with this id from it.
     */
    private static String popupText(int id) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return ((TextView) p.getContentView().findViewById(id)).getText().toString();
    }
}
