/*
 * Keeps the application context in a static field once onCreate runs, so getContext returns null
 * before that, and initialises RxTool with this application; reLoadCount is a process-wide counter
 * that AndroidInterface.getUserId raises.
 */
package com.example.android.alarm_system;

import android.app.Application;
import android.content.Context;

import com.vondear.rxtool.RxTool;

public class App extends Application {
    private static Context context;
    /**
     * 登录后页面加载计数，登录时清零
     */
    public static int reLoadCount;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        RxTool.init(this);
    }

    public static Context getContext() {
        return context;
    }
}
