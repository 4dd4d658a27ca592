package com.example.android.alarm_system.common;

import android.app.Activity;
import android.view.View;

/**
 * Watches the layout of the activity's content view and reports each change of its size, for
 * example after a rotation.
 */
public class WindowSizeChangeNotifier implements View.OnLayoutChangeListener {

    public interface OnWindowSizeChangedListener {
        void onWindowSizeChanged(int viewx, int viewy, int w, int h);
    }

    private OnWindowSizeChangedListener mListener;

    public WindowSizeChangeNotifier(Activity activity, OnWindowSizeChangedListener listener) {
        mListener = listener;
        activity.findViewById(android.R.id.content).addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int w = right - left;
        int h = bottom - top;
        if (w != oldRight - oldLeft || h != oldBottom - oldTop) {
            mListener.onWindowSizeChanged(left, top, w, h);
        }
    }
}
