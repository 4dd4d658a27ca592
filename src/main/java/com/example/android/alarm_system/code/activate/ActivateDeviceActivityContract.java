/*
 * MVP contract for the activation screen. View lists the UI updates the presenter pushes back.
 * Presenter, bound to that View through BasePresenter, declares the device lookup, binding and
 * location operations.
 */
package com.example.android.alarm_system.code.activate;

import com.baidu.mapapi.map.MapView;
import com.example.android.alarm_system.base.BasePresenter;
import com.example.android.alarm_system.base.BaseView;

public interface ActivateDeviceActivityContract {
    interface View extends BaseView {
        void setLocation(String s);

        void setDeviceMsg(String type, String num, String time);

        void finishActivity();

        void showDialog();
    }

    abstract class Presenter extends BasePresenter<View> {

        abstract void getDeviceMsg(String device, String deviceName);

        abstract void bindDevice(String name, String location, String deviceType);

        /**
         * This nine-argument form is the one the activity calls, passing screen text and intent
         * extras in this order.
         */
        abstract void bindDevice(String deviceName, String position, String deviceType,
                String deviceSerial, String validateCode, String detpid, String alarmId,
                String category, String identifier);

        /**
         * The activity calls initLocation with its MapView before startLocation.
         */
        abstract void initLocation(MapView mapView);

        abstract void startLocation();

        abstract void reloadLocation();

    }
}
