/*
 * Validates the phone number, requests a verification code and runs a 60-second countdown on the
 * view's code button. Later it submits phone, code and the stored openid, and opens the password
 * screen when the server accepts them. Each request is built as a string map, turned into a body
 * by CommonUtil.getBody, and sent asynchronously through Retrofit. The timer is kept in a field so
 * that detachView can cancel it.
 */
package com.example.android.alarm_system.intro.register;

import android.os.CountDownTimer;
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

public class RegisterActivityPresenter extends RegisterActivityContract.Presenter {
    private MyCountDownTimer countDownTimer;

    @Override
    public void sendCode(String phone) {
        //发送验证码
        if (!checkPhone(phone)) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("phone", phone);
        hashMap.put("openid",RxSPTool.getString(mContext,"openid"));
        // This callback is built without mContext, unlike the one in upCode, and a read or parse
        // failure only prints the stack trace, with no toast.
        RetrofitHelper.getRetrofit().create(UserApi.class).getCoder(CommonUtil.getBody(hashMap)).enqueue(new BaseCallBack<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.getInt("code")==0){
                        RxToast.success("验证码获取成功");
                    }else {
                        RxToast.error("验证码获取失败");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //开始倒计时
        countDownTimer = new MyCountDownTimer(60000, 1000);
        countDownTimer.start();
    }

    @Override
    public void register(String phone, String code, int type) {
        if (!checkPhone(phone)) {
            return;
        }
        if (!checkCode(code)) {
            return;
        }
        // The phone must pass checkPhone and the code must be non-empty before any request is
        // sent; either failure shows one hint dialog.
        upCode(code, phone, type);//判断验证码是否正确
    }

    private boolean checkCode(String code) {
        if (TextUtils.isEmpty(code)) {
            UIhelper.dialogSingleHint(mContext, "验证码不能为空!");
            return false;
        }
        return true;
    }

    private boolean checkPhone(String phone) {
        if (!CommonUtil.isMobileNO(phone)) {
            UIhelper.dialogSingleHint(mContext, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    private void upCode(String code, String phone, int type) {
        //提交验证码
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("phone", phone);
        hashMap.put("openid",RxSPTool.getString(mContext,"openid"));
        hashMap.put("verificationcode", code);
        RetrofitHelper.getRetrofit().create(UserApi.class).register(CommonUtil.getBody(hashMap)).enqueue(
                new BaseCallBack<ResponseBody>(mContext) {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getInt("code")==0){
                                // On code 0 the password screen opens with the same phone, code
                                // and type, and this screen is not finished here; SetpwdActivity
                                // closes it later for type 2.
                                UIhelper.gotoSetpwdActivity(mContext,phone,code,type);
                                // The server's msg is read after navigation has started; if the
                                // key is missing, the failure toast appears even though the
                                // password screen is opening.
                                RxToast.success(jsonObject.getString("msg"));
                            }else {
                                RxToast.error(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            RxToast.error("验证码提交失败");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            RxToast.error("验证码提交失败");
                        }
                    }
                }
        );
    }

    @Override
    public void detachView() {
        // Cancelling on detach stops further onTick and onFinish calls once the view has been
        // detached; the null check covers the case where sendCode never ran.
        super.detachView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * An inner class, so its callbacks can reach the presenter's mView and countDownTimer fields.
     */
    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // The view is told the starting seconds during construction, before start is called;
            // 60000 ms becomes 60.
            mView.countDownStart((int) (millisInFuture / 1000));
        }

        @Override
        public void onTick(long l) {
            // Remaining milliseconds are cut down to whole seconds, so 59987 ms shows 59 and
            // anything under 1000 ms shows 0.
            mView.countDownChange((int) (l / 1000));
        }

        @Override
        public void onFinish() {
            mView.countDownFinish();
            countDownTimer.cancel();
        }
    }
}
