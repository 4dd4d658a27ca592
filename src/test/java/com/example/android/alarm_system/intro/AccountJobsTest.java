/*
 * Exercises sign-up, login, password reset, password change and logout end to end against a
 * StubServer. It also exports static helpers that other test classes import. The helpers chain:
 * smsCode opens RegisterActivity and requests a code, then setPwd types in the code the server
 * last issued, builds SetpwdActivity from the intent RegisterActivity started, and enters the
 * password twice. started takes the next queued activity start from the application shadow, so
 * each start a step produces must be consumed, or a later call receives it. The rules test covers
 * phone validation, dialog hints and the 60-second resend countdown.
 */
package com.example.android.alarm_system.intro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.android.alarm_system.Backend;
import com.example.android.alarm_system.R;
import com.example.android.alarm_system.intro.login.LoginActivity;
import com.example.android.alarm_system.intro.nextpwd.SetpwdActivity;
import com.example.android.alarm_system.intro.register.RegisterActivity;
import com.example.android.alarm_system.setting.SettingActivity;
import com.example.android.alarm_system.utils.CommonUtil;
import com.example.android.alarm_system.web.WebActivity;
import com.vondear.rxtool.RxSPTool;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Started when the class loads. Its lastCode supplies the SMS code that setPwd types in.
     */
    static final StubServer server = Backend.start();

    public static Intent started(Class<?> c) {
        Intent[] i = new Intent[1];
        // The one-element array carries the intent out of the lambda. The poll waits for any start
        // to be queued, so a wrong class fails the assert instead of timing out.
        Backend.await(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(c.getName(), i[0].getComponent().getClassName());
        return i[0];
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs work the click posted before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void put(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void awaitToast(String text) {
        // Polls because the backend's reply is not handled within the click that sent the request.
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String hint() {
        // Reads the message view of the most recent dialog; this throws if no dialog has been
        // shown.
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** RegisterActivity from its intent, SMS code asked for. */
    public static RegisterActivity smsCode(Intent i, String phone) {
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class, i).setup().get();
        put(r, R.id.register_et_user, phone);
        click(r, R.id.register_btn_code);
        // Waiting for the success toast ensures the server has issued a code before setPwd asks
        // lastCode for it.
        awaitToast("验证码获取成功");
        return r;
    }

    /** Submits the server's code, then sets the password. */
    public static SetpwdActivity setPwd(RegisterActivity r, String phone, String pwd) {
        put(r, R.id.register_et_code, server.lastCode(phone));
        click(r, R.id.register_btn);
        // The intent RegisterActivity started is reused to build SetpwdActivity, so whatever
        // extras it set carry over.
        SetpwdActivity s = Robolectric.buildActivity(SetpwdActivity.class, started(SetpwdActivity.class)).setup().get();
        put(s, R.id.setpwd_et_pwd, pwd);
        put(s, R.id.setpwd_et_next_pwd, pwd);
        // Returns without waiting; callers await the toast or the next start themselves.
        click(s, R.id.setpwd_btn);
        return s;
    }

    @Test
    public void signUpThenLogin() {
        String phone = "13800000001";
        // The controller is kept so the LoginActivity start that follows sign-up can be delivered
        // to this same instance with newIntent, which fills in the phone and password.
        ActivityController<LoginActivity> lc = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = lc.get();
        click(login, R.id.login_tv_reg);
        RegisterActivity reg = smsCode(started(RegisterActivity.class), phone);
        // A wrong code must show the error toast and start nothing. The same RegisterActivity is
        // then reused with the real code.
        put(reg, R.id.register_et_code, "x1");
        click(reg, R.id.register_btn);
        awaitToast("验证码错误");
        assertNull(shadowOf(reg).getNextStartedActivity());
        setPwd(reg, phone, "pw0001");
        Intent back = started(LoginActivity.class);
        lc.newIntent(back);
        assertEquals(phone, ((TextView) login.findViewById(R.id.login_et_user)).getText().toString());
        assertEquals("pw0001", ((TextView) login.findViewById(R.id.login_et_pwd)).getText().toString());
        assertTrue(reg.isFinishing());

        // Blanks the stored userId so the login flow below runs. The end of this test shows that a
        // stored id skips it.
        RxSPTool.putString(login, "userId", "");
        put(login, R.id.login_et_pwd, "wrong");
        click(login, R.id.login_btn);
        awaitToast("登录失败");
        put(login, R.id.login_et_pwd, "pw0001");
        click(login, R.id.login_btn);
        awaitToast("登录成功");
        started(WebActivity.class);
        assertFalse(RxSPTool.getString(login, "userId").isEmpty());
        assertTrue(login.isFinishing());
        // a stored userId skips the login screen
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        started(WebActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void forgotPassword() {
        String phone = "13800000002";
        // Type 0 opens registration directly, without passing through the login screen.
        RegisterActivity reg = smsCode(new Intent().putExtra("type", 0), phone);
        setPwd(reg, phone, "old001");
        started(LoginActivity.class);
        RxSPTool.putString(reg, "userId", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_tv_forget_pwd);
        Intent i = started(RegisterActivity.class);
        // "Forgot password" opens RegisterActivity with type 1.
        assertEquals(1, i.getIntExtra("type", -1));
        setPwd(smsCode(i, phone), phone, "new001");
        awaitToast("密码设置成功");
        // After a reset, LoginActivity receives the new password in its "pwd" extra.
        assertEquals("new001", started(LoginActivity.class).getStringExtra("pwd"));
        // unknown phone
        setPwd(smsCode(i, "13800000099"), "13800000099", "new001");
        awaitToast("密码设置失败");
    }

    @Test
    public void changePasswordAndLogout() {
        String phone = "13800000003";
        setPwd(smsCode(new Intent().putExtra("type", 0), phone), phone, "old003");
        started(LoginActivity.class);
        SettingActivity set = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(set, R.id.setting_change_pwd);
        RegisterActivity reg = smsCode(started(RegisterActivity.class), phone);
        // When opened from settings, the link back to login is hidden.
        assertEquals(View.GONE, reg.findViewById(R.id.register_tv_login_pwd).getVisibility());
        SetpwdActivity s = setPwd(reg, phone, "new003");
        awaitToast("密码设置成功");
        // Changing the password from settings finishes both screens and starts nothing, unlike
        // sign-up and reset, which return to LoginActivity.
        assertTrue(reg.isFinishing() && s.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        click(set, R.id.setting_out);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        started(LoginActivity.class);
        assertEquals("", RxSPTool.getString(set, "userId"));
        assertTrue(set.isFinishing());
    }

    @Test
    public void rules() {
        // Accepts the 139 and 145 prefixes. Rejects the 154 and 179 prefixes, 10 and 12 digits,
        // and the empty string.
        assertTrue(CommonUtil.isMobileNO("13912345678") && CommonUtil.isMobileNO("14512345678"));
        for (String bad : new String[]{"15412345678", "17912345678", "1391234567", "139123456789", "23912345678", ""})
            assertFalse(bad, CommonUtil.isMobileNO(bad));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A 10-digit number fails the phone check before the password is looked at.
        put(login, R.id.login_et_user, "1391234567");
        click(login, R.id.login_btn);
        assertEquals("请输入手机号", hint());
        put(login, R.id.login_et_user, "13912345678");
        click(login, R.id.login_btn);
        assertEquals("请输入密码", hint());
        // The login button stays clickable after failed validation.
        assertTrue(login.findViewById(R.id.login_btn).isClickable());

        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        put(reg, R.id.register_et_user, "139");
        click(reg, R.id.register_btn_code);
        assertEquals("请输入正确的手机号", hint());
        // A plain intent with no type extra still requests a code. Submitting with the code field
        // empty must then show its hint.
        reg = smsCode(new Intent(), "13912345678");
        click(reg, R.id.register_btn);
        assertEquals("验证码不能为空!", hint());
        TextView code = reg.findViewById(R.id.register_btn_code);
        // The countdown starts at 60. One idle second later it reads 59. After 60 more seconds (61
        // in total) the label is restored and the button is clickable again.
        assertEquals("60秒后获取验证码", code.getText().toString());
        assertFalse(code.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后获取验证码", code.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", code.getText().toString());
        assertTrue(code.isClickable());

        // Phone and code are passed as extras so SetpwdActivity runs alone. The checks go in
        // order: empty password, missing confirmation, then mismatch.
        SetpwdActivity s = Robolectric.buildActivity(SetpwdActivity.class,
                new Intent().putExtra("phone", "13912345678").putExtra("code", "1")).setup().get();
        click(s, R.id.setpwd_btn);
        assertEquals("请输入密码", hint());
        put(s, R.id.setpwd_et_pwd, "a1");
        click(s, R.id.setpwd_btn);
        assertEquals("请再次输入密码", hint());
        put(s, R.id.setpwd_et_next_pwd, "a2");
        click(s, R.id.setpwd_btn);
        assertEquals("两次密码输入有误", hint());
        // No failed validation may start an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
