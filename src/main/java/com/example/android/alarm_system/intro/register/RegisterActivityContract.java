package com.example.android.alarm_system.intro.register;

import com.example.android.alarm_system.base.BasePresenter;
import com.example.android.alarm_system.base.BaseView;

/**
 * Pairs the verification screen with its presenter: the presenter exposes sendCode and register,
 * and the view exposes three countdown callbacks for the code button plus finishActivity.
 */
public interface RegisterActivityContract {
    interface View extends BaseView {
        void countDownStart(int startInt);

        void countDownChange(int changeInt);

        void countDownFinish();

        void finishActivity();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void register(String phone, String code, int type);

        public abstract void sendCode(String phone);
    }
}
