/*
 * Stand-in for AgentWeb's AgentWebConfig: clearDiskCache deletes the WebView's HTTP cache under the app's
 * cache folder (cookies and DOM storage stay).
 */
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public class AgentWebConfig {

    public static void clearDiskCache(Context context) {
        delete(new File(context.getCacheDir(), "WebView"));
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }
}
