package com.example.android.alarm_system.video.mVideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.alarm_system.Backend;
import com.example.android.alarm_system.R;
import com.zenvonia.p2pComm.nvcP2PComm;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MVideoJobsTest {

    static String click(MVideoActivity a, int id) {
        TextView b = a.findViewById(id);
        b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return b.getText().toString();
    }

    @Test
    public void p2pCameraScreen() throws Exception {
        ActivityController<MVideoActivity> c = Robolectric.buildActivity(MVideoActivity.class, new Intent().putExtra("uid", "P200")).setup();
        MVideoActivity a = c.get();
        TextView addr = a.findViewById(R.id.et_addr);
        Backend.await(() -> addr.getText().toString().startsWith("在线"));
        assertEquals("在线,1 用户在线", addr.getText().toString());
        assertEquals("停止", ((TextView) a.findViewById(R.id.btnstart)).getText().toString());
        ImageView iv = a.findViewById(R.id.ImageView01);
        Backend.await(() -> iv.getDrawable() != null);
        Field f = MVideoActivity.class.getDeclaredField("p2p_nDevHandle");
        f.setAccessible(true);
        int h = f.getInt(a);

        // AV mode bits: 1 live, 2 listen, 4 talk; each button changes only its own bit
        assertEquals(1, nvcP2PComm.getP2PDeviceCurrLiveMode(h));
        assertEquals("关闭监听", click(a, R.id.btnListen));
        assertEquals(3, nvcP2PComm.getP2PDeviceCurrLiveMode(h));
        assertEquals("关闭对讲", click(a, R.id.btnTalk));
        assertEquals(7, nvcP2PComm.getP2PDeviceCurrLiveMode(h));
        assertEquals("开启监听", click(a, R.id.btnListen));
        assertEquals(5, nvcP2PComm.getP2PDeviceCurrLiveMode(h));
        assertEquals("开启对讲", click(a, R.id.btnTalk));
        assertEquals(1, nvcP2PComm.getP2PDeviceCurrLiveMode(h));
        click(a, R.id.btnSnapshot);
        File shot = new File(Environment.getExternalStorageDirectory(), "snapshot0.jpg");
        assertTrue(shot.length() > 0);
        assertEquals("Save Snapshot0 " + shot.getPath(), ShadowToast.getTextOfLatestToast());
        assertEquals("开始", click(a, R.id.btnstart));
        assertEquals(0, nvcP2PComm.getP2PDeviceCurrLiveMode(h));
        assertEquals("停止", click(a, R.id.btnstart));
        assertEquals(1, nvcP2PComm.getP2PDeviceCurrLiveMode(h));

        // 0..100 range checks: out of range is refused without sending
        assertTrue(a.SetVideoBrightness(100) && a.SetVideoContrast(0));
        assertFalse(a.SetVideoBrightness(101) || a.SetVideoBrightness(-1) || a.SetVideoContrast(101) || a.SetVideoContrast(-1));
        assertEquals(100, nvcP2PComm.lastMediaCmd(h, 6));
        assertEquals(0, nvcP2PComm.lastMediaCmd(h, 7));
        // resolution width << 16 | height (1080p asked when live video started), PTZ time << 16 | cmd, flip bits
        assertEquals(0x07800438, nvcP2PComm.lastMediaCmd(h, 4));
        assertTrue(a.SetVideoResultion(1280, 720));
        assertEquals(0x050002D0, nvcP2PComm.lastMediaCmd(h, 4));
        assertTrue(a.PTZ_LEFT());
        assertEquals(0x01F40004, nvcP2PComm.lastMediaCmd(h, 9));
        assertTrue(a.SetVideoFlipSwitch(true, true));
        assertEquals(3, nvcP2PComm.lastMediaCmd(h, 8));
        c.pause().stop().destroy();

        // not linked yet: the camera counts as offline
        ActivityController<MVideoActivity> off = Robolectric.buildActivity(MVideoActivity.class).create();
        click(off.get(), R.id.btnstart);
        assertEquals("设备离线！", ShadowToast.getTextOfLatestToast());
        assertFalse(off.get().SetVideoBrightness(50));
        off.destroy();
    }
}
