/*
 * Drives the device-activation screen: it runs a Baidu location client, shows each fix on the map
 * and in the address text, looks up a device on the server and binds it under a chosen type. Fixes
 * arrive through setLocationsuccess, which stores the latest latitude and longitude in fields that
 * every bind request sends as dimensionality and precision. getDeviceMsg can feed a device's
 * stored coordinates through that same method, so a bind sends whichever position came last. Fixes
 * reach the map only after both initLocation and startLocation have run.
 */
package com.example.android.alarm_system.code.activate;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.example.android.alarm_system.base.BaseCallBack;
import com.example.android.alarm_system.common.RetrofitHelper;
import com.example.android.alarm_system.common.UIhelper;
import com.example.android.alarm_system.common.UserApi;
import com.example.android.alarm_system.utils.BaiduLocationUtil;
import com.example.android.alarm_system.utils.CommonUtil;
import com.google.gson.Gson;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.view.RxToast;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registers itself as the location listener, so the client hands each fix to setLocationsuccess on
 * this presenter.
 */
public class ActivateDeviceActivityPresenter extends ActivateDeviceActivityContract.Presenter implements BaiduLocationUtil.MLocationListener {

    /**
     * The running location client, null until startLocation; while it is null, setLocationsuccess
     * drops every fix, including the ones built by checkDevice.
     */
    private BaiduLocationUtil locationUtil;
    //定位相关
    private MapView mapView;      //地图
    /**
     * Latest latitude written by setLocationsuccess, 0.0 until the first fix; every bind request
     * sends it as dimensionality.
     */
    private double mLatitude;      //纬度
    /**
     * Latest longitude written by setLocationsuccess, 0.0 until the first fix; every bind request
     * sends it as precision.
     */
    private double mLongitude;      //经度
    /**
     * Only the first fix after startLocation or reloadLocation moves the camera. Later fixes
     * only move the marker, so the user's panning is kept.
     */
    private boolean isFirstLoc = true; // 是否首次定位
    /**
     * Map of mapView, set in initLocation; detachView tests it for null to tell whether the map
     * was ever set up.
     */
    private BaiduMap mBaiduMap;

    @Override
    void startLocation() {
        // Each call stops the client started before and builds a new one, so detachView stops
        // the only one running.
        if (locationUtil != null)
            locationUtil.stopLocation();
        locationUtil = new BaiduLocationUtil(mContext);
        locationUtil.setLocationListener(this);
        // Starts the request; results come back through setLocationsuccess because this presenter
        // was set as the listener just above.
        locationUtil.getLocation();
    }


    /**
     * Must run before fixes can be shown, since setLocationsuccess returns early while mapView is
     * null.
     */
    @Override
    void initLocation(MapView mapView) {
        this.mapView = mapView;
        mBaiduMap = mapView.getMap();
        mapView.showZoomControls(false);    //缩放控件
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);       //普通地图
        // Turns on the my-location layer that setMyLocationData draws into; detachView turns it
        // off again.
        mBaiduMap.setMyLocationEnabled(true);     //开启定位图层
        //配置定位图层显示方式
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null);
        // NORMAL mode with direction shown and the default marker (null icon) draws the fix
        // without moving the camera; only firstLocation moves it.
        mBaiduMap.setMyLocationConfiguration(configuration);
    }

    @Override
    void reloadLocation() {
        // Resetting the flag before restarting makes the next fix recenter the camera again.
        isFirstLoc = true;
        startLocation();
    }

    @Override
    void getDeviceMsg(String device, String deviceName) {
        // The parameter named device holds the serial and goes in as deviceserial, while
        // deviceName holds the one-letter type, B or M, and goes in as device.
        HashMap<String, String> map = new HashMap<>();
        map.put("device", deviceName);
        map.put("deviceserial", device);
        // The call is enqueued, so getDeviceMsg returns at once and the result arrives later
        // through onSuccess.
        RetrofitHelper.getRetrofit()
                .create(UserApi.class)
                .selectDeviceSerial(CommonUtil.getBody(map))
                .enqueue(new BaseCallBack<ResponseBody>(mContext) {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Reads the whole body as text; a body that is not JSON ends in the
                            // JSONException branch, which only prints the trace and shows the user
                            // nothing.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int ret = jsonObject.getInt("code");
                            if (ret == 0) {
                                String msg = null;
                                // Only B and M pick a field; any other type leaves msg null, which
                                // the check below treats as no device found.
                                if (deviceName.equals("B")) {
                                    msg = jsonObject.optString("alarmEntity");
                                }
                                if (deviceName.equals("M")) {
                                    msg = jsonObject.optString("deviceEntity");
                                }
                                // optString gives empty text for a missing key and the text null
                                // for a JSON null, so both cases mean no record exists and the
                                // dialog is shown instead of checkDevice.
                                if (TextUtils.isEmpty(msg) || msg.equals("null")) {
                                    mView.showDialog();
                                } else {
                                    checkDevice(msg, deviceName);
                                }

                            } else {
                                // A non-zero code shows the server's msg text as an error toast
                                // and leaves the screen as it is.
                                RxToast.error(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }


                });
    }


    /**
     * Parses one JSON object into the given class with a fresh Gson on each call; checkDevice uses
     * it for both record types.
     */
    private <T> T deviceModel(String device, Class<T> clazz) {
        return new Gson().fromJson(device, clazz);
    }

    //检查是否绑定
    private void checkDevice(String data, String deviceName) {
        // Treats the stored record as a fix: dimensionality becomes latitude and precision
        // longitude, with a fixed 100 m radius, so a record with dimensionality 30.5 and precision
        // 114.3 puts the marker at 30.5, 114.3 and stores those values for a later bind.
        if (deviceName.equals("B")) {
            AlarmMsgInfo deviceMsgInfo = deviceModel(
                    data, AlarmMsgInfo.class);
            BDLocation location = new BDLocation();
            location.setLatitude(deviceMsgInfo.getDimensionality());
            location.setLongitude(deviceMsgInfo.getPrecision());
            location.setRadius(100);
            // Goes through the same path as a live fix, so it is ignored if startLocation has not
            // yet created the client, and it recenters the camera only if no fix has done so since
            // the last start.
            setLocationsuccess(location);
            mView.setDeviceMsg(deviceMsgInfo.getName(), deviceMsgInfo.getDeviceserial(), deviceMsgInfo.getCreatetime());
            // Runs after setLocationsuccess on purpose: that call writes address text taken from
            // the built fix, which sets only coordinates and radius, and this line replaces it
            // with the stored position.
            mView.setLocation(deviceMsgInfo.getPosition());
            return;
        }
        // Same steps for type M, reading the record into DeviceMsgInfo instead of AlarmMsgInfo.
        if (deviceName.equals("M")) {
            DeviceMsgInfo deviceMsgInfo = deviceModel(
                    data, DeviceMsgInfo.class);
            BDLocation location = new BDLocation();
            location.setLatitude(deviceMsgInfo.getDimensionality());
            location.setLongitude(deviceMsgInfo.getPrecision());
            location.setRadius(100);
            setLocationsuccess(location);
            mView.setDeviceMsg(deviceMsgInfo.getName(), deviceMsgInfo.getDeviceserial(), deviceMsgInfo.getCreatetime());
            mView.setLocation(deviceMsgInfo.getPosition());
            return;
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Both fields are set only after initLocation and startLocation have run; if either never
        // ran, nothing is stopped and the layer is left as it was.
        if (mBaiduMap != null && locationUtil != null) {
            locationUtil.stopLocation();
            mBaiduMap.setMyLocationEnabled(false);
        }
    }

    /*
    * 定位
    * */


    @Override
    public void setLocationsuccess(BDLocation location) {
        // Fixes are dropped until initLocation has set mapView and startLocation has created the
        // client.
        if (locationUtil == null || mapView == null) {
            return;
        }

        // mapView 销毁后不在处理新接收的位置
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();

        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100).latitude(mLatitude)
                .longitude(mLongitude).build();
        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);
        if (isFirstLoc) {
            firstLocation(location);
        }
        // Joins address and description by plain string concatenation, so a fix carrying neither
        // shows the text nullnull; the nine-argument bindDevice refuses any position containing
        // null.
        mView.setLocation(location.getAddrStr() + location.getLocationDescribe());
    }

    private void firstLocation(BDLocation location) {
        // Cleared before animating so that later fixes only move the marker; reloadLocation sets
        // it again.
        isFirstLoc = false;
        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll).zoom(18.0f);
        // Centers the camera on the fix at zoom level 18 with an animation.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        Log.i("MyLocationListener被执行了!", "onReceiveLocation");
    }



    private void info(BDLocation bdLocation) {
        // 运营商
        float result_Operators = bdLocation.getOperators();
        // 城市
        String result_City = bdLocation.getCity();
        //地址描述
        String result_LocationDescribe = bdLocation.getLocationDescribe();
        //纬度
        double result_latitude = bdLocation.getLatitude(); // 获取纬度(latitude)信息
        // 经度
        double result_longitude = bdLocation.getLongitude();
        //海拔
        double result_Altitude = bdLocation.getAltitude();
        //半径
        float result_radius = bdLocation.getRadius();
        //国家
        String result_Country = bdLocation.getCountry();
        //省份
        String result_Province = bdLocation.getProvince();
        //区域
        String result_District = bdLocation.getDistrict();
        //街道
        String result_Street = bdLocation.getStreet();
        //街道号码
        String result_StreetNumber = bdLocation.getStreetNumber();
        //建筑名称
        String result_BuildingName = bdLocation.getBuildingName();
        //建筑编号
        String result_BuildingID = bdLocation.getBuildingID();
        //楼层
        String result_Floor = bdLocation.getFloor();
        //当前时间
        String result_Time = bdLocation.getTime();
        //定位信息
        String result_AddrStr = bdLocation.getAddrStr();
        //网络定位结果的类型
        String result_NetworkLocationType = bdLocation.getNetworkLocationType();

        // 方法：getLocType 获取定位类型、定位错误返回码，具体信息可参照类参考中 BDLocation 类中的说明
        int result_LocTypee = bdLocation.getLocType();
        // sema aptag定位结果所对应的位置描述
        String result_SemaAptag = bdLocation.getSemaAptag();
        // 获取运行方向
        float result_Direction = bdLocation.getDirection();
        // 卫星数量
        String result_SatelliteNumber = String.valueOf(bdLocation.getSatelliteNumber());
        //获取地址信息
        BDLocation.Address address = bdLocation.getAddress();

        // -----------gps定位结果
        float result_speed = bdLocation.getSpeed(); // 速度 单位 km/h
        Log.e("getLongitdue", "getLongitdue = "
                + "result_LocationDescribe = " + result_LocationDescribe
                + "\n;result_latitude = " + result_latitude
                + "\n;result_longitude = " + result_longitude
                + "\n;result_Altitude = " + result_Altitude
                + "\n;result_radius = " + result_radius
                + "\n;result_Country = " + result_Country
                + "\n;result_Province = " + result_Province
                + "\n;result_City = " + result_City
                + "\n;result_District = " + result_District
                + "\n;result_Street = " + result_Street
                + "\n;result_StreetNumber = " + result_StreetNumber
                + "\n;result_BuildingName = " + result_BuildingName
                + "\n;result_BuildingID = " + result_BuildingID
                + "\n;result_Floor = " + result_Floor
                + "\n;/n ========== /n \n" + ";result_Time = "
                + result_Time + "\n;result_AddrStr = " + result_AddrStr
                + "\n;result_NetworkLocationType = "
                + result_NetworkLocationType
                + "\n;result_LocTypee = " + result_LocTypee
                + "\n;result_SemaAptag = " + result_SemaAptag
                + "\n;result_Direction = " + result_Direction
                + "\n;result_SatelliteNumber = " + result_SatelliteNumber
                + "\n;result_speed = " + result_speed
                + "\n;result_Operators = " + result_Operators
                + "\n;result_Address = " + address.address);
    }


    /*
    *
    * 绑定设备刷新发送请求
    * name          设备名称
    * position      设备位置
    * deviceType    设备类型
    *
    * */
    @Override
    void bindDevice(String name, String location, String deviceType) {
        // Type M goes to the device-entity endpoint and type B to the alarm-entity endpoint; any
        // other type sends nothing. Unlike the nine-argument overload, the position is not checked
        // first.
        if (deviceType.equals("M")) {
            bindDeviceEntity(name, location);
            return;
        }
        if (deviceType.equals("B")) {
            bindAlarmEntity(name, location);
            return;
        }

    }

    private void bindDeviceEntity(String name, String location) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("position", location);
        // new BigDecimal(double).toPlainString() writes the exact binary value with no exponent:
        // 30.5 gives 30.5, but 0.1 gives
        // 0.1000000000000000055511151231257827021181583404541015625, and before any fix 0.0 gives
        // 0.
        map.put("dimensionality", new BigDecimal(mLatitude).toPlainString());
        map.put("precision", new BigDecimal(mLongitude).toPlainString());
        RetrofitHelper.getRetrofit()
                .create(UserApi.class)
                .insertOrUpdataDeviceEntityDevice(CommonUtil.getBody(map))
                .enqueue(new BaseCallBack<ResponseBody>(mContext) {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int ret = jsonObject.getInt("code");
                            // Code 0 shows a success toast and closes the screen; any other code
                            // toasts the server's msg and keeps the screen open so the user can
                            // try again.
                            if (ret == 0) {
                                RxToast.success("激活成功");
                                mView.finishActivity();
                            } else {
                                RxToast.error(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }


                });
    }

    /**
     * Same body as bindDeviceEntity, posted to the alarm-entity endpoint instead.
     */
    private void bindAlarmEntity(String name, String location) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("position", location);
        map.put("dimensionality", new BigDecimal(mLatitude).toPlainString());
        map.put("precision", new BigDecimal(mLongitude).toPlainString());
        RetrofitHelper.getRetrofit()
                .create(UserApi.class)
                .insertOrUpdataAlarmEntityDevice(CommonUtil.getBody(map))
                .enqueue(new BaseCallBack<ResponseBody>(mContext) {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int ret = jsonObject.getInt("code");
                            if (ret == 0) {
                                RxToast.success("激活成功");
                                mView.finishActivity();
                            } else {
                                RxToast.error(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /*
    * 绑定设备刷新发送请求
    * name          设备名称
    * position      设备位置
    * deviceType    设备类型
    * deviceSerial  序列号
    * deptId        网点编号
    * alarmId       识别码
    *
    * */
    @Override
    void bindDevice(String deviceName, String position, String deviceType,
                    String deviceSerial, String validateCode, String detpid,
                    String alarmId, String category, String identifier) {
        // TextUtils.isEmpty covers both null and empty text, and contains matches null anywhere in
        // the text, so a position such as nullnull is refused with a hint to turn on GPS and
        // relocate.
        if (TextUtils.isEmpty(position) || position.contains("null")) {
            UIhelper.dialogSingleHint(mContext, "当前信号弱,请打开GPS重新定位");
            return;
        }
        // Each known label picks one endpoint and returns: the oil-fume treatment system goes to
        // the alarm-entity endpoint, the kitchen fire-extinguishing system to the device-entity
        // endpoint, the monitoring alarm system to callpolice, the automatic fire-extinguishing
        // system to automatic, and the monitoring device to monitor.
        if (!TextUtils.isEmpty(deviceType)) {
            if (deviceType.equals("油烟智能化处理系统")) {
                bindAlarmEntitySerial(deviceName, position, deviceSerial, detpid);
                return;
            }
            if (deviceType.equals("智能厨房设备灭火系统")) {
                bindDeviceEntitySerial(deviceName, position, deviceSerial, detpid);
                return;
            }
            if (deviceType.equals("监控监管报警系统")) {
                callpolice(deviceName, position, deviceSerial, detpid);
                return;
            }
            if (deviceType.equals("自动灭火系统")) {
                automatic(deviceName, position, deviceSerial, detpid);
                return;
            }
            if (deviceType.equals("监控设备")) {
                // A monitoring device with an empty alarmId sends nothing and shows no message.
                if (!TextUtils.isEmpty(alarmId)) {
                    monitor(deviceName, position, deviceSerial, validateCode, alarmId, category, identifier);
                }
                return;

            }

            // A non-empty label that matches none of the five also returns without a request or a
            // message.
            return;
        }
        // Reached only when deviceType is empty.
        UIhelper.dialogSingleHint(mContext, "请选择设备类型，否则无法完成绑定");
    }

    /*
    *
    * 设备绑定
    * */
    private void bindDeviceEntitySerial(String deviceName, String position, String deviceSerial, String detpid) {
        // Unlike bindDeviceEntity, it also sends the serial, detpid and the user id read from
        // shared preferences under the key userId.
        HashMap<String, String> map = new HashMap<>();
        map.put("name", deviceName);
        map.put("position", position);
        map.put("deviceserial", deviceSerial);
        map.put("detpid", detpid);
        map.put("userid", RxSPTool.getString(mContext, "userId"));
        map.put("dimensionality", new BigDecimal(mLatitude).toPlainString());
        map.put("precision", new BigDecimal(mLongitude).toPlainString());
        RetrofitHelper.getRetrofit()
                .create(UserApi.class)
                .insertOrUpdataDeviceEntityDevice(CommonUtil.getBody(map))
                .enqueue(new BaseCallBack<ResponseBody>(mContext) {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int ret = jsonObject.getInt("code");
                            if (ret == 0) {
                                RxToast.success("激活成功");
                                mView.finishActivity();
                            } else {
                                RxToast.error(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }


                });
    }

    /*
    * 设备绑定
    * */
    private void bindAlarmEntitySerial(String deviceName, String position, String deviceSerial
            , String detpid) {
        // Same fields as bindDeviceEntitySerial, posted to the alarm-entity endpoint.
        HashMap<String, String> map = new HashMap<>();
        map.put("name", deviceName);
        map.put("position", position);
        map.put("detpid", detpid);
        map.put("deviceserial", deviceSerial);
        map.put("userid", RxSPTool.getString(mContext, "userId"));
        map.put("dimensionality", new BigDecimal(mLatitude).toPlainString());
        map.put("precision", new BigDecimal(mLongitude).toPlainString());
        RetrofitHelper.getRetrofit()
                .create(UserApi.class)
                .insertOrUpdataAlarmEntityDevice(CommonUtil.getBody(map))
                .enqueue(new BaseCallBack<ResponseBody>(mContext) {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int ret = jsonObject.getInt("code");
                            if (ret == 0) {
                                RxToast.success("激活成功");
                                mView.finishActivity();
                            } else {
                                RxToast.error(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }


                });
    }

    private void monitor(String deviceName, String position, String deviceSerial
            , String validateCode, String alarmId, String category, String identifier) {
        // The only request that sends validatecode, category, alarmid and identifier, and the only
        // one of the serial binds that omits detpid.
        HashMap<String, String> map = new HashMap<>();
        map.put("name", deviceName);
        map.put("position", position);
        map.put("deviceserial", deviceSerial);
        map.put("validatecode", validateCode);
        map.put("category", category);
        map.put("alarmid", alarmId);
        map.put("identifier", identifier);
        map.put("userid", RxSPTool.getString(mContext, "userId"));
        map.put("dimensionality", new BigDecimal(mLatitude).toPlainString());
        map.put("precision", new BigDecimal(mLongitude).toPlainString());
        // Logs the full request body as JSON at verbose level before posting it.
        Log.v("msg===", new JSONObject(map).toString());
        RetrofitHelper.getRetrofit()
                .create(UserApi.class)
                .savemonitoring(CommonUtil.getBody(map))
                .enqueue(new BaseCallBack<ResponseBody>(mContext) {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int ret = jsonObject.getInt("code");
                            if (ret == 0) {
                                RxToast.success("激活成功");
                                mView.finishActivity();
                            } else {
                                RxToast.error(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }


                });
    }

    /**
     * Same fields as bindDeviceEntitySerial, posted to the call-police endpoint; the reply is
     * handled like the other binds.
     */
    private void callpolice(String deviceName, String position, String deviceSerial
            , String detpid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", deviceName);
        map.put("position", position);
        map.put("deviceserial", deviceSerial);
        map.put("detpid", detpid);
        map.put("userid", RxSPTool.getString(mContext, "userId"));
        map.put("dimensionality", new BigDecimal(mLatitude).toPlainString());
        map.put("precision", new BigDecimal(mLongitude).toPlainString());
        RetrofitHelper.getRetrofit()
                .create(UserApi.class)
                .insertOrUpdatacallpolice(CommonUtil.getBody(map))
                .enqueue(new BaseCallBack<ResponseBody>(mContext) {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int ret = jsonObject.getInt("code");
                            if (ret == 0) {
                                RxToast.success("激活成功");
                                mView.finishActivity();
                            } else {
                                RxToast.error(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }


                });
    }

    /**
     * Same fields again, posted to the automatic endpoint, with the same success and error
     * handling.
     */
    private void automatic(String deviceName, String position, String deviceSerial
            , String detpid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", deviceName);
        map.put("position", position);
        map.put("deviceserial", deviceSerial);
        map.put("detpid", detpid);
        map.put("userid", RxSPTool.getString(mContext, "userId"));
        map.put("dimensionality", new BigDecimal(mLatitude).toPlainString());
        map.put("precision", new BigDecimal(mLongitude).toPlainString());
        RetrofitHelper.getRetrofit()
                .create(UserApi.class)
                .insertOrUpdataAutomatic(CommonUtil.getBody(map))
                .enqueue(new BaseCallBack<ResponseBody>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int ret = jsonObject.getInt("code");
                            if (ret == 0) {
                                RxToast.success("激活成功");
                                mView.finishActivity();
                            } else {
                                RxToast.error(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }


                });
    }

}
