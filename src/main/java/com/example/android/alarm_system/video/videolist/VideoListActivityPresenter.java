/*
 * Fetches an alarm's monitoring list over Retrofit and turns each JSON entry into a
 * VideoListModel. The models are kept in one list that the adapter displays directly, so clearing
 * it, filling it and notifying the adapter refreshes the screen. bindRecyclerView must be called
 * before getData, because the response handler uses the adapter it creates. Tapping an item opens
 * one of two video screens, chosen by the item's type.
 */
package com.example.android.alarm_system.video.videolist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.alarm_system.R;
import com.example.android.alarm_system.base.BaseCallBack;
import com.example.android.alarm_system.common.RetrofitHelper;
import com.example.android.alarm_system.common.UIhelper;
import com.example.android.alarm_system.common.UserApi;
import com.example.android.alarm_system.utils.CommonUtil;
import com.vondear.rxtool.view.RxToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class VideoListActivityPresenter extends VideoListActivityContract.Presenter implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Shared with the adapter by reference; getData replaces its contents in place rather than
     * assigning a new list, so the adapter keeps seeing the current data.
     */
    private List<VideoListModel> list = new ArrayList<>();

    private VideoListAdapter mAdapter;

    @Override
    void bindRecyclerView(RecyclerView view) {
        mAdapter = new VideoListAdapter(R.layout.item_video, list);
        mAdapter.bindToRecyclerView(view);
        // Shown while the list is empty, both before the first response and after a response whose
        // monitoringList has no entries.
        mAdapter.setEmptyView(R.layout.item_empty);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click position indexes the shared list directly.
        VideoListModel model = list.get(position);
        // The type comes from the entry's "category" field. A value of 1 opens gotoVideoActivity
        // and 2 opens gotoMVideoActivity, each with the device serial; any other value does
        // nothing.
        switch (model.getType()) {
            case 1:
                UIhelper.gotoVideoActivity(mContext, model.getDeviceserial());
                break;
            case 2:
                UIhelper.gotoMVideoActivity(mContext, model.getDeviceserial());
                break;
            default:
                break;
        }
    }

    @Override
    void getData(String alarm, String identifier) {
        RetrofitHelper.getRetrofit().create(UserApi.class).monitoringinfo(alarm, identifier).enqueue(new BaseCallBack<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject js = new JSONObject(response.body().string());
                    // Only code 0 replaces the list; any other code keeps the old entries and
                    // toasts the server's "msg".
                    if (js.getInt("code") == 0) {//成功
                        JSONArray arr = js.getJSONArray("monitoringList");
                        list.clear();
                        for (int i = 0; i < arr.length(); i++) {
                            // optJSONObject yields null when entry i is not a JSON object, and
                            // that null is passed on to the CommonUtil getters.
                            JSONObject o = arr.optJSONObject(i);
                            list.add(new VideoListModel(CommonUtil.getIntJson(o, "category"), CommonUtil.getStringJson(o, "deviceserial"), CommonUtil.getStringJson(o, "name")));
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        RxToast.error(js.getString("msg"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    RxToast.error("监控列表获取失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                    RxToast.error("监控列表获取失败");
                }
            }

            // Forwards the callback's finish to the view, which turns off the refresh spinner.
            @Override
            public void onFinish() {
                super.onFinish();
                mView.onFinish();
            }
        });
    }


}
