/*
 * Links the playback screen to its presenter: the presenter's getToken is meant to hand an app key
 * and access token back through the view's setToken.
 */
package com.example.android.alarm_system.video.playback;

import com.example.android.alarm_system.base.BasePresenter;
import com.example.android.alarm_system.base.BaseView;

public interface PlayBackActivityContract {

    interface View extends BaseView {
        void setToken(String appKey, String token);

    }

    abstract class Presenter extends BasePresenter<PlayBackActivityContract.View> {

        abstract void getToken();
    }
}
