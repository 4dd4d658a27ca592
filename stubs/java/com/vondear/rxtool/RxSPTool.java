/*
 * Stand-in for RxTool's RxSPTool: strings and JSON caches kept in the app's SharedPreferences.
 */
package com.vondear.rxtool;

import android.content.Context;
import android.content.SharedPreferences;

public class RxSPTool {
    private static final String NAME = "config";
    private static final String JSON_NAME = "json_cache";

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context, NAME).edit().putString(key, value).apply();
    }

    /** An unset key reads as "". */
    public static String getString(Context context, String key) {
        return prefs(context, NAME).getString(key, "");
    }

    public static void putJSONCache(Context context, String key, String json) {
        prefs(context, JSON_NAME).edit().putString(key, json).apply();
    }

    public static String readJSONCache(Context context, String key) {
        return prefs(context, JSON_NAME).getString(key, null);
    }
}
