/*
 * Watches device tilt and, when the angle moves into a new quarter, releases an activity that is
 * locked to portrait or landscape so the sensor can rotate it. onOrientationChanged buckets each
 * reading with getCurrentOrientationEx and compares the result with the last bucket kept in
 * mLastOrientation. isWideScreen separately reports the current display shape. Readings arrive
 * only after enable() is called on the listener.
 */
package com.example.android.alarm_system.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;

public class MyOrientationDetector extends OrientationEventListener {

    /**
     * Last bucket seen; because it starts at 0, a first reading already in the upright bucket
     * causes no change.
     */
    private int mLastOrientation = 0;
    private WindowManager mWindowManager;
    private Context context;

    public MyOrientationDetector(Context context) {
        super(context);
        this.context = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 判断手机横竖屏状态
     *
     * @return 是否为横屏 true:横屏 false:竖屏
     */
    public boolean isWideScreen() {
        Display defaultDisplay = mWindowManager.getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        return point.x > point.y;
    }

    @Override
    public void onOrientationChanged(int i) {
        int currentOrientation = getCurrentOrientationEx(i);
        if (currentOrientation != mLastOrientation) {
            mLastOrientation = currentOrientation;
            // The context is cast to Activity here, so a non-Activity context throws
            // ClassCastException on the first bucket change.
            int requestedOrientation = ((Activity) context).getRequestedOrientation();
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }

        }
    }


    // 将传感器角度归为 0/90/180/270 四个方向
    private int getCurrentOrientationEx(int orientation) {
        // Angles below 45 or from 315 up, and -1 for an unknown orientation, stay 0; for example
        // 100 gives 90, 200 gives 180 and 350 gives 0.
        int currentOrientation = 0;
        if (orientation < 315 && orientation >= 45) {
            if (orientation >= 45 && orientation < 135) {
                currentOrientation = 90;
            } else {
                if (orientation >= 135 && orientation < 225) {
                    currentOrientation = 180;
                } else {
                    if (orientation >= 225 && orientation < 315) {
                        currentOrientation = 270;
                    }
                }
            }
        }
        return currentOrientation;

    }

}
