/*
 * Pairs the settings view, which gets a download URL through downView, with an abstract presenter
 * that must implement down to obtain that URL and installApk to install the downloaded file.
 */
package com.example.android.alarm_system.setting;

import com.example.android.alarm_system.base.BasePresenter;
import com.example.android.alarm_system.base.BaseView;

import java.io.File;

public interface SettingActivityContract {

    interface View extends BaseView {
        void downView(String url);
    }
    abstract class Presenter extends BasePresenter<View> {
        abstract void down();
        abstract  void installApk(File apkfile);
    }
}
