/*
 * Pairs the map screen's view and presenter types; neither adds anything to its base type.
 */
package com.example.android.alarm_system.map;

import com.example.android.alarm_system.base.BasePresenter;
import com.example.android.alarm_system.base.BaseView;

public interface MapActivityContract {
    interface View extends BaseView{

    }

    abstract class Presenter extends BasePresenter<View>{

    }

}
