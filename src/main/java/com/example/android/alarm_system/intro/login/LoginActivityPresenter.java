/*
 * Runs phone-and-password login and the login screen's background video. phoneLogin validates
 * locally, posts the credentials, and on code 0 stores the user id and phone, opens the web screen
 * and closes the view; failed checks and request completion both call the view's onFinish. The
 * video follows the surface lifecycle: bindSurfaceView registers callbacks, surfaceCreated builds
 * and starts a player, surfaceDestroyed releases it.
 */
package com.example.android.alarm_system.intro.login;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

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

public class LoginActivityPresenter extends LoginActivityContract.Presenter implements SurfaceHolder.Callback, MediaPlayer.OnInfoListener {
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;

    @Override
    void phoneLogin(String phone, String pwd) {
        // A failed check has already shown a hint and re-enabled the button.
        if (!checkPw(phone, pwd)) {
            return;
        }
        Map map = new HashMap();
        map.put("phone", phone);
        map.put("password", pwd);

        RetrofitHelper.getRetrofit().create(UserApi.class).login(CommonUtil.getBody(map)).enqueue(new BaseCallBack<ResponseBody>(mContext) {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.getInt("code") == 0) {
                        JSONObject userJson = jsonObject.getJSONObject("user");
                        // The stored userId is what the login screen's onResume and the feedback
                        // upload read back.
                        RxSPTool.putString(mContext, "userId", userJson.getString("id"));
                        RxSPTool.putString(mContext, "phone", userJson.getString("phone"));

                        RxToast.success("登录成功");
                        UIhelper.gotoWebActivity(mContext);
                        mView.finishActivity();
                    } else {
                        // Any non-zero code gets a fixed error toast; the server's message is not
                        // shown here.
                        RxToast.error("登录失败");
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Runs the base completion handling first, then re-enables the login button.
                super.onFinish();
                mView.onFinish();
            }
        });


    }

    @Override
    void weChatLogin() {
    }

    @Override
    void bindSurfaceView(SurfaceView sv) {
        surfaceHolder = sv.getHolder();
        surfaceHolder.addCallback(this);
    }

    private boolean checkPw(String phone, String pwd) {
        // The phone is checked first, so with both fields bad only the phone hint appears.
        if (!CommonUtil.isMobileNO(phone)) {
            mView.phoneHint("请输入手机号");
            mView.onFinish();
            return false;
        } else if (TextUtils.isEmpty(pwd)) {
            mView.pwdHint("请输入密码");
            mView.onFinish();
            return false;
        } else
            return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setSurface(holder.getSurface());
        mediaPlayer.setOnInfoListener(this);
        try {
            // The clip is read from the APK assets through a file descriptor plus offset and
            // length, since an asset is a slice of the package file.
            AssetFileDescriptor afd = mContext.getApplicationContext().getAssets().openFd("ad2.mp4");
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // Muted and looping so it serves as a silent background; prepare blocks until the
            // player is ready, then playback starts.
            mediaPlayer.setVolume(0, 0);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // Releasing when the surface goes away frees the player; the next surfaceCreated
            // builds a fresh one.
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // The first rendered video frame tells the view to hide its splash image.
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                mView.theme();
                break;
        }
        return false;
    }
}
