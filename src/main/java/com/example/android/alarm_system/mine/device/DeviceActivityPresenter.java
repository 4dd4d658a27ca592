/*
 * Loads the current user's devices. It builds a request keyed by the stored user id, posts it
 * asynchronously through Retrofit and parses the reply with Gson. On a zero code it pushes the
 * model to the view's shareData.
 */
package com.example.android.alarm_system.mine.device;

import com.example.android.alarm_system.base.BaseCallBack;
import com.example.android.alarm_system.common.RetrofitHelper;
import com.example.android.alarm_system.common.UserApi;
import com.example.android.alarm_system.utils.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.vondear.rxtool.RxSPTool;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class DeviceActivityPresenter extends DeviceActivityContract.Presenter {


    @Override
    public void getData() {

        Map<String,Object> map = new HashMap<>();
        // The user id is read from SharedPreferences under the key userId and wrapped into a
        // request body by CommonUtil.getBody.
        map.put("userid", RxSPTool.getString(mContext, "userId"));

        RetrofitHelper.getRetrofit().create(UserApi.class).selectUserDeviceService(CommonUtil.getBody(map)).enqueue(new BaseCallBack<ResponseBody>(mContext) {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                DeviceModel data = new Gson().fromJson(new JsonReader(response.body().charStream()), DeviceModel.class);

                // Any non-zero code is ignored here, so the pages keep whatever they showed
                // before.
                if (data.getCode() == 0) {
                    mView.shareData(data);
                }

            }

        });

    }
}
