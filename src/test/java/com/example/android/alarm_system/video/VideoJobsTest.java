/*
 * Tests the camera list of a report and the two video players. save posts a monitoring record
 * through the app's own Retrofit API, and cameras opens the list for a report and waits for its
 * rows. The remaining helpers read row texts and the player's label. The category of a record
 * decides what a tap opens: 1 the live video screen, 2 the P2P screen, 3 nothing. The playback
 * test pins the time zone so the local clock is near noon, drags the timeline bar with synthesized
 * touches, and reads each seek time from the log. The fixed qualifiers give a 360 dp wide mdpi
 * screen, on which the bar measures 360 px.
 */
package com.example.android.alarm_system.video;

import static com.example.android.alarm_system.intro.AccountJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.android.alarm_system.Backend;
import com.example.android.alarm_system.R;
import com.example.android.alarm_system.common.RetrofitHelper;
import com.example.android.alarm_system.common.UserApi;
import com.example.android.alarm_system.intro.login.LoginActivity;
import com.example.android.alarm_system.utils.CommonUtil;
import com.example.android.alarm_system.video.mVideo.MVideoActivity;
import com.example.android.alarm_system.video.playback.PlayBackActivity;
import com.example.android.alarm_system.video.videolist.VideoListActivity;
import com.ezvizuikit.open.EZUIPlayer;
import com.vondear.rxtool.RxSPTool;

import java.time.Duration;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class VideoJobsTest {

    /**
     * userid is read from the userId preference, so it must be set before saving.
     */
    public static void save(String report, String serial, String category, String name) throws Exception {
        HashMap<String, String> m = new HashMap<>();
        String[] kv = {"name", name, "position", "后厨", "deviceserial", serial, "validatecode", "ABCDEF", "category", category,
                "alarmid", report, "identifier", "2", "dimensionality", "30.1", "precision", "120.1",
                "userid", RxSPTool.getString(RuntimeEnvironment.getApplication(), "userId")};
        // Steps by two: kv[i] is a key and kv[i + 1] its value, so the array must have an even
        // length.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        String body = RetrofitHelper.getRetrofit().create(UserApi.class).savemonitoring(CommonUtil.getBody(m)).execute().body().string();
        // The whole reply is the assertion message, so a nonzero code shows what the backend sent.
        assertEquals(body, 0, new JSONObject(body).getInt("code"));
    }

    /** The camera list of a report, once it shows its rows. */
    public static RecyclerView cameras(String report, int rows) {
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class,
                new Intent().putExtra("alarmid", report).putExtra("identifier", "2")).setup().get();
        RecyclerView rv = list.findViewById(R.id.video_list_rv);
        // Waits on laid-out child views rather than the adapter count, so the rows can be clicked
        // once it returns.
        Backend.await(() -> rv.getChildCount() == rows);
        return rv;
    }

    public static String row(RecyclerView rv, int i, int id) {
        return ((TextView) rv.getChildAt(i).findViewById(id)).getText().toString();
    }

    static String label(EZUIPlayer p) {
        // The label is the player's first child, which must be a TextView.
        return ((TextView) p.getChildAt(0)).getText().toString();
    }

    @Test
    public void cameraListAndLiveVideo() throws Exception {
        setPwd(smsCode(new Intent().putExtra("type", 0), "13800000051"), "13800000051", "pw0051");
        started(LoginActivity.class);
        save("R1", "C100", "1", "客厅");
        save("R1", "P200", "2", "后门");
        save("R1", "X300", "3", "仓库");
        RecyclerView rv = cameras("R1", 3);
        // Rows appear in the order the records were saved.
        assertEquals("客厅后门仓库", row(rv, 0, R.id.item_video_tv_name) + row(rv, 1, R.id.item_video_tv_name) + row(rv, 2, R.id.item_video_tv_name));
        assertEquals("摄像头", row(rv, 0, R.id.item_video_tv_type));
        rv.getChildAt(0).performClick();
        Intent live = started(VideoActivity.class);
        assertEquals("C100", live.getStringExtra("itemUrl"));
        rv.getChildAt(1).performClick();
        assertEquals("P200", started(MVideoActivity.class).getStringExtra("uid"));
        rv.getChildAt(2).performClick();
        // A category 3 row starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // an empty report shows the empty view; pull to refresh fetches again
        VideoListActivity empty = Robolectric.buildActivity(VideoListActivity.class,
                new Intent().putExtra("alarmid", "R2").putExtra("identifier", "2")).setup().get();
        RecyclerView rv2 = empty.findViewById(R.id.video_list_rv);
        // A single child with no name view is the empty view.
        Backend.await(() -> rv2.getChildCount() == 1 && rv2.findViewById(R.id.item_video_tv_name) == null);
        save("R2", "C101", "1", "前台");
        // onRefresh is called directly, as a pull gesture would call it.
        empty.onRefresh();
        Backend.await(() -> rv2.findViewById(R.id.item_video_tv_name) != null);

        // live video: token from the backend, then the stand-in plays the camera's live address
        VideoActivity v = Robolectric.buildActivity(VideoActivity.class, live).setup().get();
        EZUIPlayer p = v.findViewById(R.id.player_ui);
        Backend.await(() -> p.getStatus() == EZUIPlayer.STATUS_PLAY);
        assertTrue(label(p), label(p).startsWith("C100 实时 "));
    }

    /**
     * Sends a down at the bar's centre, a move halfway and an up dx pixels away, 10 and 20 ms
     * apart. It then runs the main looper so work posted by the release is done before returning.
     */
    static void drag(View bar, float dx) {
        long t = SystemClock.uptimeMillis();
        float x = bar.getWidth() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the latest message logged under the tag msg===, where each release's seek time
     * appears; an empty log throws.
     */
    static String released() {
        java.util.List<ShadowLog.LogItem> l = ShadowLog.getLogsForTag("msg===");
        return l.get(l.size() - 1).msg;
    }

    @Test
    public void playbackTimeLineSeeks() {
        // the stand-in records each hour of today so far: run at a local time near noon
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // The offset is 12 minus the current UTC hour, so the local hour is 12; at 05:xx UTC it is
        // GMT+7, and %+d writes the sign, as in GMT-3.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT%+d",
                12 - java.time.LocalTime.now(java.time.ZoneOffset.UTC).getHour())));
        Backend.start();
        PlayBackActivity pb = Robolectric.buildActivity(PlayBackActivity.class, new Intent().putExtra("itemUrl", "C100")).setup().get();
        EZUIPlayer p = pb.findViewById(R.id.player_ui);
        View bar = pb.findViewById(R.id.timershaft_bar);
        Backend.await(() -> p.getStatus() == EZUIPlayer.STATUS_PLAY);
        assertEquals("C100 回放 00:00:00", label(p));
        // One second of looper time moves the label by one second, so the shown time follows the
        // clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("C100 回放 00:00:01", label(p));
        // 6 hours over the width: 1 px = 1 minute here; dragging left moves later
        assertEquals(360, bar.getWidth());
        // From 00:00:01, 45 px left at one minute per pixel asks for 00:45:01; there is no
        // recording there, so the player stops with a toast.
        drag(bar, -45);
        assertTrue(released(), released().contains(" 00:45:01 "));
        awaitToast("未发现录像文件");
        assertEquals(EZUIPlayer.STATUS_STOP, p.getStatus());
        // 44 px right from 00:45:01 gives 00:01:01, where playback resumes.
        drag(bar, 44);
        assertTrue(released(), released().contains(" 00:01:01 "));
        assertEquals("C100 回放 00:01:01", label(p));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("C100 回放 00:01:02", label(p));
        // A zero drag reports where the line now stands, one second on from the last seek.
        drag(bar, 0); // the line followed the player
        assertTrue(released(), released().contains(" 00:01:02 "));
        java.util.TimeZone.setDefault(zone);
    }
}
