/*
 * Handles the app update from the settings screen. down() asks the server for the latest APK
 * record and compares its version number with the installed one. If the remote version is newer,
 * it hands the file address to the view through downView; otherwise it shows an up-to-date toast.
 * installApk opens the system installer on a saved APK file. Server errors show the server's msg,
 * while read or JSON failures are only logged.
 */
package com.example.android.alarm_system.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.example.android.alarm_system.base.BaseCallBack;
import com.example.android.alarm_system.common.RetrofitHelper;
import com.example.android.alarm_system.common.UserApi;
import com.example.android.alarm_system.utils.CommonUtil;
import com.vondear.rxtool.view.RxToast;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SettingActivityPresenter extends SettingActivityContract.Presenter {

    /**
     * 检查新版本: 服务端 versionCode 大于本地时下载
     */
    @Override
    void down() {
        RetrofitHelper.getRetrofit()
                .create(UserApi.class)
                .getAndroidAPK()
                .enqueue(new BaseCallBack<ResponseBody>(mContext) {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getInt("code") == 0) {
                                // Entity is required when code is 0; if it is absent,
                                // getJSONObject throws a JSONException, which is only logged.
                                JSONObject entity = jsonObject.getJSONObject("Entity");
                                // The remote version is read from the field called name and
                                // compared with CommonUtil.getVersionCode. For example, server 12
                                // over installed 11 offers the download, while 11 or less shows
                                // the up-to-date toast.
                                if (CommonUtil.getIntJson(entity, "name") > CommonUtil.getVersionCode(mContext)) {
                                    mView.downView(entity.getString("fileapk"));
                                } else {
                                    RxToast.success("已是最新版本");
                                }
                            } else {
                                RxToast.error(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 安装APK
     */
    @Override
    void installApk(File apkfile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a provider declared as <package>.provider.
            Uri apkUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", apkfile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Before N the plain file Uri is accepted.
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }
}
