/*
 * Drives ActivateDeviceActivity against the stub server. Each test registers a fresh user and
 * stores its id in shared preferences. It also grants fine location and sets a last known GPS fix,
 * then opens the screen with device extras. The tests check three things: activation of every
 * device type and what the backend then stores, refusals before any request is sent, and that
 * relocating twice and then destroying the screen runs without an exception.
 */
package com.example.android.alarm_system.code.activate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.example.android.alarm_system.Backend;
import com.vondear.rxtool.RxSPTool;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import backend.StubServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivateDeviceActivityTest {
    /**
     * The address the screen should show: the geocoder's address line followed by its feature
     * name, as open() sets them.
     */
    private static final String PLACE = "示例市中心区测试路1号" + "示例大厦";
    private StubServer server;
    private String userId;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // An 11-digit number starting with 139, so each run registers a new user. 10000000 plus at
        // most 89999998 always stays eight digits.
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        // The register reply nests the new user under wechatuserEntity. Its id is stored as userId
        // for the screen.
        userId = call("api/register/register", "{\"phone\":\"" + phone + "\",\"password\":\"pw1234\"}")
                .getJSONObject("wechatuserEntity").getString("id");
        RxSPTool.putString(app, "userId", userId);
        // The permission and the last known fix let the screen locate without a real provider.
        // Latitude 40.0503 is checked later as the stored dimensionality.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.0503);
        fix.setLongitude(116.3045);
        fix.setAccuracy(25);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * POSTs the JSON when it is given and GETs otherwise. The reply body must be a JSON object.
     */
    private JSONObject call(String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path);
        if (json != null) request.post(RequestBody.create(MediaType.parse("application/json"), json));
        return new JSONObject(new OkHttpClient().newCall(request.build()).execute().body().string());
    }

    /** Opens the screen; with an address, the device's geocoder knows the place of the fix. */
    private ActivateDeviceActivity open(String serial, String uid, boolean address) {
        // type and father are the same for every open. A non-null uid makes the screen treat the
        // device as the monitoring device, with no type picker.
        Intent intent = new Intent().putExtra("deviceNum", serial).putExtra("device", "VC1")
                .putExtra("detpid", "D1").putExtra("uid", uid).putExtra("type", "2").putExtra("father", "ID-9");
        // The geocoder is stubbed after create(), once the presenter and its location client
        // exist, and before start, resume and visible run.
        ActivityController<ActivateDeviceActivity> c = Robolectric.buildActivity(ActivateDeviceActivity.class, intent).create();
        if (address) {
            Address a = new Address(Locale.CHINA);
            a.setAddressLine(0, "示例市中心区测试路1号");
            a.setFeatureName("示例大厦");
            // Reaches private fields by reflection, in order: presenter, locationUtil,
            // mLocationClient, then its geocoder.
            Object client = getField(getField(c.get().mPresenter, "locationUtil"), "mLocationClient");
            // Every reverse lookup now returns this single address.
            shadowOf((Geocoder) getField(client, "geocoder")).setFromLocation(Collections.singletonList(a));
        }
        return c.start().resume().visible().get();
    }

    private static void click(View view) {
        // Idling the main looper lets work posted by the click, such as dialogs, happen before the
        // assertions.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message() {
        // Message text of the most recent dialog, such as a refusal hint.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void activatesEachTypeThroughItsCall() throws Exception {
        String[] labels = {"油烟智能化处理系统", "监控监管报警系统", "智能厨房设备灭火系统", "自动灭火系统"};
        // i runs up to labels.length inclusive. Rounds 0 to 3 pick type i in the picker. Round 4
        // opens with uid ALARM-9 and skips the picker. The serials are SN-0 to SN-4.
        for (int i = 0; i <= labels.length; i++) {
            ActivateDeviceActivity activity = open("SN-" + i, i < labels.length ? null : "ALARM-9", true);
            assertEquals(PLACE, activity.tvLocation.getText().toString());
            if (i < labels.length) {
                click(activity.tvType2);
                AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
                // Selects row i of the list, then confirms with the positive button.
                picker.getListView().performItemClick(null, i, i);
                click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
                assertEquals(labels[i], activity.tvTypeName.getText().toString());
            } else {
                assertEquals("监控设备", activity.tvTypeName.getText().toString());
            }
            activity.edRemark.setText("灶台" + i);
            click(activity.btnActive);
            // Activation is asynchronous. Success finishes the screen, and only then is the toast
            // checked.
            Backend.await(activity::isFinishing);
            assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        }
        // Reads back the user's devices and indexes them by serial, so the order of the list does
        // not matter.
        JSONArray list = call("api/terminal/SelectUserDeviceService", "{\"userid\":\"" + userId + "\"}")
                .getJSONArray("DeviceEntity");
        Map<String, JSONObject> bySerial = new HashMap<>();
        for (int k = 0; k < list.length(); k++) {
            bySerial.put(list.getJSONObject(k).getString("deviceserial"), list.getJSONObject(k));
        }
        // Expected per round: picker rows 0 and 1 store 2, rows 2 and 3 store 1, and the
        // monitoring device stores 3.
        int[] classification = {2, 2, 1, 1, 3};
        for (int i = 0; i < classification.length; i++) {
            JSONObject device = bySerial.get("SN-" + i);
            assertEquals(classification[i], device.getInt("classification"));
            assertEquals("灶台" + i, device.getString("name"));
            assertEquals(PLACE, device.getString("position"));
            // Compared with a tolerance of 1e-9.
            assertEquals(40.0503, device.getDouble("dimensionality"), 1e-9);
        }
        // The camera is listed under the uid and father that were passed in, with serial SN-4 and
        // category 2.
        JSONObject camera = call("api/terminal/Monitoringinfo/ALARM-9/ID-9", null).getJSONArray("monitoringList").getJSONObject(0);
        assertEquals("SN-4", camera.getString("deviceserial"));
        assertEquals(2, camera.getInt("category"));
    }

    @Test
    public void refusesWithoutPositionOrTypeAndIgnoresUnknownType() {
        // Without a geocoded address the position is missing, so activation stops at the GPS hint.
        ActivateDeviceActivity activity = open("SN-R", null, false);
        click(activity.btnActive);
        assertEquals("当前信号弱,请打开GPS重新定位", message());

        // With an address but no type chosen, the type hint comes next.
        activity = open("SN-R", null, true);
        click(activity.btnActive);
        assertEquals("请选择设备类型，否则无法完成绑定", message());

        Dialog hint = ShadowDialog.getLatestDialog();
        // This name differs from the first label in one character, so it matches no known type.
        // The screen must stay open and show no new dialog.
        activity.tvTypeName.setText("油污智能化处理系统");
        click(activity.btnActive);
        // no request: BaseCallBack's loading dialog would be the latest dialog
        assertSame(hint, ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void relocateTwiceThenLeaveReachesNoClosedScreen() {
        // Only deviceNum is passed. setup() runs the full path up to visible.
        ActivityController<ActivateDeviceActivity> c = Robolectric.buildActivity(ActivateDeviceActivity.class,
                new Intent().putExtra("deviceNum", "SN-L")).setup();
        // the second tap comes once the button takes taps again, before the first fix
        c.get().btnLocation.performClick();
        // Runs a single queued main-looper task between the taps, not the whole queue.
        shadowOf(Looper.getMainLooper()).runOneTask();
        c.get().btnLocation.performClick();
        // Pause, stop and destroy follow at once, then idling runs whatever the two taps left
        // queued. The test has no assertion, so it passes unless something throws.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
