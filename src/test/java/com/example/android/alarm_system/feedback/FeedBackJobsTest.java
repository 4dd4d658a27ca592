/*
 * Checks the feedback screen against the stub backend. An empty submission must show a message
 * dialog and keep the screen open. Typed text is sent, and the screen finishes once the success
 * toast appears. AccountJobsTest's helpers sign a phone up first.
 */
package com.example.android.alarm_system.feedback;

import static com.example.android.alarm_system.intro.AccountJobsTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.example.android.alarm_system.R;
import com.example.android.alarm_system.intro.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedBackJobsTest {

    @Test
    public void emptyIsRefusedTextIsSent() {
        // Type 0 is the direct sign-up path. setPwd ends by starting LoginActivity, and started
        // takes that start off the queue so it does not linger.
        setPwd(smsCode(new Intent().putExtra("type", 0), "13800000031"), "13800000031", "pw0031");
        started(LoginActivity.class);
        FeedBackActivity f = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        click(f, R.id.feedbook_btn);
        assertEquals("内容不能为空", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(f.isFinishing());
        put(f, R.id.feedbook_et, "报警声音太小");
        click(f, R.id.feedbook_btn);
        // The screen finishes only after the backend's reply, so the assert below waits for the
        // toast first.
        awaitToast("成功");
        assertTrue(f.isFinishing());
    }
}
