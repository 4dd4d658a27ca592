/*
 * Contract between the profile screen and its presenter. The presenter loads data, applies
 * single-field edits or an avatar upload, and reports back through viewStyle with the full profile
 * or through viewChange after a successful edit.
 */
package com.example.android.alarm_system.mine;

import android.content.Intent;

import com.example.android.alarm_system.base.BasePresenter;
import com.example.android.alarm_system.base.BaseView;

public interface MineActivityContract {
    interface View extends BaseView{
        /**
         * gender is the numeric code used to index the screen's labels, and age carries the birth
         * date text.
         */
        void viewStyle(String avatarUrl,String nickName, int gender,String age,String autograph);
        void viewChange();
    }

    abstract class Presenter extends BasePresenter<View>{
        public abstract void initData();
        public abstract void changeNick(String input);
        public abstract void changeSex(int input);
        public abstract void changeDate(String input);
        public abstract void changeSign(String input);
        public abstract void picAndCamera();
        public abstract void activityResult(int requestCode,int resultCode,Intent data);
    }
}
