package com.example.android.alarm_system.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;

/**
 * Switches an activity fixed to portrait or landscape into sensor mode once the device turns to a
 * new quadrant. The context must be an Activity, or the casts in onOrientationChanged throw
 * ClassCastException.
 */
public class MyOrientationDetector extends OrientationEventListener {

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
    public boolean isWideScrren() {
        Display defaultDisplay = mWindowManager.getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // A square display counts as portrait.
        return point.x > point.y;
    }

    @Override
    public void onOrientationChanged(int i) {
        int curentOrientation = getCurentOrientationEx(i);
        // Only a change of 90-degree bucket acts, so jitter inside one bucket is ignored.
        // mLastOrientation starts at 0, so the first turn away from upright triggers.
        if (curentOrientation != mLastOrientation) {
            mLastOrientation = curentOrientation;
            int requestedOrientation = ((Activity) context).getRequestedOrientation();
            // Any other requested mode, including sensor itself, is left as it is.
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }

        }
    }


    // 将传感器角度归为 0/90/180/270 四个方向
    private int getCurentOrientationEx(int Orientation) {
        // Examples: 30 and 350 give 0, 45 gives 90, 224 gives 180, 315 gives 0.
        // ORIENTATION_UNKNOWN (-1, device lying flat) also falls through to 0.
        int CurentOrientation = 0;
        if (Orientation < 315 && Orientation >= 45) {
            if (Orientation >= 45 && Orientation < 135) {
                CurentOrientation = 90;
            } else {
                if (Orientation >= 135 && Orientation < 225) {
                    CurentOrientation = 180;
                } else {
                    if (Orientation >= 225 && Orientation < 315) {
                        CurentOrientation = 270;
                    }
                }
            }
        }
        return CurentOrientation;

    }

}
