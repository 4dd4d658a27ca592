/*
 * Covers the launch flow and the shared toolbar. The splash screen registers a dynamic shortcut at
 * once and starts nothing until 800 ms of main-looper time pass. It then finishes and opens
 * exactly one of two screens. The ad screen plays a fake media clip: the rendering-start event at
 * 100 ms hides the splash view laid over the window, and the clip's end at 2000 ms starts the
 * login screen. Looper time only moves when the test calls idleFor, so each timed step happens at
 * a point the test chooses.
 */
package com.example.android.alarm_system.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.android.alarm_system.R;
import com.example.android.alarm_system.ad.AdActivity;
import com.example.android.alarm_system.feedback.FeedBackActivity;
import com.example.android.alarm_system.intro.login.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void startRegistersShortcutAndOpensAdOrLoginAfterTheSplash() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("扫一扫", start.getSystemService(ShortcutManager.class)
                .getDynamicShortcuts().get(0).getShortLabel());
        // Nothing is started before the delay, so the splash stays on screen at first.
        assertNull(shadowOf(start).getNextStartedActivity());

        // 800 ms of looper time is enough for the splash delay to fire; after it the activity is
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(start.isFinishing());
        // randomGoto opens the ad or the login screen, and nothing else
        String one = shadowOf(start).getNextStartedActivity().getComponent().getClassName();
        assertTrue(one.equals(AdActivity.class.getName()) || one.equals(LoginActivity.class.getName()));
        // A second queued start would mean both branches ran.
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void adHidesTheSplashAtTheFirstFrameAndHandsOnToLoginWhenTheClipEnds() {
        // Every player created after this reports a 2000 ms clip whose video-rendering-start info
        // fires 100 ms in.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(2000, 0);
            info.scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
        AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        SurfaceView surface = ad.findViewById(R.id.ad_surfaceview);
        // The fake holder never creates a surface itself, so each registered callback is invoked
        // by hand to run the activity's surface-created code.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }

        ViewGroup decor = (ViewGroup) ad.getWindow().getDecorView();
        // The splash is taken to be the last child of the decor view, drawn above the content.
        View splash = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // 500 ms passes the 100 ms render event, so the splash is gone, while the 2000 ms clip has
        // not ended and nothing is started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, splash.getVisibility());
        assertNull(shadowOf(ad).getNextStartedActivity());
        // Another 2000 ms, 2500 ms in all, passes the end of the clip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(ad).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void toolbarShowsTitleAndBackAndScreensWithoutToolbarHaveNone() {
        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        TextView title = feedBack.findViewById(R.id.tv_content);
        TextView left = feedBack.findViewById(R.id.tv_left);
        assertEquals("意见反馈", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        // Index 0 of getCompoundDrawables is the left drawable, which must be set for the back
        // button.
        assertTrue(left.getCompoundDrawables()[0] != null);
        left.performClick();
        assertTrue(feedBack.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login layout has no toolbar view at all, so the lookup gives null.
        assertNull(login.findViewById(R.id.view_toolbar));
    }
}
