/*
 * Wraps one Baidu LocationClient built on the application context. setLocationListener registers a
 * callback that forwards each result, getLocation applies the options and starts the client, and
 * stopLocation stops it. The listener should be set before getLocation so early results have
 * somewhere to go. Each setLocationListener call registers another listener, so calling it twice
 * forwards every result twice.
 */
package com.example.android.alarm_system.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位: one location request (bd09ll, with address and description) whose result goes to the
 * listener set by setLocationListener.
 */
public class BaiduLocationUtil {
    private LocationClient mLocationClient;

    public BaiduLocationUtil(Context context) {
        // The application context keeps the client from holding on to an activity.
        mLocationClient = new LocationClient(context.getApplicationContext());
    }

    public void setLocationListener(MLocationListener listener) {
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                listener.setLocationsuccess(bdLocation);
            }
        });
    }

    public void getLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");               //百度经纬度坐标
        option.setIsNeedAddress(true);              //地址信息
        option.setIsNeedLocationDescribe(true);     //位置描述
        mLocationClient.setLocOption(option);
        // Options must be set before start so the first result already uses them.
        mLocationClient.start();
    }

    public void stopLocation() {
        mLocationClient.stop();
    }

    public interface MLocationListener {
        void setLocationsuccess(BDLocation location);
    }
}
