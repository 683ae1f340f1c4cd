/*
 * Drives the main screen's metro circle and read tabs, the metro search screen, the reader and
 * WebActivity through Robolectric, and checks what each shows and which screens it starts. Every
 * test acts on the UI, then calls TestSupport.pass before it asserts, so that delayed work and
 * replies can land first. Private helpers build the pieces. metroTab opens the metro tab on a new
 * MainActivity, web builds a WebActivity from a page type plus key/value extras, and page reaches
 * the WebView's shadow. search types and submits a keyword, and pullUp fakes an upward drag on the
 * enclosing PullToRefreshView to ask for the next page. Besides the views, tests read what the app
 * stored, through SharePreferenceUtil and DataConfig.
 */
package com.gallavex.bjsubway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.StatusBarUtils;
import com.gallavex.bjsubway.activity.GuideBy3DActivity;
import com.gallavex.bjsubway.activity.MainActivity;
import com.gallavex.bjsubway.activity.MoreInfoActivity;
import com.gallavex.bjsubway.activity.ReadWebActivity;
import com.gallavex.bjsubway.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.List;

import static com.gallavex.bjsubway.TestSupport.bridge;
import static com.gallavex.bjsubway.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8-J11: the metro circle tab and its search, the read tab and its reader, the web pages. */
@RunWith(RobolectricTestRunner.class)
public class CircleReadTest {

    /**
     * Runs before each test, so every test starts from whatever TestSupport.prepare sets up.
     */
    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    /** J8: nearest station, special tabs with their places, another station picked by line, a place opened. */
    @Test
    public void metroCircleTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // There is one pause before the tab click and a longer one after it; the station and its
        // places are only asserted after the second.
        TestSupport.pass(1500);
        main.findViewById(R.id.ll_main_metro).performClick();
        TestSupport.pass(3000);
        List<String> t = TestSupport.texts(main);
        // With no station chosen yet, the tab is expected to show the nearest one.
        assertEquals("天安门西", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(t.containsAll(Arrays.asList("景点", "美食", "购物", "文化")));
        assertTrue(t.indexOf("中山公园") < t.indexOf("故宫"));
        // The distance is read two text entries after the place name in the flattened list, so
        // adding or removing a TextView in the row shifts this index.
        assertEquals("318m", t.get(t.indexOf("中山公园") + 2));
        assertNotNull(((ImageView) main.findViewById(R.id.banner)).getDrawable());

        // Tapping the station name opens the station picker as a popup, and TestSupport.popup
        // returns its view.
        main.findViewById(R.id.tv_name).performClick();
        TestSupport.pass(500);
        View picker = TestSupport.popup();
        assertTrue(TestSupport.texts(picker).containsAll(Arrays.asList("附近站点", "全部站点", "1号线", "2号线", "4号线", "西单")));
        // Choosing a line fills the right-hand list with that line's stations in line order.
        tap(picker, "4号线");
        TestSupport.pass(1500);
        assertEquals(Arrays.asList("西直门", "新街口", "西四", "西单", "宣武门"), TestSupport.texts(picker.findViewById(R.id.rv_right)));
        tap(picker, "西四");
        TestSupport.pass(2000);
        assertEquals("西四", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        // Picking a station stores its id under "stationId" in preferences; 114 is the id expected
        // for this station.
        assertEquals(114, SharePreferenceUtil.get(main, "stationId", 0));
        t = TestSupport.texts(main);
        // After the switch, the places are listed in a new order for the new station.
        assertTrue(t.indexOf("白塔寺") < t.indexOf("北海公园") && t.indexOf("北海公园") < t.indexOf("中山公园"));

        // Every place is already on screen, so asking for a next page only raises the "no more"
        // toast.
        pullUp(TestSupport.find(main.getWindow().getDecorView(), "白塔寺"));
        TestSupport.pass(1000);
        assertEquals("暂无更多信息！", ShadowToast.getTextOfLatestToast());

        tap(main.getWindow().getDecorView(), "北海公园");
        Activity web = TestSupport.follow(2000);
        assertTrue(web instanceof WebActivity);
        // The place opens page p41 with the place's id as its query.
        assertEquals("https://transit.example/metroAPP/subway/p41.html?id=3", page(web).getLastLoadedUrl());

        // the next start finds the nearest station again; a start after it, offline, shows that one with its id
        assertEquals("天安门西", metroTab().getText().toString());
        // A null active network makes the shadow ConnectivityManager report no connection for the
        // start that follows.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("天安门西", metroTab().getText().toString());
        // Offline, DataConfig still holds 103, the id of the station found before.
        assertEquals(103, DataConfig.getMetro_stationId());
    }

    /** J8 on a dense screen: the spacer above the station name is as tall as the status bar. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void metroCircleSpacerFillsTheStatusBar() throws Exception {
        View root = metroTab().getRootView();
        // The spacer's layout height must equal what StatusBarUtils reports for the same context
        // under xxhdpi.
        assertEquals(StatusBarUtils.getHeight(root.getContext()), root.findViewById(R.id.sbar).getLayoutParams().height);
    }

    /** J9: keyword search from the metro tab, paging to the end, the empty case, history kept and reused. */
    @Test
    public void metroCircleSearch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_main_metro).performClick();
        TestSupport.pass(2000);
        main.findViewById(R.id.search).performClick();
        Activity a = TestSupport.follow(1000);
        // With no search history saved yet, the history section stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.record).getVisibility());
        a.findViewById(R.id.tv_search).performClick();
        // An empty keyword only raises a toast and runs no search.
        assertEquals("请输入您要搜索的内容!", ShadowToast.getTextOfLatestToast());

        search(a, "区");
        // The count shows all 13 matches, while the first page holds 10 of them.
        assertEquals("共13条搜索记录", ((TextView) a.findViewById(R.id.tv_count)).getText().toString());
        RecyclerView list = a.findViewById(R.id.recycleView);
        assertEquals(10, list.getAdapter().getItemCount());
        pullUp(list);
        TestSupport.pass(1000);
        // The first pull loads the remaining 3; the second finds nothing more, so the count stays
        // at 13.
        assertEquals(13, list.getAdapter().getItemCount());
        pullUp(list);
        TestSupport.pass(1000);
        assertEquals("暂无更多信息！", ShadowToast.getTextOfLatestToast());
        assertEquals(13, list.getAdapter().getItemCount());

        search(a, "没有这个地方");
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty).getVisibility());
        search(a, "公园");
        assertEquals("共2条搜索记录", ((TextView) a.findViewById(R.id.tv_count)).getText().toString());
        // History is one string, newest first, joined by "--", and it keeps a keyword that found
        // nothing.
        assertEquals("公园--没有这个地方--区", SharePreferenceUtil.get(a, "search", ""));

        // A fresh instance of the search screen shows the saved history in rv_list.
        Activity again = Robolectric.buildActivity(a.getClass()).setup().get();
        TestSupport.pass(300);
        // Tapping a history entry runs that search again.
        tap(again.findViewById(R.id.rv_list), "没有这个地方");
        TestSupport.pass(1500);
        assertEquals(View.VISIBLE, again.findViewById(R.id.empty).getVisibility());
        search(again, "小吃");
        tap(again.findViewById(R.id.recycleView), "王府井小吃街");
        // getNextStartedActivity returns the intent the tap started without launching it; type 4
        // is the page type expected for a place.
        Intent web = shadowOf(again).getNextStartedActivity();
        assertEquals(4, web.getIntExtra("web", 0));
        assertEquals("王府井小吃街", web.getStringExtra("title"));
    }

    /** J10: the read tab lists the newest articles; one opens in the reader, whose page shares it and goes back. */
    @Test
    public void readTabAndArticle() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_main_read).performClick();
        TestSupport.pass(2000);
        RecyclerView list = main.findViewById(R.id.rv_read);
        assertEquals(13, list.getAdapter().getItemCount());
        List<String> rows = TestSupport.texts(list);
        // The newest article is expected first, so this pair checks the list order.
        assertTrue(rows.indexOf("古观象台") < rows.indexOf("国家博物馆"));
        tap(list, "国家博物馆");
        Activity reader = TestSupport.follow(1000);
        assertTrue(reader instanceof ReadWebActivity);
        WebView web = reader.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://app.transit.example/metroAPP/subway/p51.html?id=12", url);
        // Fetching the page source shows that the page itself calls the bridge method that the
        // next call invokes directly.
        String page = TestSupport.read(url);
        assertTrue(page.contains("readCircle/detail") && page.contains("Android.ibClickRight(id)"));

        // Calls the WebView's JavaScript interface method with the article id, the same call the
        // page's button makes.
        bridge(web, "ibClickRight", "12");
        TestSupport.pass(1500);
        View share = TestSupport.popup();
        assertTrue(TestSupport.texts(share).containsAll(Arrays.asList("微信好友", "朋友圈", "新浪微博")));
        share.findViewById(R.id.wx).performClick();
        TestSupport.pass(300);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The page's back call finishes the reader.
        bridge(web, "ibClickLeft1", "12");
        TestSupport.pass(300);
        assertTrue(reader.isFinishing());

        Intent more = new Intent().putExtra("type", "art");
        // MoreInfoActivity started with type "art" lists the category name.
        Activity art = Robolectric.buildActivity(MoreInfoActivity.class, more).setup().get();
        assertTrue(TestSupport.texts(art).contains("文化艺术"));
    }

    /** J11: each page type loads its page with its title; the bridge, AR switch and screenshot (share: AccountTest). */
    @Test
    public void webPages() throws Exception {
        // Each pair is a page type and the path it should load; id=2 in the type 4 path matches
        // the "id" extra passed below.
        String[][] pages = {{"1", "p29.html"}, {"2", "p32.html"}, {"3", "p35.html"}, {"4", "p41.html?id=2"}, {"6", "p17.html?id=1"}};
        for (String[] p : pages) {
            WebActivity a = web(Integer.parseInt(p[0]), "title", "中山公园", "id", "2", "operationId", "1");
            String url = page(a).getLastLoadedUrl();
            assertEquals("https://transit.example/metroAPP/subway/" + p[1], url);
            // Takes the title out of the served page source.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("<title>(.+)</title>").matcher(TestSupport.read(url));
            assertTrue(url, m.find());
            // Delivers that title as the WebView would; the title bar must then show it in place
            // of the "title" extra.
            page(a).getWebChromeClient().onReceivedTitle(a.findViewById(R.id.web_view), m.group(1));
            assertEquals(m.group(1), a.tv_center.getText().toString());
        }

        // The "ar" key makes web put a boolean true; the station page loads p48 with m=0 and the
        // station id.
        WebActivity station = web(5, "title", "西单", "id", "102", "ar", "true");
        assertEquals("https://transit.example/metroAPP/subway/p48.html?m=0&id=102", page(station).getLastLoadedUrl());
        assertEquals("西单", station.tv_center.getText().toString());
        // goToMap finishes the station page and starts a new WebActivity on the station's VR page,
        // found by the same id.
        bridge((WebView) station.findViewById(R.id.web_view), "goToMap");
        assertTrue(station.isFinishing());
        WebActivity ar = (WebActivity) TestSupport.follow(1000);
        assertEquals("https://transit.example/metroServer/vr/102/html/index.html", page(ar).getLastLoadedUrl());
        ar.ib_right.performClick();
        // The right button opens a popup whose exchange item starts GuideBy3DActivity with the
        // station id and ar set, then finishes the VR page.
        TestSupport.popup().findViewById(R.id.ll_ar_exchange).performClick();
        Intent guide = shadowOf(ar).getNextStartedActivity();
        assertEquals(GuideBy3DActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("102", guide.getStringExtra("stationId"));
        assertTrue(guide.getBooleanExtra("ar", false) && ar.isFinishing());

        // Type 8 loads the "url" extra exactly as given and adds no "Android" bridge.
        WebActivity link = web(8, "url", "https://transit.example/metroAPP/subway/p35.html");
        assertEquals("https://transit.example/metroAPP/subway/p35.html", page(link).getLastLoadedUrl());
        assertNull(page(link).getJavascriptInterface("Android"));

        // External storage has to read as mounted before the screenshot can be saved.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        WebActivity late = web(2, "title", "各类晚点情况");
        late.findViewById(R.id.download).performClick();
        assertEquals("保存图片成功！", ShadowToast.getTextOfLatestToast());
        // The saved picture is the only file in the "picture" folder.
        assertEquals(1, new java.io.File(android.os.Environment.getExternalStorageDirectory(), "picture").list().length);
    }

    /** J11: the bridge is for the built-in pages: not the fallback page, nor a link off them (it opens a page of its own). */
    @Test
    public void webBridgeOnlyOnBuiltInPages() throws Exception {
        // Type 0, the fallback page, gets no bridge, while type 3 does.
        assertNull(page(web(0)).getJavascriptInterface("Android"));
        WebActivity lost = web(3);
        assertNotNull(page(lost).getJavascriptInterface("Android"));
        // A link to another site is not loaded in place; it starts a WebActivity of its own, and
        // that one has no bridge.
        page(lost).getWebViewClient().shouldOverrideUrlLoading(lost.findViewById(R.id.web_view), "https://www.app-share.example/");
        WebActivity away = (WebActivity) TestSupport.follow(1000);
        assertEquals("https://www.app-share.example/", page(away).getLastLoadedUrl());
        assertNull(page(away).getJavascriptInterface("Android"));
    }

    /** J11: after a failed load, back shows the page before, and a retry keeps the title bar. */
    @Test
    public void webErrorViewGivesWayOnBackAndRetry() throws Exception {
        WebActivity lost = web(3);
        WebView view = lost.findViewById(R.id.web_view);
        WebViewClient client = page(lost).getWebViewClient();
        String first = page(lost).getLastLoadedUrl();
        // Loads a second page, then fails it, so that back has a page to return to.
        client.shouldOverrideUrlLoading(view, "https://transit.example/metroAPP/subway/p33.html");
        client.onReceivedError(view, -2, "net::ERR_FAILED", page(lost).getLastLoadedUrl());
        page(lost).setCanGoBack(true);
        lost.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Once back reaches the first page and it finishes loading, the WebView is shown again in
        // place of the error view.
        client.onPageFinished(view, first);
        assertTrue(view.isShown());

        client.onReceivedError(view, -2, "net::ERR_FAILED", first);
        // Tapping the error view retries, and the title bar must still be visible after it.
        lost.findViewById(R.id.ll_net_error).performClick();
        assertTrue(lost.rl_top.isShown());
    }

    /** Starts the main screen and opens its metro circle tab: the station name shown. */
    private static TextView metroTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.pass(1500);
        main.findViewById(R.id.ll_main_metro).performClick();
        TestSupport.pass(3000);
        return main.findViewById(R.id.tv_name);
    }

    private static ShadowWebView page(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.web_view));
    }

    private static WebActivity web(int type, String... extras) {
        // Extras are read in key/value pairs, so an odd count makes the last key read past the end
        // of the array.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("web", type);
        for (int k = 0; k < extras.length; k += 2) {
            if ("ar".equals(extras[k])) {
                // "ar" always goes in as boolean true, whatever its paired value, so the intent
                // holds a boolean instead of the string.
                i.putExtra("ar", true);
            } else {
                i.putExtra(extras[k], extras[k + 1]);
            }
        }
        return Robolectric.buildActivity(WebActivity.class, i).setup().get();
    }

    private static void search(Activity a, String word) {
        ((EditText) a.findViewById(R.id.et_key)).setText(word);
        // A short pause after typing, then a longer one after submitting so the results can
        // arrive.
        TestSupport.pass(100);
        a.findViewById(R.id.tv_search).performClick();
        TestSupport.pass(1500);
    }

    /** Scrolls the list of the row to its end, then draws a finger upwards: asks for the next page. */
    private static void pullUp(View row) {
        View ptr = row;
        // The row must lie inside a PullToRefreshView; otherwise the climb reaches a parent that
        // is not a View and the cast fails.
        while (!(ptr instanceof com.anthony.pullrefreshview.PullToRefreshView)) {
            ptr = (View) ptr.getParent();
        }
        // Expects the list to be the pull view's first child.
        RecyclerView list = (RecyclerView) ((ViewGroup) ptr).getChildAt(0);
        // Scrolling to the last item first lets the drag count as a load-more pull instead of a
        // refresh.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.pass(200);
        long t = SystemClock.uptimeMillis();
        // Down at y 600, move to 560, then to 200, and up at 200: a 400-pixel upward drag at x
        // 100, with events at t, t+50, t+100 and t+150.
        int[] ys = {600, 560, 200, 200};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
            ptr.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
