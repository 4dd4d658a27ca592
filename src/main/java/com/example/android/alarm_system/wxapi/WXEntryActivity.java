/*
 * Handles the WeChat login callback: the activity passes its launch intent to the shared WeChat
 * API object, which calls back onResp. On successful authorization it shows a blocking progress
 * dialog and chains three asynchronous requests. The first exchanges the code for an access token,
 * the second fetches the user profile with that token and open id, and the third posts the profile
 * to the app's own registration endpoint. The dialog field is shared by all three steps and is
 * dismissed when a step stops early or registration finishes.
 */
package com.example.android.alarm_system.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.example.android.alarm_system.base.BaseCallBack;
import com.example.android.alarm_system.common.RetrofitHelper;
import com.example.android.alarm_system.common.UIhelper;
import com.example.android.alarm_system.common.UserApi;
import com.example.android.alarm_system.utils.CommonUtil;
import com.example.android.alarm_system.utils.wxpay.WxUtils;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.view.RxToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Local aliases for the SDK error codes so they can serve as case labels in onResp.
     */
    private static final int WX_ERR_BAN = BaseResp.ErrCode.ERR_BAN;
    private static final int WX_ERR_AUTH_DENIED = BaseResp.ErrCode.ERR_AUTH_DENIED;
    private static final int WX_ERR_USER_CANCEL = BaseResp.ErrCode.ERR_USER_CANCEL;
    private static final int WX_AUTH_ERR_OK = BaseResp.ErrCode.ERR_OK;
    /**
     * Created in onResp only on successful authorization; the later network callbacks dismiss it.
     */
    private ProgressDialog dialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the SDK parse the result WeChat delivered in the intent and dispatch it to onReq or
        // onResp on this object.
        WxUtils.getWxapi().handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the intent returned by getIntent; the new intent is not passed to handleIntent
        // here.
        setIntent(intent);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    //第三方应用发送请求到微信后，微信的响应会回调到该方法
    @Override
    public void onResp(BaseResp baseResp) {
        Log.v("type",baseResp.getType()+"");
        // Only login responses are handled; a response of any other type is ignored and leaves the
        // activity open.
        switch (baseResp.getType()){
            case ConstantsAPI.COMMAND_SENDAUTH:
                switch (baseResp.errCode) {
                    case WX_AUTH_ERR_OK:
                        // The cast holds because the type check above guarantees a SendAuth
                        // response; the code is a one-time value exchanged for a token below.
                        String code = ((SendAuth.Resp) baseResp).code;
                        RxToast.success("微信授权成功");
                        // The dialog cannot be dismissed by the back key or an outside touch, so
                        // it stays up until one of the chained callbacks dismisses it.
                        dialog = new ProgressDialog(this);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        getAccessToken(code);
                        break;
                    case WX_ERR_USER_CANCEL:
                        RxToast.warning("授权取消");
                        closeSelf();
                        break;
                    case WX_ERR_AUTH_DENIED:
                        RxToast.error("您拒绝了微信授权");
                        closeSelf();
                        break;
                    case WX_ERR_BAN:
                        RxToast.warning("签名不一致");
                        closeSelf();
                        break;
                    default:
                        // Any other code is shown in the toast text as is, and the activity
                        // finishes.
                        RxToast.warning("errCode="+baseResp.errCode);
                        closeSelf();
                        break;
                }
                break;
        }
    }

    /**
     * Base address for the WeChat API, overridable through the system property wx.base.url; it
     * must end with a slash because the paths are appended directly.
     */
    private static final String BASE_URL = System.getProperty("wx.base.url", "https://api.weixin.qq.com/");
    /**
     * First step: exchanges the authorization code for an access token and open id and passes them
     * to getWxUserInfo; the request is asynchronous, so this returns before it completes.
     */
    private void getAccessToken(String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_WX_APP_ID");
        map.put("secret", "YOUR_WX_APP_SECRET");
        map.put("code", code);
        map.put("grant_type", "authorization_code");
        String url = BASE_URL + "sns/oauth2/access_token?" + getParams(map);

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).get().build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure only the dialog is dismissed; the activity stays open.
                dialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status other than 200 ends the chain here; the response is closed to release
                // the connection.
                if (response.code() != 200) {
                    dialog.dismiss();
                    response.close();
                    return;
                }
                Gson gson = new Gson();
                // The body is parsed straight from its stream before the response is closed, since
                // closing first would invalidate the stream.
                WxTokenInfo wxTokenInfo = gson.fromJson(new JsonReader(response.body().charStream()), WxTokenInfo.class);
                response.close();
                // A body without an access token stops the chain even though the status was 200.
                if (wxTokenInfo == null || TextUtils.isEmpty(wxTokenInfo.getAccess_token())) {
                    dialog.dismiss();
                    return;
                }
                String accessToken = wxTokenInfo.getAccess_token();
                String openId = wxTokenInfo.getOpenid();
                getWxUserInfo(accessToken, openId);
            }
        });
    }

    /**
     * Joins entries as key=value pairs separated by '&' in the HashMap's iteration order, so the
     * parameter order is not fixed. For example, {code=abc, grant_type=authorization_code} may
     * yield "code=abc&grant_type=authorization_code". The map must be non-empty: the trailing '&'
     * is removed by deleting the last character, which throws on an empty buffer.
     */
    private String getParams(HashMap<String, String> map) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Second step: fetches the user's profile with the token and open id, then hands a profile
     * with a non-empty open id to wxRegister.
     */
    public void getWxUserInfo(String accessToken, String openId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", accessToken);
        map.put("openid", openId);
        String url = BASE_URL + "sns/userinfo?" + getParams(map);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).get().build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    dialog.dismiss();
                    response.close();
                    return;
                }

                Gson gson = new Gson();
                WxUserInfo userInfo = gson.fromJson(new JsonReader(response.body().charStream()), WxUserInfo.class);
                response.close();
                // An empty open id is treated as a failed lookup and stops the chain.
                if (userInfo == null || TextUtils.isEmpty(userInfo.getOpenid())) {
                    dialog.dismiss();
                    return;
                }
                wxRegister(userInfo);
            }
        });
    }

    /**
     * Final step: sends the profile fields as a request body to the app's server. Depending on
     * whether the returned user has a phone number, it then either opens the phone-binding screen
     * or stores the user id.
     */
    public void wxRegister(final WxUserInfo userInfo) {
        HashMap<String, String> data = new HashMap<>();
        data.put("avatarUrl", userInfo.getHeadimgurl());
        data.put("city", userInfo.getCity());
        data.put("country", userInfo.getCountry());
        data.put("gender", userInfo.getSex());
        data.put("nickName", userInfo.getNickname());
        data.put("openid", userInfo.getOpenid());
        data.put("province", userInfo.getProvince());
        // getPrivilege() must be non-null here, since toString is called on it.
        data.put("privilege", userInfo.getPrivilege().toString());
        // The open id is saved to shared preferences before the server replies, so it is kept even
        // if registration fails.
        RxSPTool.putString(this,"openid",userInfo.getOpenid());
        RetrofitHelper.getRetrofit().create(UserApi.class)
                .wxRegister(CommonUtil.getBody(data))
                .enqueue(new BaseCallBack<ResponseBody>(){
                    @Override
                    public void onSuccess(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // The server signals success with the string "0" in code; anything
                            // else shows its msg and returns without finishing the activity.
                            if (!jsonObject.getString("code").equals("0")){
                                RxToast.error(jsonObject.getString("msg"));
                                return;
                            }
                            String phone =jsonObject.getJSONObject("wechatuserEntity").getString("phone");
                            // A JSON null read with getString comes back as the text "null", so
                            // both that and an empty string mean no phone is bound.
                            if (TextUtils.isEmpty(phone)||phone.equals("null")){
                                // No userId is stored on this path; the register screen opens with
                                // a title and the value 3.
                                UIhelper.gotoRegisterActivity(WXEntryActivity.this,"绑定手机号",3);
                            }else {
                                RxSPTool.putString(WXEntryActivity.this,"userId",jsonObject.getJSONObject("wechatuserEntity").getString("id"));
                            }
                            closeSelf();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            RxToast.error("微信登录失败");
                            closeSelf();
                        } catch (IOException e) {
                            e.printStackTrace();
                            RxToast.error("微信登录失败");
                            closeSelf();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The dialog is dismissed in this hook of the base callback instead of in
                        // each onSuccess branch.
                        dialog.dismiss();
                    }
                });
    }


    /**
     * Finishes the activity and suppresses the exit transition by passing 0 for both animations.
     */
    public void closeSelf() {
        finish();
        overridePendingTransition(0,0);
    }
}
