/*
 * Checks both password entries and the phone and code carried over from the previous screen, then
 * posts phone and password to a UserApi endpoint chosen by type. Checks run in order and stop at
 * the first failure, showing a single hint dialog, so no request is sent. When the reply has code
 * 0, the returned user id and phone are stored with RxSPTool before mView.finishActivity runs. Any
 * other code, or a body that cannot be read or parsed, only shows an error toast. Types 3 and 0
 * call wxRegister, type 3 adding the stored openid; every other type, including 2, calls
 * getUserChangePassword.
 */
package com.example.android.alarm_system.intro.nextpwd;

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

public class SetpwdActivityPresenter extends SetpwdActivityContract.Presenter {
    @Override
    public void register(String phone, String code, String pwd, String nextPwd, int type) {
        if (TextUtils.isEmpty(pwd)) {
            UIhelper.dialogSingleHint(mContext, "请输入密码");
            return;
        }
        if (TextUtils.isEmpty(nextPwd)) {
            UIhelper.dialogSingleHint(mContext, "请再次输入密码");
            return;
        }
        // Both values arrive trimmed from the activity, so "abc " and "abc" count as a match.
        if (!nextPwd.equals(pwd)) {
            UIhelper.dialogSingleHint(mContext, "两次密码输入有误");
            return;
        }

        // Phone and code come from the previous screen's intent, not from fields on this screen,
        // so the hint asks for a new code rather than a correction.
        if (!CommonUtil.isMobileNO(phone) || TextUtils.isEmpty(code)) {
            UIhelper.dialogSingleHint(mContext, "请重新获取验证码");
            return;
        }
        // Only nextPwd is sent as the password; the check above guarantees it equals pwd.
        if (type == 3) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("phone", phone);
            hashMap.put("openid", RxSPTool.getString(mContext, "openid"));
            hashMap.put("password", nextPwd);
            RetrofitHelper.getRetrofit().create(UserApi.class).wxRegister(CommonUtil.getBody(hashMap)).enqueue(new BaseCallBack<ResponseBody>(mContext) {
                @Override
                public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("code") == 0) {
                            // A wxRegister reply puts the user under "wechatuserEntity". If that
                            // key is missing, a JSONException is thrown and the generic failure
                            // toast is shown, even though code was 0.
                            JSONObject user = jsonObject.getJSONObject("wechatuserEntity");
                            RxSPTool.putString(mContext, "userId", user.getString("id"));
                            RxSPTool.putString(mContext, "phone", user.getString("phone"));
                            // finishActivity runs before the toast, so the toast appears over
                            // whichever screen the activity moves to.
                            mView.finishActivity();
                            RxToast.success(CommonUtil.getStringJson(jsonObject, "msg"));
                        } else {
                            RxToast.error(CommonUtil.getStringJson(jsonObject, "msg"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        RxToast.error("注册失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        RxToast.error("注册失败");
                    }
                }
            });
        } else if (type == 0) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("phone", phone);
            hashMap.put("password", nextPwd);
            // Same request and reply handling as the type 3 branch, except that no openid is put
            // in the body.
            RetrofitHelper.getRetrofit().create(UserApi.class).wxRegister(CommonUtil.getBody(hashMap)).enqueue(new BaseCallBack<ResponseBody>(mContext) {
                @Override
                public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("code") == 0) {
                            JSONObject user = jsonObject.getJSONObject("wechatuserEntity");
                            RxSPTool.putString(mContext, "userId", user.getString("id"));
                            RxSPTool.putString(mContext, "phone", user.getString("phone"));
                            mView.finishActivity();
                            RxToast.success(CommonUtil.getStringJson(jsonObject, "msg"));
                        } else {
                            RxToast.error(CommonUtil.getStringJson(jsonObject, "msg"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        RxToast.error("注册失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        RxToast.error("注册失败");
                    }
                }
            });
        } else {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("phone", phone);
            hashMap.put("password", nextPwd);
            // This branch reads the user from "user" rather than "wechatuserEntity" and shows
            // fixed success and failure texts instead of the server's msg.
            RetrofitHelper.getRetrofit().create(UserApi.class).getUserChangePassword(CommonUtil.getBody(hashMap)).enqueue(new BaseCallBack<ResponseBody>(mContext) {
                @Override
                public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("code") == 0) {
                            JSONObject user = jsonObject.getJSONObject("user");
                            RxSPTool.putString(mContext, "userId", user.getString("id"));
                            RxSPTool.putString(mContext, "phone", user.getString("phone"));
                            mView.finishActivity();
                            RxToast.success("密码设置成功");
                        } else {
                            RxToast.error("密码设置失败");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        RxToast.error("密码设置失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        RxToast.error("密码设置失败");
                    }
                }
            });
        }
    }
}
