/*
 * Tests the P2P camera screen reached from the camera list. open builds the activity for a started
 * intent, checks it took the uid, and waits for the online status text and a first decoded frame.
 * Each test calls it before touching controls and ends with pause, stop and destroy. Private
 * fields are read by reflection: the AV mode bits, the media type and the audio player's track.
 * Two tests wait in wall-clock time with Thread.sleep, because their audio checks depend on real
 * time rather than looper time.
 */
package com.example.android.alarm_system.video.mVideo;

import static com.example.android.alarm_system.intro.AccountJobsTest.*;
import static com.example.android.alarm_system.video.VideoJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.alarm_system.Backend;
import com.example.android.alarm_system.R;
import com.example.android.alarm_system.intro.login.LoginActivity;
import com.zenvonia.p2pComm.P2PDevMediaType;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MVideoJobsTest {

    /**
     * Clicks the button, runs the main looper so posted work is done, and returns the label shown
     * after the click.
     */
    static String click(MVideoActivity a, int id) {
        TextView b = a.findViewById(id);
        b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return b.getText().toString();
    }

    /**
     * m_nAVMode is read as an int whose bits are spelled out in the first test.
     */
    static int mode(MVideoActivity a) {
        return ReflectionHelpers.getField(a, "m_nAVMode");
    }

    static int frameWidth(MVideoActivity a) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.ImageView01)).getDrawable()).getBitmap().getWidth();
    }

    /** Opens the started P2P screen: it links the camera, shows 在线 and live frames. */
    static ActivityController<MVideoActivity> open(Intent started, String uid) {
        ActivityController<MVideoActivity> c = Robolectric.buildActivity(MVideoActivity.class, started).setup();
        MVideoActivity a = c.get();
        // The uid extra must end up in p2p_uid.
        assertEquals(uid, ReflectionHelpers.getField(a, "p2p_uid"));
        TextView addr = a.findViewById(R.id.et_addr);
        Backend.await(() -> addr.getText().toString().startsWith("在线"));
        assertEquals("在线,1 用户在线", addr.getText().toString());
        assertEquals("停止", ((TextView) a.findViewById(R.id.btnstart)).getText().toString());
        ImageView iv = a.findViewById(R.id.ImageView01);
        Backend.await(() -> iv.getDrawable() != null);
        return c;
    }

    @Test
    public void p2pCameraScreen() throws Exception {
        setPwd(smsCode(new Intent().putExtra("type", 0), "13800000061"), "13800000061", "pw0061");
        started(LoginActivity.class);
        save("R6", "NVC-88231", "2", "灶台");
        save("R6", "NVC-90417", "2", "后门");
        RecyclerView rv = cameras("R6", 2);
        rv.getChildAt(0).performClick();
        Intent first = started(MVideoActivity.class);
        rv.getChildAt(1).performClick();
        Intent second = started(MVideoActivity.class);

        ActivityController<MVideoActivity> c = open(first, "NVC-88231");
        MVideoActivity a = c.get();
        // AV mode bits: 1 live, 2 listen, 4 talk; each button changes only its own bit
        assertEquals(1, mode(a));
        // Listen on sets bit 2, so 1 becomes 3; talk then adds 4 for 7, and listen off clears 2
        // for 5.
        assertEquals("关闭监听", click(a, R.id.btnListen));
        assertEquals(3, mode(a));
        assertEquals("关闭对讲", click(a, R.id.btnTalk));
        assertEquals(7, mode(a));
        assertEquals("开启监听", click(a, R.id.btnListen));
        assertEquals(5, mode(a));
        assertEquals("开启对讲", click(a, R.id.btnTalk));
        assertEquals(1, mode(a));
        click(a, R.id.btnSnapshot);
        // The first snapshot is numbered 0 and written to external storage.
        File shot = new File(Environment.getExternalStorageDirectory(), "snapshot0.jpg");
        assertTrue(shot.length() > 0);
        assertEquals("Save Snapshot0 " + shot.getPath(), ShadowToast.getTextOfLatestToast());
        assertEquals("开始", click(a, R.id.btnstart));
        // Stop clears every bit, giving 0; start brings back live only, giving 1, without listen
        // or talk.
        assertEquals(0, mode(a));
        assertEquals("停止", click(a, R.id.btnstart));
        assertEquals(1, mode(a));

        // 0..100 range checks: out of range is refused without sending
        assertTrue(a.SetVideoBrightness(100) && a.SetVideoContrast(0));
        assertFalse(a.SetVideoBrightness(101) || a.SetVideoBrightness(-1) || a.SetVideoContrast(101) || a.SetVideoContrast(-1));
        // resolution: 1080p asked when live video started, then 720p; frames decode at half size
        Backend.await(() -> frameWidth(a) == 960);
        assertTrue(a.SetVideoResolution(1280, 720));
        Backend.await(() -> frameWidth(a) == 640);
        // The media type holds the last resolution asked for, height 720.
        P2PDevMediaType media = ReflectionHelpers.getField(a, "m_MediaType");
        assertEquals(720, media.vdFrame_Height);
        c.pause().stop().destroy();

        open(second, "NVC-90417").pause().stop().destroy();

        // not linked yet: the camera counts as offline
        ActivityController<MVideoActivity> off = Robolectric.buildActivity(MVideoActivity.class).create();
        click(off.get(), R.id.btnstart);
        assertEquals("设备离线！", ShadowToast.getTextOfLatestToast());
        assertFalse(off.get().SetVideoBrightness(50));
        off.destroy();
    }

    @Test
    public void talkOffStopsTheMicrophone() {
        // the microphone hands over a 3840-byte buffer every 240 ms (8 kHz 16-bit mono)
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean block) {
                try {
                    // 240 ms at 8000 samples per second and 2 bytes each is 0.24 × 16000 = 3840
                    // bytes.
                    Thread.sleep(240);
                } catch (InterruptedException e) {
                }
                return size;
            }
        });
        ActivityController<MVideoActivity> c = open(new Intent().putExtra("uid", "NVC-31"), "NVC-31");
        MVideoActivity a = c.get();
        assertEquals("关闭对讲", click(a, R.id.btnTalk));
        // m_ADRecord is read directly on the activity to see whether recording runs.
        assertTrue(a.m_ADRecord.ISRecording());
        assertEquals("开启对讲", click(a, R.id.btnTalk));
        assertFalse(a.m_ADRecord.ISRecording());
        c.pause().stop().destroy();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void listeningKeepsPlayingThroughShortGaps() throws Exception {
        ActivityController<MVideoActivity> c = open(new Intent().putExtra("uid", "NVC-32"), "NVC-32");
        MVideoActivity a = c.get();
        assertEquals("关闭监听", click(a, R.id.btnListen));
        // audio comes every 100 ms; the short gaps between add up to over 5 s within 8 s
        Thread.sleep(8000);
        AudioTrack track = ReflectionHelpers.getField(ReflectionHelpers.getField(a, "m_ADPlayer"), "m_adotrack");
        // Ten checks 30 ms apart span about 300 ms, longer than one 100 ms gap, so a stop between
        // packets would be seen.
        for (int i = 0; i < 10; i++) {
            assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
            Thread.sleep(30);
        }
        c.pause().stop().destroy();
    }
}
