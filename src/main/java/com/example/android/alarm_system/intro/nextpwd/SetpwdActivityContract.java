package com.example.android.alarm_system.intro.nextpwd;

import com.example.android.alarm_system.base.BasePresenter;
import com.example.android.alarm_system.base.BaseView;

/**
 * Pairs the password screen with its presenter: the view exposes only finishActivity, called after
 * a successful submit, and the presenter exposes register.
 */
public interface SetpwdActivityContract {
    interface View extends BaseView {
        void finishActivity();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void register(String phone, String code, String pwd, String nextPwd, int type);
    }
}
