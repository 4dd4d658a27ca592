/*
 * Retrofit service interface in which each method maps one server endpoint, relative to the
 * Retrofit base URL, to a Call<ResponseBody> that does nothing until the caller runs execute() or
 * enqueue(). Every response comes back as the raw body for the caller to parse. Most POST methods
 * take a prebuilt RequestBody, so the caller chooses the content type and fields. Only
 * monitoringinfo and upFile build their request from typed parameters.
 */
package com.example.android.alarm_system.common;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Retrofit fills {alarmid} and {identifier} in monitoringinfo from its two arguments, URL-encoding
 * each; the second parameter is named deviceSerial but fills {identifier}. upFile sends each
 * MultipartBody.Part in the list as one part of a multipart/form-data body.
 */
public interface UserApi {

    /**
     * 登录
     */
    @POST("api/register/UserPhonelogin")
    Call<ResponseBody> login(@Body RequestBody body);

    /**
     * 获取验证码
     */
    @POST("api/register/UserPhoneVerification")
    Call<ResponseBody> getCoder(@Body RequestBody body);

    /**
     * 注册
     */
    @POST("api/register/UserPhoneregister")
    Call<ResponseBody> register(@Body RequestBody body);


    /**
     *找回密码
     */
    @POST("api/register/getUserChangePassword")
    Call<ResponseBody> getUserChangePassword(@Body RequestBody body);


    /**
     *获取用户信息
     */
    @POST("api/register/UserByID")
    Call<ResponseBody> getUserInfo(@Body RequestBody body);


    /**
     *修改用户信息
     */
    @POST("api/register/register")
    Call<ResponseBody> changeUserInfo(@Body RequestBody body);

    /**
     * Targets api/register/UserZlRegister; changeUserInfo and wxRegister both post to
     * api/register/register, so given the same body those two send the same request.
     */
    @POST("api/register/UserZlRegister")
    Call<ResponseBody> changeUserInfo2(@Body RequestBody body);


    /**
     *返回设备列表
     */
    @POST("api/terminal/SelectDeviceSerial")
    Call<ResponseBody> selectDeviceSerial(@Body RequestBody body);


    /**
     *修改设备信息
     */
    @POST("api/terminal/insertOrUpdataDeviceEntityDevice")
    Call<ResponseBody> insertOrUpdataDeviceEntityDevice(@Body RequestBody body);

    /**
     *用户删除设备接口
     */
    @POST("api/terminal/delUserCollection")
    Call<ResponseBody> delUserCollection(@Body RequestBody body);


    /**
     *请求监控实时播放功能
     */
    @POST("api/terminal/savemonitoring")
    Call<ResponseBody> savemonitoring(@Body RequestBody body);

    /**
     *请求监控实时功能返回URL
     */
    @GET("api/terminal/Monitoringinfo/{alarmid}/{identifier}")
    Call<ResponseBody> monitoringinfo(@Path("alarmid") String alarmid, @Path("identifier") String deviceSerial);


    /**
     *用户收藏设备接口
     */
    @POST("api/terminal/UserCollection")
    Call<ResponseBody> userCollection(@Body RequestBody body);


    /**
     *用户查询收藏设备接口
     */
    @POST("api/terminal/SelectUserCollection")
    Call<ResponseBody> selectUserCollection(@Body RequestBody body);

    /**
     * The reply arrives as an unparsed ResponseBody, so the caller checks both the status, through
     * Response.isSuccessful(), and the payload itself.
     */
    @POST("api/terminal/judge")
    Call<ResponseBody> judge(@Body RequestBody body);

    @POST("api/terminal/insertOrUpdatacallpolice")
    Call<ResponseBody> insertOrUpdatacallpolice(@Body RequestBody body);



    /**
     * 注册
     */
    @POST("api/register/register")
    Call<ResponseBody> wxRegister(@Body RequestBody body);


    /**
     * 安卓APK反馈
     */
    @POST("api/terminal/SaveUserFeedback")
    Call<ResponseBody> saveUserFeedback(@Body RequestBody body);

    /**
     * 安卓获取APK版本
     */
    @GET("AndroidAPK/getAndroidAPK")
    Call<ResponseBody> getAndroidAPK();


    /**
     * 安卓获取报警记录
     */
    @POST("api/terminal/insertUserAlarm")
    Call<ResponseBody> insertUserAlarm(@Body RequestBody body);

    /**
     * 安卓获取火警记录
     */
    @POST("api/terminal/insertUserFire")
    Call<ResponseBody> insertUserFire(@Body RequestBody body);

    /**
     * 安卓获取Token
     */
    @GET("api/terminal/token")
    Call<ResponseBody> token();



    /**
     * 修改自动布撤防
     */
    @POST("api/terminal/insertOrUpdataAutomatic")
    Call<ResponseBody> insertOrUpdataAutomatic(@Body RequestBody body);


    /**
     * 修改报警设备信息
     */
    @POST("api/terminal/insertOrUpdataAlarmEntityDevice")
    Call<ResponseBody> insertOrUpdataAlarmEntityDevice(@Body RequestBody body);


    /**
     * 模糊搜查
     */
    @POST("api/terminal/FuzzySearch")
    Call<ResponseBody> fuzzySearch(@Body RequestBody body);

    /**
     * 查询用户拥有的设备
     */
    @POST("api/terminal/SelectUserDeviceService")
    Call<ResponseBody> selectUserDeviceService(@Body RequestBody body);





    /**
     * 文件上传
     */
    @Multipart
    @POST("file/upload")
    Call<ResponseBody> upFile(@Part List<MultipartBody.Part> file);
}
