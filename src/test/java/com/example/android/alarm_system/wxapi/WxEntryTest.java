/*
 * Drives the WeChat entry activities under Robolectric by calling onResp with hand-built SDK
 * responses, then checks the latest toast, the activity's finish, saved preferences and any
 * started activity or broadcast. signInBindsPhone runs a first sign-in through phone binding, then
 * repeats the same code and expects a direct sign-in; answers maps each error code to its toast.
 */
package com.example.android.alarm_system.wxapi;

import static com.example.android.alarm_system.intro.AccountJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.android.alarm_system.Backend;
import com.example.android.alarm_system.R;
import com.example.android.alarm_system.intro.login.LoginActivity;
import com.example.android.alarm_system.intro.register.RegisterActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WxEntryTest {
    /**
     * Builds a fully set-up WXEntryActivity and feeds it an auth response with only the given code
     * set; the activity is returned so a caller can wait for it to finish.
     */
    static WXEntryActivity signIn(String code) {
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        wx.onResp(resp);
        return wx;
    }

    @Test
    public void signInBindsPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_tv_weChat);
        signIn("wx-code-1");
        assertEquals("微信授权成功", ShadowToast.getTextOfLatestToast());
        Intent i = started(RegisterActivity.class);
        assertEquals(3, i.getIntExtra("type", -1));
        assertEquals("绑定手机号", i.getStringExtra("title"));
        assertFalse(RxSPTool.getString(login, "openid").isEmpty());
        String phone = "13800000010";
        setPwd(smsCode(i, phone), phone, "wx0010");
        started(LoginActivity.class);
        assertEquals(phone, RxSPTool.getString(login, "phone"));
        String id = RxSPTool.getString(login, "userId");

        // Clearing userId first makes the later check prove that the second sign-in wrote the id
        // again, not that it was left over from the first.
        RxSPTool.putString(login, "userId", "");
        WXEntryActivity wx = signIn("wx-code-1");
        // Backend.await is given wx::isFinishing as its condition, so the checks below run after
        // the entry activity has finished.
        Backend.await(wx::isFinishing);
        assertEquals(id, RxSPTool.getString(login, "userId"));
        // An openid already bound to a phone signs straight in: the same user id comes back and no
        // register or login screen is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void answers() {
        // codes[k] expects texts[k]; -3 has no message of its own, so its expected toast is
        // "errCode=" followed by the code.
        int[] codes = {-2, -4, -6, -3};
        String[] texts = {"授权取消", "您拒绝了微信授权", "签名不一致", "errCode=-3"};
        for (int k = 0; k < codes.length; k++) {
            WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            BaseResp r = new SendAuth.Resp();
            r.errCode = codes[k];
            wx.onResp(r);
            assertEquals(texts[k], ShadowToast.getTextOfLatestToast());
            assertTrue(wx.isFinishing());
        }

        int[] pay = {0, -2, -1};
        String[] payTexts = {"支付成功", "支付取消", "支付失败"};
        for (int k = 0; k < pay.length; k++) {
            WXPayEntryActivity p = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp r = new PayResp();
            r.errCode = pay[k];
            p.onResp(r);
            assertEquals(payTexts[k], ShadowToast.getTextOfLatestToast());
            assertTrue(p.isFinishing());
            // Each test gets a fresh application, so broadcast k belongs to payment k as long as
            // each response broadcasts exactly once.
            Intent b = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(k);
            assertEquals(p.getPackageName() + ".WeChatPay", b.getAction());
            // 99 is none of the tested codes, so a missing result extra fails instead of matching.
            assertEquals(pay[k], b.getIntExtra("result", 99));
        }
    }
}
