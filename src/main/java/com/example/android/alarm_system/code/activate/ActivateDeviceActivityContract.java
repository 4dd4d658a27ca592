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

    /**
     * Implementations must attach a View before any of these calls reach it.
     */
    abstract class Presenter extends BasePresenter<View> {

        abstract void getDeviceMsg(String deviceId, String detcid);

        abstract void bindDevice(String remark, String type, String name);

        /**
         * A wider overload. The shown activity calls only this one, passing the remark, location
         * and type first, then values from intent extras.
         */
        abstract void bindDevice(String remark, String type, String name, String detid, String
                dpid, String detpid, String uid, String ttype, String father);

        abstract void initLocation(MapView mapView);

        abstract void startLocation();

        abstract void overLoadLocation();

    }
}
