/*
 * Tests the web shell screen that hosts the portal pages in a WebView. open starts the backend,
 * builds the activity and takes the WebView as the first child of web_fl. finished and follow call
 * the screen's WebViewClient directly, as page loads and link taps would. After a page finishes,
 * the toolbar title and right button follow that page; text returns null for a hidden view, so
 * hidden and empty can be told apart. Other tests cover the JavaScript bridge, the single reload
 * of the first page, the newer-APK offer and the loading dialog of each screen.
 */
package com.example.android.alarm_system.web;

import static com.example.android.alarm_system.intro.AccountJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.webkit.*;
import android.widget.TextView;

import com.example.android.alarm_system.*;
import com.example.android.alarm_system.code.mcode.ScanerCodeActivity;
import com.example.android.alarm_system.common.AndroidInterface;
import com.example.android.alarm_system.feedback.FeedBackActivity;
import com.example.android.alarm_system.mine.MineActivity;
import com.example.android.alarm_system.search.SearchActivity;
import com.example.android.alarm_system.setting.SettingActivity;
import com.example.android.alarm_system.video.videolist.VideoListActivity;
import com.vondear.rxtool.RxSPTool;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    /**
     * finished and the tab checks append page paths to this base, so it must match the base the
     * activity loads.
     */
    static final String URL = "http://portal.example:8033/dist/";
    @Rule public TemporaryFolder apks = new TemporaryFolder();
    /**
     * act and web are replaced on each open call and always refer to the latest screen.
     */
    WebActivity act;
    WebView web;

    void open(Intent i) {
        Backend.start();
        act = Robolectric.buildActivity(WebActivity.class, i).setup().get();
        web = (WebView) ((ViewGroup) act.findViewById(R.id.web_fl)).getChildAt(0);
    }

    void finished(String page) {
        shadowOf(web).getWebViewClient().onPageFinished(web, URL + page);
    }

    boolean follow(String url) {
        // The request is built by hand as a main-frame GET with a user gesture; true means the
        // screen handled the link itself.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; } });
    }

    String text(int id) {
        TextView v = act.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
    }

    @Test
    public void tabsSetToolbarPerPage() {
        open(new Intent());
        assertEquals(URL + "index.html", shadowOf(web).getLastLoadedUrl());
        finished("index.html");
        // substring(1) drops the first character of the right button's text before comparing.
        assertEquals("示例安防平台 添加设备", text(R.id.tv_content) + text(R.id.tv_right).substring(1));
        // Triples of page, expected title and right text; null means the right view is hidden, and
        // the last page shows blank right text.
        String[] pages = {"map.html", "地图", null, "new.html", "发现", null, "mine.html", "个人中心", "  "};
        int[] tabs = {R.id.tab_map, R.id.tab_news, R.id.tab_mine};
        for (int i = 0; i < 3; i++) {
            click(act, tabs[i]);
            // pages[3 * i] is the page for tab i; for i = 1 that is new.html, with its title at
            // index 4 and right text at index 5.
            assertEquals(URL + pages[3 * i], shadowOf(web).getLastLoadedUrl());
            finished(pages[3 * i]);
            assertEquals(pages[3 * i + 1], text(R.id.tv_content));
            assertEquals(pages[3 * i + 2], text(R.id.tv_right));
            assertNull(text(R.id.tv_left));
            assertTrue(act.findViewById(R.id.tab_home).isShown());
        }
        click(act, R.id.tv_right);
        started(SettingActivity.class);

        // The report page passes its title and id as URL-encoded JSON in the data query.
        finished("report.html?data=" + URLEncoder.encode("{\"title\":\"一号厨房\",\"id\":\"77\"}"));
        assertEquals("一号厨房  添加监控", text(R.id.tv_content) + text(R.id.tv_right));
        assertFalse(act.findViewById(R.id.tab_home).isShown());
        click(act, R.id.tv_right);
        assertEquals("2", started(ScanerCodeActivity.class).getStringExtra("father"));
        assertTrue(follow("watch://"));
        Intent list = started(VideoListActivity.class);
        // The alarm id comes from the report page's data, and the identifier is 2.
        assertEquals("77/2", list.getStringExtra("alarmid") + "/" + list.getStringExtra("identifier"));
    }

    @Test
    public void linksAndBack() {
        open(new Intent());
        assertTrue(follow(URL + "mine/my.html"));
        started(MineActivity.class);
        assertTrue(follow("search://"));
        started(SearchActivity.class);
        // collect.html is left for the WebView to load, so follow returns false.
        assertFalse(follow(URL + "collect.html"));
        shadowOf(web).setCanGoBack(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        web.loadUrl(URL + "collect.html");
        // With history available, back on collect.html goes back in the WebView; on mine.html it
        // does not, so one goBack is counted in all.
        assertTrue(act.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        web.loadUrl(URL + "mine.html");
        act.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(follow("index://"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void bridgeGivesUserIdAndFirstPageReloadsOnce() throws Exception {
        RxSPTool.putString(RuntimeEnvironment.getApplication(), "userId", "42");
        // reLoadCount is static on App, so it is reset so that the first-page reload happens in
        // this test.
        App.reLoadCount = 0;
        open(new Intent());
        // The reload count before any page finishes is the baseline.
        int reloads = shadowOf(web).getReloadInvocations();
        AndroidInterface bridge = (AndroidInterface) shadowOf(web).getJavascriptInterface("Android");
        assertNotNull(AndroidInterface.class.getMethod("getUserId").getAnnotation(JavascriptInterface.class));
        for (String page : new String[]{"index.html", "index.html", "mine/help.html"}) {
            finished(page);
            assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("localStorage.id = window.Android.getUserId()"));
            assertEquals("42", bridge.getUserId());
            // The script's result is fed back by hand; over the three pages this leads to exactly
            // one reload.
            shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"42\"");
        }
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
        bridge.gotoFeedBackActivity();
        started(FeedBackActivity.class);
    }

    @Test
    public void newerApkOnlyIsOfferedThenDownloaded() throws Exception {
        System.setProperty("stub.apk.dir", apks.getRoot().getPath());
        Files.write(new File(apks.getRoot(), "1.apk").toPath(), new byte[1]);
        open(new Intent());
        // Waits 1.5 s of real time, so a late dialog would have appeared; version 1 must not be
        // offered.
        long t = System.currentTimeMillis() + 1500;
        Backend.await(() -> System.currentTimeMillis() > t);
        assertNull(ShadowDialog.getLatestDialog());
        Files.write(new File(apks.getRoot(), "2.apk").toPath(), new byte[1]);
        open(new Intent());
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("有新版本,是否更新?", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Storage permissions are granted before the update button is pressed, so the download can
        // go ahead.
        shadowOf(act.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DownloadManager.Request req = shadowOf(act.getSystemService(DownloadManager.class)).getRequest(0);
        // The request asks the backend for the newest file, 2.apk, under its AndroidAPK path.
        assertEquals(Backend.start().baseUrl() + "AndroidAPK/2.apk", shadowOf(req).getUri().toString());
        System.clearProperty("stub.apk.dir");
    }

    @Test
    public void closedScreensLoadingDialogIsNotReused() {
        Backend.start();
        ActivityController<WebActivity> closed = Robolectric.buildActivity(WebActivity.class).setup();
        web = (WebView) ((ViewGroup) closed.get().findViewById(R.id.web_fl)).getChildAt(0);
        shadowOf(web).getWebViewClient().onPageStarted(web, URL + "index.html", null);
        Dialog first = ShadowDialog.getLatestDialog();
        // The first screen is finished and destroyed before the second opens, to check that the
        // new screen shows its own loading dialog.
        closed.get().finish();
        closed.pause().stop().destroy();
        open(new Intent());
        shadowOf(web).getWebViewClient().onPageStarted(web, URL + "index.html", null);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        finished("index.html");
    }

    @Test
    public void urlExtraShowsThatPageAlone() {
        open(new Intent().putExtra("url", URL + "mine/help.html"));
        // With a url extra, tab clicks load nothing else and the tab bar stays hidden.
        click(act, R.id.tab_mine);
        assertEquals(URL + "mine/help.html", shadowOf(web).getLastLoadedUrl());
        finished("mine/help.html");
        assertFalse(act.findViewById(R.id.tab_home).isShown());
    }
}
