/*
 * Stand-in for RxTool's RxTool (an outside utility library that cannot be had here): keeps the
 * application context that the other Rx* replacements use.
 */
package com.vondear.rxtool;

import android.content.Context;

public class RxTool {
    private static Context context;

    public static void init(Context context) {
        RxTool.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
