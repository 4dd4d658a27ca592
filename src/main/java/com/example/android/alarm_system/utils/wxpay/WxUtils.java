/*
 * Holds one lazily built WeChat API handle, registered with APP_ID on first use, and sends login
 * and payment requests through it. Neither send method returns a result, so any outcome arrives
 * later and asynchronously.
 */
package com.example.android.alarm_system.utils.wxpay;

import com.example.android.alarm_system.App;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信登录与支付：WeChat 的回应回到 wxapi.WXEntryActivity / WXPayEntryActivity 的 onResp
 */
public class WxUtils {
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static IWXAPI wxapi;

    /**
     * Builds and registers the handle only on the first call. Later calls return the same static
     * instance, which lives as long as the process.
     */
    public static IWXAPI getWxapi() {
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(App.getContext(), APP_ID, true);
            wxapi.registerApp(APP_ID);
        }
        return wxapi;
    }

    /**
     * 微信登录
     */
    public static void weChatLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // Requests the profile scope, which covers more than the bare openid.
        req.scope = "snsapi_userinfo";
        getWxapi().sendReq(req);
    }

    /**
     * 微信支付，extData 带上类型和设备列表
     */
    public static void pay(int type, String devices) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("devices", devices);
        PayReq req = new PayReq();
        req.appId = APP_ID;
        // extData is the map as JSON. For example, type 2 and devices "a,b" give
        // {"type":2,"devices":"a,b"}. The key order follows HashMap, so it is not fixed.
        req.extData = new JSONObject(map).toString();
        getWxapi().sendReq(req);
    }
}
