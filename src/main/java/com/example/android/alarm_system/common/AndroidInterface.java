/*
 * Exposes native actions to JavaScript in a WebView page: each annotated method either returns the
 * stored user id or opens a native screen through UIhelper with the held context.
 */
package com.example.android.alarm_system.common;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.example.android.alarm_system.App;
import com.just.agentweb.AgentWeb;
import com.vondear.rxtool.RxSPTool;

/**
 * 暴露给页面的js接口 window.Android
 */
public class AndroidInterface {
    private AgentWeb agent;
    private Context context;

    public AndroidInterface(AgentWeb agent, Context context) {
        this.agent = agent;
        this.context = context;
    }

    /**
     * 当前登录用户id, 每次调用计数 App.reLoadCount (登录后首个页面据此重载一次)
     */
    @JavascriptInterface
    public String getUserId() {
        // Counted before the read, so every call raises the count even when no user id is stored.
        App.reLoadCount++;
        return RxSPTool.getString(context, "userId");
    }

    @JavascriptInterface
    public void gotoFeedBackActivity() {
        // Methods called from page script run on a WebView thread, not the main thread.
        UIhelper.gotoFeedBackActivity(context);
    }

    @JavascriptInterface
    public void gotoDeviceActivity() {
        UIhelper.gotoDeviceActivity(context);
    }

    @JavascriptInterface
    public void gotoRenewActivity() {
        UIhelper.gotoRenewActivity(context);
    }

    @JavascriptInterface
    public void gotoPlayBackActivity(String deviceSerial) {
        // The serial comes straight from the page script and is passed on as given.
        UIhelper.gotoPlayBackActivity(context, deviceSerial);
    }
}
