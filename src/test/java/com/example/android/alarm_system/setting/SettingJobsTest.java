/*
 * Checks the settings screen. The five list rows show their title and message pair, and the help
 * row opens the web screen with the feedback address. The version row compares the app with the
 * newest APK the test backend serves from a temporary folder. The stub.apk.dir property points the
 * backend at that folder, so it is set before Backend.start and cleared at the end. The APK files
 * written there decide whether the check reports up to date or downloads.
 */
package com.example.android.alarm_system.setting;

import static com.example.android.alarm_system.intro.AccountJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.example.android.alarm_system.*;
import com.example.android.alarm_system.utils.ConstantsUtil;
import com.example.android.alarm_system.web.WebActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    /**
     * Holds the APK files the backend lists; JUnit deletes it after each test.
     */
    @Rule public TemporaryFolder apks = new TemporaryFolder();

    @Test
    public void rowsAndHelp() {
        Backend.start();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] rows = {R.id.setting_we, R.id.setting_version, R.id.setting_help, R.id.setting_change_pwd, R.id.setting_out};
        StringBuilder shown = new StringBuilder();
        for (int id : rows) {
            // Each row is an included layout, so the title and message views are looked up inside
            // that row's own view.
            shown.append(((TextView) s.findViewById(id).findViewById(R.id.item_list_item_tv_title)).getText()).append(':')
                    .append(((TextView) s.findViewById(id).findViewById(R.id.item_list_item_tv_msg)).getText()).append(' ');
        }
        assertEquals("关于我们:示例公司 当前版本:1.0 帮助与反馈: 修改密码:********** 退出登录: ", shown.toString());
        click(s, R.id.setting_help);
        assertEquals(ConstantsUtil.FEED_BACK_URL, started(WebActivity.class).getStringExtra("url"));
    }

    @Test
    public void versionCheckDownloadsNewerApk() throws Exception {
        System.setProperty("stub.apk.dir", apks.getRoot().getPath());
        String base = Backend.start().baseUrl();
        // With only 1.apk present, nothing is newer than the shown version 1.0, so the first click
        // only toasts.
        Files.write(new File(apks.getRoot(), "1.apk").toPath(), new byte[1]);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(s, R.id.setting_version);
        awaitToast("已是最新版本");

        // The file is 300 000 bytes with a nonzero last byte, so it must be copied in full; a
        // truncated file would fail the array comparison below.
        byte[] apk = new byte[300_000];
        apk[299_999] = 7;
        Files.write(new File(apks.getRoot(), "2.apk").toPath(), apk);
        click(s, R.id.setting_version);
        // The install intent comes after the download completes, so the test waits for it before
        // reading it.
        Backend.await(() -> shadowOf(s).peekNextStartedActivity() != null);
        Intent install = shadowOf(s).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed to the installer through a content provider with this authority rather
        // than as a plain file path.
        assertEquals("com.example.android.alarm_system.provider", install.getData().getAuthority());
        assertArrayEquals(apk, Files.readAllBytes(new File(s.getExternalFilesDir("Download"), "zhihui.apk").toPath()));
        ProgressDialog d = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(100, d.getProgress());
        assertFalse(d.isShowing());

        // 9.apk is not in the folder, so the backend answers 404; the screen must toast the error
        // and close its progress dialog.
        s.downView(base + "AndroidAPK/9.apk");
        Backend.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载失败:404"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        System.clearProperty("stub.apk.dir");
    }
}
