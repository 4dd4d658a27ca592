/*
 * Declares the login view's callbacks for input hints, re-enabling the button, hiding the splash
 * and closing, plus the presenter's phone login, WeChat login and video-surface binding.
 */
package com.example.android.alarm_system.intro.login;

import android.view.SurfaceView;

import com.example.android.alarm_system.base.BasePresenter;
import com.example.android.alarm_system.base.BaseView;

public interface LoginActivityContract {
    interface View extends BaseView {
        void phoneHint(String hint);

        void pwdHint(String hint);

        void finishActivity();

        void onFinish();

        void theme();
    }

    abstract class Presenter extends BasePresenter<LoginActivityContract.View> {
        abstract void phoneLogin(String phone, String pwd);
        abstract void weChatLogin();
        abstract void bindSurfaceView(SurfaceView surfaceView);
    }
}
