/*
 * Tests the device list and renewal screens, and provides backend helpers that the other test
 * classes import. Data is seeded through the app's own UserApi (call, login, bind). Expiry dates
 * are set by editing StubServer's device records through reflection. WxUtils' API is swapped for a
 * proxy that records each PayReq, so tests read the payment request from its extData. Screens are
 * driven by clicks followed by one-second main-looper idles, and backend results are polled with
 * Backend.await.
 */
package com.example.android.alarm_system.mine.device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.example.android.alarm_system.*;
import com.example.android.alarm_system.common.*;
import com.example.android.alarm_system.renew.RenewActivity;
import com.example.android.alarm_system.utils.CommonUtil;
import com.example.android.alarm_system.utils.wxpay.WxUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.vondear.rxtool.RxSPTool;

import java.lang.reflect.*;
import java.time.*;
import java.util.*;

import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    public static final StubServer server = Backend.start();
    /**
     * Built from the app's own Retrofit instance, so these calls go wherever the app's calls go.
     */
    public static final UserApi api = RetrofitHelper.getRetrofit().create(UserApi.class);
    /** What WxUtils hands to WeChat; the recording stand-in answers false (WeChat pays nothing). */
    public static final List<PayReq> paid = new ArrayList<>();

    /** A call through the app's UserApi; its answer must have code 0. */
    public static JSONObject call(String method, String... kv) {
        try {
            HashMap<String, String> m = new HashMap<>();
            // kv alternates keys and values. An odd count overruns the array, and that failure is
            // rethrown as an AssertionError below.
            for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
            // The UserApi method is looked up by name and must take a single RequestBody, which
            // CommonUtil.getBody builds from the map.
            retrofit2.Call<?> c = (retrofit2.Call<?>) UserApi.class.getMethod(method, okhttp3.RequestBody.class)
                    .invoke(api, CommonUtil.getBody(m));
            // execute runs synchronously on the test thread, and the body is parsed as JSON.
            JSONObject j = new JSONObject(((okhttp3.ResponseBody) c.execute().body()).string());
            // The whole answer is the assert message, so a non-zero code shows what the server
            // said.
            assertEquals(j.toString(), 0, j.getInt("code"));
            return j;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Signs a phone up and keeps its id as the app's "userId". */
    public static String login(String phone) throws Exception {
        // Registers with a fixed password; the new id comes from the wechatuserEntity object in
        // the answer.
        String id = call("wxRegister", "phone", phone, "password", "pw1234").getJSONObject("wechatuserEntity").getString("id");
        RxSPTool.putString(RuntimeEnvironment.getApplication(), "userId", id);
        return id;
    }

    /** Binds a device of classification 1/2/3 and (as the data file would) puts its endtime days on; its id. */
    @SuppressWarnings("unchecked")
    public static String bind(String uid, int cls, String name, int days) throws Exception {
        // nanoTime keeps each serial distinct, so the record can be found again below.
        String serial = "S" + System.nanoTime();
        // cls picks the endpoint by index: 1 device, 2 alarm, 3 monitoring. For example, cls 2
        // calls insertOrUpdataAlarmEntityDevice. Any other value throws.
        call(new String[]{"insertOrUpdataDeviceEntityDevice", "insertOrUpdataAlarmEntityDevice", "savemonitoring"}[cls - 1],
                "userid", uid, "name", name, "deviceserial", serial, "alarmid", "A1", "identifier", "I1");
        // Reflection reaches StubServer's private state field and, inside it, the devices list.
        Field f = StubServer.class.getDeclaredField("state"), d;
        f.setAccessible(true);
        (d = f.getType().getDeclaredField("devices")).setAccessible(true);
        // The server object is locked while the list is walked and edited.
        synchronized (server) {
            for (Map<String, String> r : (List<Map<String, String>>) d.get(f.get(server))) {
                // endtime becomes today plus days at midnight; days -2 gives a date two days past.
                // The id is returned only when the matching record already had an endtime;
                // otherwise the loop goes on.
                if (serial.equals(r.get("deviceserial")) && r.put("endtime", LocalDate.now().plusDays(days) + " 00:00:00") != null) return r.get("id");
            }
        }
        // Reached when no record held that serial with an endtime.
        return null;
    }

    public static void recordPayments() throws Exception {
        paid.clear();
        Field f = WxUtils.class.getDeclaredField("wxapi");
        f.setAccessible(true);
        // The proxy records every sendReq argument. Methods returning boolean answer false; all
        // others answer null.
        f.set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class}, (p, m, a) -> {
            if (m.getName().equals("sendReq")) paid.add((PayReq) a[0]);
            return m.getReturnType() == boolean.class ? false : null;
        }));
    }

    public static void click(View v) {
        v.performClick();
        // One idle second lets posted work and short delays run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static View row(RecyclerView rv, int i) {
        // Idles first so the list has bound its rows. The position must be bound, or itemView
        // throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String hint() {
        return text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message), android.R.id.message);
    }

    @Test
    public void tabsSelectionsAndPayment() throws Exception {
        String uid = login("13700000201");
        // Two classification-1 devices and one classification-2 device; the monitoring tab gets
        // none.
        bind(uid, 1, "灭火一", 365);
        String near = bind(uid, 1, "灭火二", 5);
        bind(uid, 2, "报警一", 30);
        recordPayments();
        DeviceActivity a = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        RecyclerView[] rv = new RecyclerView[3];
        for (int i = 0; i < 3; i++) {
            assertEquals(new String[]{"灭火装置", "报警器", "监控设备"}[i], a.mTab.getTabAt(i).getText());
            rv[i] = ((DeviceViewPagerAdapter) a.mVp.getAdapter()).getItem(i).getView().findViewById(R.id.device_fragment_rv);
        }
        // Waits until the backend has filled the first two tabs: two rows and one row.
        Backend.await(() -> rv[0].getAdapter().getItemCount() == 2 && rv[1].getAdapter().getItemCount() == 1);
        // classification filter and the 30-day colour rule
        TextView far = row(rv[0], 0).findViewById(R.id.item_device_tv2), alarm = row(rv[1], 0).findViewById(R.id.item_device_tv2);
        // 365 days shows gray with no renewal price. 30 days and 5 days show the renewal text, and
        // 30 is red, so the rule includes the 30-day edge.
        assertEquals("灭火一 365天到期 " + Color.GRAY, text(row(rv[0], 0), R.id.item_device_tv) + " " + far.getText() + " " + far.getCurrentTextColor());
        assertEquals("30天到期，续费¥1 " + Color.RED, alarm.getText() + " " + alarm.getCurrentTextColor());
        assertEquals("5天到期，续费¥1", text(row(rv[0], 1), R.id.item_device_tv2));
        // The monitoring tab has no devices, yet position 0 holds a view that lacks
        // item_device_tv.
        assertNull(row(rv[2], 0).findViewById(R.id.item_device_tv));

        View page = (View) rv[0].getParent();
        TextView money = page.findViewById(R.id.device_fragment_tv);
        RadioButton all = page.findViewById(R.id.device_fragment_radio);
        click(page.findViewById(R.id.device_fragment_btn));
        assertEquals("请选择需要的设备", hint());
        for (int k = 0; k < 2; k++) {
            // The first toggle selects both rows: 2 × 9 = ¥18.00, with select-all checked. The
            // second toggle clears them back to ¥0.00.
            click(page.findViewById(R.id.constraint));
            assertEquals(k == 0 ? "(已选2项，合计¥18.00)" : "(已选0项，合计¥0.00)", money.getText().toString());
            assertEquals(k == 0, all.isChecked());
        }
        click(page.findViewById(R.id.device_fragment_btn));
        // With nothing selected, paying shows the empty-amount dialog.
        assertEquals("支付金额为空!", hint());
        // rows one by one: select-all follows, the total adds 9 a device
        click(row(rv[0], 1));
        assertEquals("(已选1项，合计¥9.00)", money.getText().toString());
        click(row(rv[0], 0));
        assertTrue(all.isChecked());
        click(row(rv[0], 0));
        click(page.findViewById(R.id.device_fragment_btn));
        // extData is JSON whose "devices" value is a string holding a JSON array, and each entry
        // is itself a JSON string.
        JSONObject ext = new JSONObject(paid.get(0).extData), dev = new JSONObject(new JSONArray(ext.getString("devices")).getString(0));
        // The order must carry type 1, this user, classification 1 and the id of the 5-day device.
        assertEquals("1 " + uid + " 1 " + near, ext.get("type") + " " + dev.get("userid") + " " + dev.get("classification") + " " + dev.get("deviceid"));
    }

    @Test
    public void renewalListsNearExpiryAndPays() throws Exception {
        String uid = login("13700000301");
        bind(uid, 1, "远期", 200);
        // A 5-day device, plus a classification-2 device that expired two days ago. The 200-day
        // one should not be listed.
        String near = bind(uid, 1, "近期", 5), over = bind(uid, 2, "过期", -2);
        recordPayments();
        RenewActivity a = Robolectric.buildActivity(RenewActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.renew_rv);
        TextView total = a.findViewById(R.id.renew_tv);
        RadioButton all = a.findViewById(R.id.renew_radio);
        // Both classifications share one renewal list, and only the two near or past expiry
        // appear.
        Backend.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("近期 5天到期，续费¥1", text(row(rv, 0), R.id.item_device_tv) + " " + text(row(rv, 0), R.id.item_device_tv2));
        // A negative day count shows the expired text instead of a count.
        assertEquals("设备已到期，续费¥1", text(row(rv, 1), R.id.item_device_tv2));

        click(a.findViewById(R.id.renew_btn));
        assertEquals("金额不能为空", hint());
        click(row(rv, 1));
        // The renewal screen totals ¥1 a device, unlike the ¥9 on the device screen. One row gives
        // ¥1 with select-all off; select-all then gives two rows, ¥2, checked.
        assertEquals("已选1项,合计¥1 false", total.getText() + " " + all.isChecked());
        click(a.findViewById(R.id.constraint));
        assertEquals("已选2项,合计¥2 true", total.getText() + " " + all.isChecked());
        click(a.findViewById(R.id.renew_btn));
        JSONArray devices = new JSONArray(new JSONObject(paid.get(0).extData).getString("devices"));
        // Devices are sent in list order: the near one first, then the expired one.
        assertEquals(near + "," + over, new JSONObject(devices.getString(0)).getString("deviceid") + ","
                + new JSONObject(devices.getString(1)).getString("deviceid"));
    }
}
