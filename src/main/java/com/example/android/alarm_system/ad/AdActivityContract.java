/*
 * Pairs the ad screen with its presenter. The view can be told to reveal its content or to leave,
 * and the presenter is handed a surface to set up.
 */
package com.example.android.alarm_system.ad;

import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.example.android.alarm_system.base.BasePresenter;
import com.example.android.alarm_system.base.BaseView;

public interface AdActivityContract {
    interface View extends BaseView {
        void finishActivity();
        void show();
    }

    abstract class Presenter extends BasePresenter<View>{
        public abstract void initSurfaceView(SurfaceView surfaceView);
        public abstract void initSurfaceView(FrameLayout decorView);
    }
}
