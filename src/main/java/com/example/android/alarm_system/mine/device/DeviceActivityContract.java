/*
 * Defines the activity's MVP pair: the presenter loads device data through getData and returns it
 * to the view through shareData.
 */
package com.example.android.alarm_system.mine.device;

import com.example.android.alarm_system.base.BasePresenter;
import com.example.android.alarm_system.base.BaseView;

public interface DeviceActivityContract {

    //视图层接口
    interface View extends BaseView{
        void shareData(DeviceModel data);

    }


    //逻辑层接口
    abstract class Presenter extends BasePresenter<View> {
        public abstract void getData();

    }



}
