/*
 * Tests the profile screen against the stub backend, using DeviceJobsTest's login, click, text and
 * call helpers. Each profile row shows its value in a message text. Tapping a row opens an
 * AlertDialog; the helpers here open it, type or choose a value, confirm, then poll the row until
 * the saved value appears. Further tests cover a user id the server does not know and an avatar
 * pick, which the app compresses, uploads and the test fetches back.
 */
package com.example.android.alarm_system.mine;

import static com.example.android.alarm_system.mine.device.DeviceJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.example.android.alarm_system.Backend;
import com.example.android.alarm_system.R;
import com.vondear.rxtool.RxSPTool;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    /**
     * Every row uses the same message id inside its own view, so the row is looked up first.
     */
    static String msg(MineActivity m, int rowId) {
        return text(m.findViewById(rowId), R.id.item_list_item2_tv_msg);
    }

    static AlertDialog open(MineActivity m, int rowId) { // the dialog a row opens
        click(m.findViewById(rowId));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void edit(MineActivity m, int rowId, String input) {
        AlertDialog d = open(m, rowId);
        ((EditText) d.findViewById(R.id.item_et)).setText(input);
        // DeviceJobsTest's click idles one second of main-looper time after the click.
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        // Polls until the row shows exactly the input, so one edit is settled before the next
        // begins.
        Backend.await(() -> input.equals(msg(m, rowId)));
    }

    @Test
    public void showsAndEditsProfile() throws Exception {
        // Registers the phone and stores its id as userId, so MineActivity loads this user.
        login("13700000501");
        MineActivity m = Robolectric.buildActivity(MineActivity.class).setup().get();
        // nothing stored yet: the server's nulls show empty, the missing gender as 未知
        Backend.await(() -> "未知".equals(msg(m, R.id.mine_sex)));
        // The three values are joined with "|", so "||" means all three are empty.
        assertEquals("||", msg(m, R.id.mine_name) + "|" + msg(m, R.id.mine_date) + "|" + msg(m, R.id.mine_s));

        edit(m, R.id.mine_name, "小明");
        edit(m, R.id.mine_s, "平安");
        AlertDialog sex = open(m, R.id.mine_sex);
        // Position 2 picks the third option in the list; the row must then read 女.
        sex.getListView().performItemClick(null, 2, 2);
        click(sex.getButton(DialogInterface.BUTTON_POSITIVE));
        Backend.await(() -> "女".equals(msg(m, R.id.mine_sex)));
        AlertDialog date = open(m, R.id.mine_date);
        ((DatePicker) date.findViewById(R.id.datePicker)).updateDate(1990, 2, 7);
        click(date.findViewById(R.id.btn_time_yes));
        Backend.await(() -> "1990/03/07".equals(msg(m, R.id.mine_date)));
    }

    @Test
    public void nameAndSignatureOpenWhenTheProfileFailedToLoad() {
        Backend.start(); // it answers an unknown user with code 1
        // This id was never registered in this test.
        RxSPTool.putString(RuntimeEnvironment.getApplication(), "userId", "999999");
        MineActivity m = Robolectric.buildActivity(MineActivity.class).setup().get();
        Backend.await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Even with no profile loaded, the name and signature dialogs open, each with an empty
        // input.
        assertEquals("", ((EditText) open(m, R.id.mine_name).findViewById(R.id.item_et)).getText().toString());
        assertEquals("", ((EditText) open(m, R.id.mine_s).findViewById(R.id.item_et)).getText().toString());
    }

    @Test
    public void uploadsAvatar() throws Exception {
        String id = login("13700000502");
        MineActivity m = Robolectric.buildActivity(MineActivity.class).setup().get();
        click(m.findViewById(R.id.mine_head));
        // The avatar row launches for a result, and that request is answered below with a file.
        Intent pick = shadowOf(m).getNextStartedActivityForResult().intent;
        // a 300x300 noise PNG, over the 100 KB above which the pick is compressed to JPEG
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        Random r = new Random(1);
        // The seeded Random(1) makes the noise repeatable. Random pixels keep PNG compression from
        // bringing the file under the size threshold.
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) img.setRGB(x, y, r.nextInt());
        File png = File.createTempFile("photo", ".png");
        png.deleteOnExit();
        ImageIO.write(img, "png", png);
        shadowOf(m).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The upload happens after the result arrives, so the test polls getUserInfo until
        // avatarUrl is set.
        Backend.await(() -> !call("getUserInfo", "id", id).optJSONObject("user").isNull("avatarUrl"));
        String url = call("getUserInfo", "id", id).getJSONObject("user").getString("avatarUrl");
        // The URL must lie under the server's file/ path and end in .jpg. The width of 300 shows
        // the image was not scaled down.
        assertTrue(url, url.startsWith(server.baseUrl() + "file/") && url.endsWith(".jpg"));
        assertEquals(300, ImageIO.read(new URL(url)).getWidth());
    }
}
