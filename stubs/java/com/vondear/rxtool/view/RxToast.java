/*
 * Stand-in for RxTool's RxToast: plain Android toasts on the context given to RxTool.init.
 */
package com.vondear.rxtool.view;

import android.content.Context;
import android.widget.Toast;

import com.vondear.rxtool.RxTool;

public class RxToast {

    public static void success(String message) {
        show(message);
    }

    public static void error(String message) {
        show(message);
    }

    public static void warning(String message) {
        show(message);
    }

    /**
     * withIcon is ignored: a plain toast, unlike RxToast's coloured one with icon.
     */
    public static Toast warning(Context context, String message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    private static void show(String message) {
        Toast.makeText(RxTool.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
