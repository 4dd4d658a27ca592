/*
 * Drives the code-scanning screen under Robolectric with native graphics, so real QR bitmaps can
 * be encoded and decoded. Each test opens the activity with "uid" and "father" extras. It then
 * feeds in either a picture answered through the content chooser or a camera result passed
 * straight to barcodeResult. It checks the intent the activity starts for ActivateDeviceActivity,
 * whose extras should hold the scanned values in the order deviceNum, device, detpid, type.
 */
package com.example.android.alarm_system.code.mcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.example.android.alarm_system.R;
import com.example.android.alarm_system.code.activate.ActivateDeviceActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanerCodeActivityTest {

    /**
     * Builds the activity through its full setup. Null arguments put null extras, so
     * getStringExtra("uid") returns null in the later tests.
     */
    private ScanerCodeActivity open(String uid, String father) {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("uid", uid).putExtra("father", father);
        return Robolectric.buildActivity(ScanerCodeActivity.class, intent).setup().get();
    }

    /** Picks the picture through the screen's button; returns the activity it then starts. */
    private Intent pick(ScanerCodeActivity activity, Bitmap picture) throws Exception {
        // The picture is written as a lossless PNG into the app cache, so the activity can read it
        // back through a file Uri.
        File file = new File(activity.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = shadowOf(activity);
        shadow.clearNextStartedActivities(); // the camera permission request
        activity.findViewById(R.id.scaner_code_btn_picture).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // Answers the chooser as if the user had picked the file. The test reads the next start
        // right after, so decoding must finish inside receiveResult; a null return means nothing
        // was started.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return shadow.getNextStartedActivity();
    }

    @Test
    public void codeInPictureOpensActivationWithItsFields() throws Exception {
        ScanerCodeActivity activity = open("ALARM-1", "ID-1");
        // The expected extras show that the leading URL line gives no field. The four
        // comma-separated values after it become deviceNum, device, detpid and type, in that
        // order.
        Bitmap code = new BarcodeEncoder().encodeBitmap("https://portal.example/device\nSN100,VC7,DEPT3,2",
                BarcodeFormat.QR_CODE, 300, 300);
        Intent next = pick(activity, code);
        assertEquals(ActivateDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SN100", next.getStringExtra("deviceNum"));
        assertEquals("VC7", next.getStringExtra("device"));
        assertEquals("DEPT3", next.getStringExtra("detpid"));
        assertEquals("2", next.getStringExtra("type"));
        assertEquals("ALARM-1", next.getStringExtra("uid"));
        assertEquals("ID-1", next.getStringExtra("father"));
        // The result code is set to OK, yet the activity stays open after starting activation.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pictureWithoutCodeSaysSoAndStays() throws Exception {
        ScanerCodeActivity activity = open(null, null);
        // A plain white bitmap holds no code, so pick returns null and a toast is the only
        // feedback.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertNull(pick(activity, blank));
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cameraTextSplitsOnLineBreaksAndCommas() {
        ScanerCodeActivity activity = open(null, null);
        // Calls the camera callback directly with a null bitmap. "\r\n" and ", " are both expected
        // to act as separators with the space trimmed. With only three values, type stays null,
        // and uid is null because the activity was opened without one.
        activity.barcodeResult(new BarcodeResult(new Result("SN200\r\nVC8, DEPT4", null, null,
                BarcodeFormat.QR_CODE), null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("SN200", next.getStringExtra("deviceNum"));
        assertEquals("VC8", next.getStringExtra("device"));
        assertEquals("DEPT4", next.getStringExtra("detpid"));
        assertNull(next.getStringExtra("type"));
        assertNull(next.getStringExtra("uid"));
    }
}
