/*
 * Fetches the camera app key and access token from the backend's token endpoint in the background
 * and hands them to the attached view's setToken. Backend refusals are shown as an error toast.
 */
package com.example.android.alarm_system.video.playback;

import com.example.android.alarm_system.base.BaseCallBack;
import com.example.android.alarm_system.common.RetrofitHelper;
import com.example.android.alarm_system.common.UserApi;
import com.vondear.rxtool.view.RxToast;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shared by PlayBackActivity and VideoActivity: asks the backend for the cloud-camera credentials.
 */
public class PlayBackActivityPresenter extends PlayBackActivityContract.Presenter {

    @Override
    public void getToken() {
        // The reply arrives later, through BaseCallBack, in onSuccess.
        RetrofitHelper.getRetrofit().create(UserApi.class).token().enqueue(new BaseCallBack<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject js = new JSONObject(response.body().string());
                    // Code 0 means success, and appKey and token go to the view. Any other code
                    // shows the reply's msg. A body that cannot be read or parsed is only logged,
                    // so the view gets no call.
                    if (js.getInt("code") == 0) {//成功
                        mView.setToken(js.getString("appKey"), js.getString("token"));
                    } else {
                        RxToast.error(js.getString("msg"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
