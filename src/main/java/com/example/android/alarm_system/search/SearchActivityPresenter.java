/*
 * Keeps one string list that the adapter and both modes share. history() fills it from the saved
 * search cache. search() stores the term in that cache and, when the fuzzy-search answer has code
 * 0, replaces the list with the device names found. bindRecyclerView must run first, since the
 * other methods notify mAdapter. Taps act only in history mode, where they fill the field and run
 * the search again.
 */
package com.example.android.alarm_system.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.alarm_system.R;
import com.example.android.alarm_system.base.BaseCallBack;
import com.example.android.alarm_system.common.RetrofitHelper;
import com.example.android.alarm_system.common.UIhelper;
import com.example.android.alarm_system.common.UserApi;
import com.example.android.alarm_system.mine.device.DeviceModel;
import com.example.android.alarm_system.utils.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.vondear.rxtool.RxSPTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The list shows either the earlier searches or the names of the devices found.
 */
public class SearchActivityPresenter extends SearchActivityContract.Presenter
        implements BaseQuickAdapter.OnItemClickListener {
    private SearchAdapter mAdapter;
    /**
     * This same list instance is given to the adapter, so it is cleared and refilled in place and
     * never replaced, which keeps the adapter reading current contents.
     */
    private List<String> data = new ArrayList<>();
    /**
     * true while the list shows the history, whose rows search again when tapped.
     */
    private boolean isHistory;

    @Override
    public void bindRecyclerView(RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SearchAdapter(R.layout.item_search, data);
        mAdapter.bindToRecyclerView(rv);
        // Shown whenever data is empty, for example before any search has been saved or after a
        // search with no matches.
        mAdapter.setEmptyView(R.layout.item_empty);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void history() {
        data.clear();
        // The order and size of the history come from CommonUtil's cache.
        data.addAll(CommonUtil.getjsonCache(mContext));
        isHistory = true;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void search(String name) {
        // Rejects null or ""; the view trims first, so blank input also ends here and is not
        // saved.
        if (TextUtils.isEmpty(name)) {
            UIhelper.dialogSingleHint(mContext, "请输入设备名称");
            return;
        }
        // 保存搜索记录
        CommonUtil.savejsonCache(mContext, name);

        // Sent as the request body built by CommonUtil.getBody, with the stored user id so only
        // that user's devices are searched.
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("userid", RxSPTool.getString(mContext, "userId"));
        RetrofitHelper.getRetrofit().create(UserApi.class).fuzzySearch(CommonUtil.getBody(map))
                .enqueue(new BaseCallBack<ResponseBody>(mContext) {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Parses the stream straight into DeviceModel. A code other than 0 leaves
                        // the list and mode unchanged and shows nothing.
                        DeviceModel model = new Gson().fromJson(new JsonReader(response.body().charStream()), DeviceModel.class);
                        if (model.getCode() == 0) {
                            data.clear();
                            for (DeviceModel.DeviceEntity entity : model.getDeviceEntity()) {
                                data.add(entity.getName());
                            }
                            isHistory = false;
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Device-name rows do nothing when tapped. A history tap fills the field and searches,
        // which saves the term to the cache again.
        if (!isHistory) return;
        // The position indexes data directly because the adapter displays this same list.
        String name = data.get(position);
        mView.showSearch(name);
        search(name);
    }
}
