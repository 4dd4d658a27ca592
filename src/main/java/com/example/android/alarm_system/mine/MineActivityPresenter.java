/*
 * Presenter for the profile screen that calls the user API over Retrofit; profile requests
 * identify the user by the "userId" string in shared preferences. initData fetches the profile and
 * hands it to viewStyle. Each edit sends one field plus the id through changeUserInfo, whose
 * success calls viewChange, which calls initData again. An avatar change chains three steps: the
 * image picker, a multipart upload in upPic, then changeUserInfo with the returned picture
 * address. Responses are JSON where code 0 means success; any other code shows msg as an error
 * toast.
 */
package com.example.android.alarm_system.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.example.android.alarm_system.base.BaseCallBack;
import com.example.android.alarm_system.common.RetrofitHelper;
import com.example.android.alarm_system.common.UserApi;
import com.example.android.alarm_system.utils.CommonUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.view.RxToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MineActivityPresenter extends MineActivityContract.Presenter{
    @Override
    public void initData() {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("id", RxSPTool.getString(mContext,"userId"));
        RetrofitHelper.getRetrofit().create(UserApi.class)
                .getUserInfo(CommonUtil.getBody(requestMap))
                .enqueue(new BaseCallBack<ResponseBody>(mContext){
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {

                        try {
                            // The body is read as a string once. An IOException while reading, or
                            // a JSONException on bad or missing fields, is only printed, and the
                            // rows stay unchanged.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int code = jsonObject.getInt("code");
                            if (code==0){
                                //获取user对应信息
                                JSONObject user = jsonObject.getJSONObject("user");
                                // gender arrives as a string: empty or the literal "null" maps to
                                // 0, the unknown label, and anything else is parsed, so "2" gives
                                // 2.
                                String gender = user.getString("gender");
                                int sex=0;
                                if (TextUtils.isEmpty(gender)||gender.equals("null")){
                                    sex=0;
                                }else {
                                    sex= Integer.parseInt(gender);
                                }
                                //头像，昵称，性别，年月，个性签名
                                mView.viewStyle(
                                        user.getString("avatarUrl"),
                                        user.getString("nickName"),
                                        sex,
                                        user.getString("age"),
                                        user.getString("autograph")
                                );
                            }else {
                                String msg = jsonObject.getString("msg");
                                RxToast.error(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });


    }

    @Override
    public void changeNick(String input) {
        HashMap<String, String> requestMap = new HashMap<>();
        // Only the edited field and the user id go into the body built by CommonUtil.getBody; the
        // other edit methods follow the same pattern.
        requestMap.put("nickName",input);
        requestMap.put("id", RxSPTool.getString(mContext,"userId"));
        changeUserInfo(requestMap);
    }

    @Override
    public void changeSex(int input) {
        HashMap<String, String> requestMap = new HashMap<>();
        // The int code is sent as text, so 1 becomes "1".
        requestMap.put("gender",input+"");
        requestMap.put("id", RxSPTool.getString(mContext,"userId"));
        changeUserInfo(requestMap);
    }

    @Override
    public void changeDate(String input) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("age",input);
        requestMap.put("id", RxSPTool.getString(mContext,"userId"));
        changeUserInfo(requestMap);
    }

    @Override
    public void changeSign(String input) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("autograph",input);
        requestMap.put("id", RxSPTool.getString(mContext,"userId"));
        changeUserInfo(requestMap);
    }

    @Override
    public void picAndCamera() {
        // Opens the gallery for exactly one image, with a camera entry, preview and compression on
        // and GIFs excluded. The pick returns under CHOOSE_REQUEST to the activity's
        // onActivityResult, which forwards it to activityResult.
        PictureSelector.create((Activity) mContext)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .compress(true)
                .isGif(false)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {
        //选择图片成功
        if (resultCode==Activity.RESULT_OK&&requestCode==PictureConfig.CHOOSE_REQUEST){
            // Only the first item is used, as the picker allows a single selection; the compressed
            // file is preferred when compression produced one.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String compressPath = selectList.get(0).isCompressed()?selectList.get(0).getCompressPath():selectList.get(0).getPath();
            upPic(new File(compressPath));
        }
    }

    private void changeUserInfo(HashMap<String,String> requestMap) {
        RetrofitHelper.getRetrofit()
                .create(UserApi.class)
                .changeUserInfo2(CommonUtil.getBody(requestMap))
                .enqueue(new BaseCallBack<ResponseBody>(){
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int code = jsonObject.getInt("code");
                            // On code 0 the view reloads the profile through viewChange before the
                            // success toast shows.
                            if (code == 0) {

                                mView.viewChange();
                                RxToast.success("成功");
                            }else {
                                String msg = jsonObject.getString("msg");
                                RxToast.error(msg);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void upPic(File file){

        // The file goes as one multipart part named "file", with its own name as the filename.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("file",file.getName(),requestBody));

        RetrofitHelper.getRetrofit().create(UserApi.class).upFile(
                parts
        ).enqueue(new BaseCallBack<ResponseBody>(mContext){
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        //上传成功，更新头像地址
                        HashMap<String, String> requestMap = new HashMap<>();
                        // The upload response's picture value becomes the new avatarUrl. It is
                        // saved through changeUserInfo, whose success then refreshes the screen.
                        requestMap.put("avatarUrl",jsonObject.getString("picture"));
                        requestMap.put("id", RxSPTool.getString(mContext,"userId"));
                        changeUserInfo(requestMap);
                    }else {
                        String msg = jsonObject.getString("msg");
                        RxToast.error(msg);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void detachView() {
        // 清空缓存包括裁剪、压缩后的图片
        PictureFileUtils.deleteCacheDirFile(mContext);
        super.detachView();

    }
}
