/*
 * Validates feedback text, posts it with the stored user id, and reacts to the JSON reply by
 * closing the view on code 0 or toasting the server's message otherwise.
 */
package com.example.android.alarm_system.feedback;

import android.text.TextUtils;

import com.example.android.alarm_system.base.BaseCallBack;
import com.example.android.alarm_system.common.RetrofitHelper;
import com.example.android.alarm_system.common.UIhelper;
import com.example.android.alarm_system.common.UserApi;
import com.example.android.alarm_system.utils.CommonUtil;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.view.RxToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class FeedBackActivityPresenter extends FeedBackActivityContract.Presenter {


    @Override
    public void upFeedBack(String content) {
        // Empty or null text stops here with a dialog, so no request is sent.
        if (TextUtils.isEmpty(content)) {
            UIhelper.dialogSingleHint(mContext, "内容不能为空");
            return;
        }
        Map map = new HashMap();
        map.put("content", content);
        // The user id is read from shared preferences, where the login presenter stores it under
        // the same key.
        map.put("userid", RxSPTool.getString(mContext,"userId"));
        RetrofitHelper.getRetrofit().create(UserApi.class).saveUserFeedback(CommonUtil.getBody(map))
                .enqueue(new BaseCallBack<ResponseBody>(mContext) {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // Code 0 marks success; any other code shows the server's msg field
                            // and leaves the screen open for another try.
                            if (jsonObject.getInt("code") == 0) {
                                RxToast.success("成功");
                                mView.finishActivity();
                            } else {
                                RxToast.error(jsonObject.getString("msg"));
                            }

                        } catch (IOException e) {
                            // An unreadable body or malformed JSON is only logged, so the user
                            // sees neither toast and the screen stays open.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
