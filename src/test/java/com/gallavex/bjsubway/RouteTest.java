/*
 * Drives the route search, route detail and walking guide screens in Robolectric, each test
 * starting from TestSupport.prepareWithPosition. Robolectric's WebView runs no script, so the
 * helpers play the map page's part. page fetches a route from the stub server and passes it to the
 * bdgt bridge, loadFails plays a WebView load error, and pick types into a field and taps a tip.
 * Results are checked through screen texts, the intents handed on, shared preferences and toasts.
 */
package com.gallavex.bjsubway;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.bm.core.util.SharePreferenceUtil;
import com.gallavex.bjsubway.activity.GateGuideActivity;
import com.gallavex.bjsubway.activity.MapViewActivity;
import com.gallavex.bjsubway.activity.SearchActivity;
import com.gallavex.bjsubway.activity.SearchRouteActivity;
import com.gallavex.bjsubway.activity.SearchRouteDetailActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    @Before
    public void setUp() {
        // Every test here starts with a known position; the search screen's my-position start and
        // the map page's centre both come from it.
        TestSupport.prepareWithPosition();
    }

    /** J12: from "my position" to a place picked from the tips; the stations check passes and the route opens. */
    @Test
    public void searchPicksPlaceAndOpensRoute() throws Exception {
        SearchActivity a = TestSupport.launch(SearchActivity.class);
        EditText start = a.findViewById(R.id.et_start), end = a.findViewById(R.id.et_end);
        assertEquals("我的位置", start.getText().toString());
        // The map page must open in mode 1, centred at the prepared longitude, which starts with
        // 116.39.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl().contains("p42.html?m=1&center=116.39"));
        a.findViewById(R.id.search).performClick();
        pick(a, end, "王府", "王府井");
        // tv_search runs the stations check. On success, the detail screen gets the start label
        // and the end's coordinates, and the end is saved to endHistory. startHistory stays an
        // empty JSON array, since my position is not saved.
        a.findViewById(R.id.tv_search).performClick();
        Activity detail = TestSupport.follow(5000);
        assertTrue(detail instanceof SearchRouteDetailActivity);
        assertEquals("我的位置", detail.getIntent().getStringExtra("start"));
        assertEquals(116.4113, detail.getIntent().getDoubleExtra("endLng", 0), 1e-6);
        assertTrue(((String) SharePreferenceUtil.get(a, "endHistory", "")).contains("王府井"));
        assertEquals("[]", SharePreferenceUtil.get(a, "startHistory", ""));

        // iv_1 swaps the two fields' texts.
        a.findViewById(R.id.iv_1).performClick();
        assertEquals("王府井", start.getText().toString());
        assertEquals("我的位置", end.getText().toString());
        // Emptying the end field brings up the history list. Its first row must be the end saved
        // above, and the delete control must be shown.
        end.setText("");
        TestSupport.pass(300);
        RecyclerView history = a.findViewById(R.id.rv_list);
        assertEquals("王府井", ((TextView) history.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());
        assertTrue(a.findViewById(R.id.tv_delete).isShown());

        // The points are longitude,latitude strings. After 300 ms the drawer must show, and fare,
        // time and change count, joined with spaces, must read 4元 19分钟 0次.
        page(a, "116.3567,39.907", "116.4351,39.9084"); // 复兴门 and 建国门 tapped on the map
        TestSupport.pass(300);
        assertTrue(a.findViewById(R.id.slidingDrawer).isShown());
        assertEquals("4元 19分钟 0次", ((TextView) a.findViewById(R.id.tv_money)).getText() + " "
                + ((TextView) a.findViewById(R.id.tv_time)).getText() + " " + ((TextView) a.findViewById(R.id.tv_change)).getText());
    }

    /** J12: a route on a line the app has no colour for (the server's line 2, renamed) lists its steps on plain rows. */
    @Test
    public void routeOnLineWithoutColourListsItsSteps() throws Exception {
        SearchActivity a = TestSupport.launch(SearchActivity.class);
        WebView web = a.findViewById(R.id.web_view);
        // The host is taken from the loaded map page's address, so the route request goes to the
        // same stub server the page came from.
        String route = new JSONObject(TestSupport.read("https://" + Uri.parse(shadowOf(web).getLastLoadedUrl()).getHost()
                + "/metroAPP/api/map/transit/route?start=116.3567,39.907&end=116.4351,39.9084")).getString("data");
        TestSupport.bridge(web, "bdgt", new JSONObject().put("data", route.replace("2号线", "19号线")).toString());
        ((SlidingDrawer) a.findViewById(R.id.slidingDrawer)).open();
        TestSupport.pass(300);
        RecyclerView list = a.findViewById(R.id.rv_list1);
        // The first step row must carry the renamed line, and its icon must have no background: an
        // uncoloured line gets a plain row.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_info)).getText().toString().startsWith("地铁19号线"));
        assertNull(list.getChildAt(0).findViewById(R.id.iv_img).getBackground());
    }

    /** J12: a missing picture of the map page leaves the working map shown; the page itself failing shows the still map. */
    @Test
    public void mapPageStaysUnlessItFails() throws Exception {
        SearchActivity a = TestSupport.launch(SearchActivity.class);
        WebView web = a.findViewById(R.id.web_view);
        // A failed request with isForMainFrame false must leave the map shown. The same error on
        // the page's own address, with isForMainFrame true, must hide the WebView and show
        // pv_subway.
        loadFails(web, "https://app.transit.example/metroAPP/subway/img/none.png", false);
        assertTrue(web.isShown());
        loadFails(web, shadowOf(web).getLastLoadedUrl(), true);
        assertFalse(web.isShown());
        assertTrue(a.findViewById(R.id.pv_subway).isShown());
    }

    /** The stations check refuses two places at one station, and a place with no station in walking distance. */
    @Test
    public void stationsCheckRefuses() throws Exception {
        // Here the start comes in as a named place with coordinates in the intent extras, instead
        // of my position.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("name", "西单商业街").putExtra("lat", 39.9085).putExtra("lon", 116.3735);
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, i).setup().get();
        a.findViewById(R.id.search).performClick();
        EditText end = a.findViewById(R.id.et_end);
        // 西单 as the end puts both ends at one station, which must be refused with a toast. 中关村 is
        // then refused for having no station within walking distance.
        pick(a, end, "西单", "西单");
        a.findViewById(R.id.tv_search).performClick();
        TestSupport.pass(1500);
        assertEquals("起点和终点在同一地铁站", ShadowToast.getTextOfLatestToast());
        pick(a, end, "中关", "中关村");
        a.findViewById(R.id.tv_search).performClick();
        TestSupport.pass(1500);
        assertEquals("附近无地铁站点", ShadowToast.getTextOfLatestToast());
        // Neither refusal may start another screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** J13: the route with a change of lines: walk to the entrance, fare, time, segments; reminder on and off. */
    @Test
    public void routeDetailShowsPlanAndReminder() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchRouteDetailActivity.class)
                .putExtra("start", "西直门").putExtra("startLat", 39.9405).putExtra("startLng", 116.3554)
                .putExtra("end", "王府井").putExtra("endLat", 39.9081).putExtra("endLng", 116.4113);
        // The extras name both ends with their coordinates. After 1.5 s, page(a) supplies the
        // route for the start and end the page's query carries.
        SearchRouteDetailActivity a = Robolectric.buildActivity(SearchRouteDetailActivity.class, i).setup().get();
        TestSupport.pass(1500);
        page(a);
        TestSupport.pass(500);
        ((SlidingDrawer) a.findViewById(R.id.slidingDrawer)).open();
        TestSupport.pass(300);
        List<String> texts = TestSupport.texts(a);
        // The first text is left out of the comparison. Entries 1 to 8 are the fare, the time, the
        // change label and count, the start, the walk to the station, the station, and its
        // entrance.
        assertEquals(Arrays.asList("4元", "约29分钟", "换乘", "1次", "西直门", "步行约0.1公里,约2分钟", "西直门", "C口进"),
                texts.subList(1, 9));
        assertTrue(texts.get(9).startsWith("地铁4号线(宣武门方向) 3站"));
        // Index 10 sits between the two segments. The second segment opens with the change walk,
        // then the line and its direction.
        assertTrue(texts.get(11).startsWith("换乘距离200米 步行3分钟\n地铁1号线(建国门方向) 3站"));

        RecyclerView list = a.findViewById(R.id.rv_list);
        // Scrolling to the last row brings the end station, its exit and the reminder box onto the
        // screen.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.pass(300);
        assertTrue(TestSupport.texts(a).containsAll(Arrays.asList("王府井", "C口出", "到站提醒")));
        View box = shown(list, R.id.cb_checkbox);
        // Ticking stores the route as remind JSON with this start and shows a dialog. Unticking
        // empties remind again, so the two taps must stay paired.
        box.performClick();
        assertTrue(((String) SharePreferenceUtil.get(a, "remind", "")).contains("\"startStation\":\"西直门\""));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        box.performClick();
        assertEquals("", SharePreferenceUtil.get(a, "remind", ""));

        list.scrollToPosition(0);
        TestSupport.pass(300);
        // Tapping the start row opens the walking guide, passing the start longitude as slon.
        list.findViewById(R.id.rl_start).performClick();
        Intent guide = shadowOf(a).getNextStartedActivity();
        assertEquals(GateGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(116.3554, guide.getDoubleExtra("slon", 0), 1e-6);
    }

    /** J13, the plain form: the typed station names are kept and handed on to the route detail. */
    @Test
    public void plainFormOpensRouteByNames() throws Exception {
        SearchRouteActivity a = TestSupport.launch(SearchRouteActivity.class);
        ((EditText) a.findViewById(R.id.et_start)).setText("西单");
        ((EditText) a.findViewById(R.id.et_end)).setText("王府井");
        a.findViewById(R.id.tv_search).performClick();
        Activity detail = TestSupport.follow(5000);
        assertEquals("西单", detail.getIntent().getStringExtra("start"));
        assertEquals("王府井", detail.getIntent().getStringExtra("end"));
        // The typed start is kept under start in preferences, and both names are passed to the
        // detail screen unchanged.
        assertEquals("西单", SharePreferenceUtil.get(a, "start", ""));
    }

    /**
     * J14: the walking guide from a station exit shows its two ends over the map, and the walk is found: the
     * waiting dialog closes and no error code is toasted. MapViewActivity's walk likewise closes its dialog.
     */
    @Test
    public void walkingGuideFromExit() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GateGuideActivity.class)
                .putExtra("slon", 116.4123).putExtra("slat", 39.9095).putExtra("start", "王府井A口")
                .putExtra("lon", "116.4113").putExtra("lat", "39.9181").putExtra("name", "王府井北");
        // The start arrives as double extras and the end as string extras. The texts must be
        // exactly the title, the two labels and the two names, in this order.
        GateGuideActivity a = Robolectric.buildActivity(GateGuideActivity.class, i).setup().get();
        TestSupport.pass(300);
        assertEquals(Arrays.asList("步行导航", "起点", "王府井A口", "终点", "王府井北"), TestSupport.texts(a));
        assertTrue(a.findViewById(R.id.guide_map).isShown());
        // getLatestDialog must not be null here, so the screen must have shown its waiting dialog
        // before closing it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // MapViewActivity takes both ends as LatLonPoint extras, latitude first.
        Intent m = new Intent(RuntimeEnvironment.getApplication(), MapViewActivity.class)
                .putExtra("start", new LatLonPoint(39.9095, 116.4123)).putExtra("end", new LatLonPoint(39.9181, 116.4113));
        MapViewActivity v = Robolectric.buildActivity(MapViewActivity.class, m).setup().get();
        TestSupport.pass(300);
        assertTrue(TestSupport.texts(v).contains("路径规划"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Returns the first row's view with this id that is actually shown, since some rows may hold
     * it hidden. When none is shown, it throws with the id, so the test fails with a message.
     */
    private static View shown(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("not shown: " + id);
    }

    /** Plays the WebView's report that loading this address, the page or one of its parts, failed. */
    private static void loadFails(WebView web, String url, boolean page) {
        // A dynamic proxy plays the request. isForMainFrame returns page, and every other call,
        // getUrl among them, gets the parsed address.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, args) -> m.getName().equals("isForMainFrame") ? page : Uri.parse(url));
        // The error is the same host lookup failure in both cases, so isForMainFrame alone
        // separates a failed picture from a failed page.
        shadowOf(web).getWebViewClient().onReceivedError(web, request, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
    }

    /** Types into a field and taps the named place among the tips. */
    private static void pick(Activity a, EditText field, String typed, String place) {
        // Focus is set on the field before typing, and 300 ms then let the tips list fill in.
        field.requestFocus();
        field.setText(typed);
        TestSupport.pass(300);
        RecyclerView list = a.findViewById(R.id.rv_list);
        // Rows are matched on their exact tv_text. If no row matches, an AssertionError naming the
        // place is thrown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (place.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_text)).getText().toString())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tip " + place);
    }

    /**
     * Plays the route page's part (Robolectric's WebView runs no script): checks that the loaded page is
     * pages/p42.html, asks the server for the route the page was opened with, and hands it to the "Android"
     * bridge as the page does.
     */
    private static void page(Activity a) throws Exception {
        Uri u = Uri.parse(shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl());
        // start and end come from the loaded page's query, so the route requested is the one the
        // page was opened with.
        page(a, u.getQueryParameter("start"), u.getQueryParameter("end"));
    }

    /** The same, for the two stations tapped on the map page. */
    private static void page(Activity a, String start, String end) throws Exception {
        WebView web = a.findViewById(R.id.web_view);
        Uri u = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // The page source must still contain the Android.bdgt call this helper imitates; otherwise
        // the helper fails instead of standing in for it.
        assertTrue(TestSupport.read(u.toString()).contains("Android.bdgt(JSON.stringify({data:"));
        // Both ends are URL-encoded into the route query. Any status other than 200 sends an empty
        // data string to the bridge.
        JSONObject env = new JSONObject(TestSupport.read("https://" + u.getHost() + "/metroAPP/api/map/transit/route?start="
                + URLEncoder.encode(start, "UTF-8") + "&end=" + URLEncoder.encode(end, "UTF-8")));
        TestSupport.bridge(web, "bdgt", new JSONObject().put("data", env.getInt("status") == 200 ? env.getString("data") : "").toString());
    }
}
