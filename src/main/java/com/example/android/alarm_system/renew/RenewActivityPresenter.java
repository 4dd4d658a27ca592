/*
 * Loads the user's devices, keeps those with at most 30 days remaining in a selection list, tracks
 * ticks and builds the payment request. The list is the same instance handed to RenewAdapter, so
 * it is only cleared and refilled before the adapter is notified. Every selection change recounts
 * all rows and pushes the count and total to the view. Each ticked device counts one unit, so the
 * total always equals the count.
 */
package com.example.android.alarm_system.renew;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.alarm_system.R;
import com.example.android.alarm_system.base.BaseCallBack;
import com.example.android.alarm_system.common.RetrofitHelper;
import com.example.android.alarm_system.common.UIhelper;
import com.example.android.alarm_system.common.UserApi;
import com.example.android.alarm_system.mine.device.fragment.DeviceSelectModel;
import com.example.android.alarm_system.utils.CommonUtil;
import com.example.android.alarm_system.utils.wxpay.WxUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.stream.JsonReader;
import com.vondear.rxtool.RxSPTool;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class RenewActivityPresenter extends RenewActivityContract.Presenter
        implements BaseQuickAdapter.OnItemClickListener {
    private RenewAdapter mAdapter;
    /**
     * Shared with the adapter; reassigning it would leave the adapter showing the old list.
     */
    private List<DeviceSelectModel<RenewModel.RenewEntity>> data = new ArrayList<>();
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    @Override
    public void getData() {
        HashMap<Object,Object> map = new HashMap<>();
        map.put("userid",RxSPTool.getString(mContext,"userId"));
        RetrofitHelper.getRetrofit().create(UserApi.class)
                .selectUserDeviceService(CommonUtil.getBody(map))
                .enqueue(new BaseCallBack<ResponseBody>(mContext) {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Gson gson = new Gson();
                        // Only code 0 fills the list; for any other code this handler does nothing
                        // more.
                        RenewModel renewModel = gson.fromJson(new JsonReader(response.body().charStream()), RenewModel.class);

                        if(renewModel.getCode() == 0){
                            try {
                                screen(renewModel,TYPE_ONE);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    public void screen(RenewModel renewModel, int type) throws ParseException {
        // Cleared first because getData runs on every resume; fresh wrappers replace the old ones,
        // so earlier ticks are dropped.
        data.clear();
        // Remaining of 30, 0 or -5 is kept and 31 is skipped, so expired devices stay listed.
        for(RenewModel.RenewEntity entity:renewModel.getDeviceEntity()){
            // only devices expiring within 30 days are listed
            if(entity.getRemaining() > 30) continue;

            DeviceSelectModel<RenewModel.RenewEntity> model = new DeviceSelectModel<>();
            model.setData(entity);
            data.add(model);

        }
        // mAdapter exists only after bindRecyclerView, so that must run before a response arrives.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 绑定adaper
     *
     * @param rv
     */
    @Override
    public void bindRecyclerView(RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RenewAdapter(R.layout.item_device,data);
        mAdapter.setOnItemClickListener(this);
        mAdapter.bindToRecyclerView(rv);
    }

    @Override
    public void selectAll(boolean checked) {
        int num = 0;
        BigDecimal bm = new BigDecimal(0);
        for(DeviceSelectModel<RenewModel.RenewEntity> entity: data){
            entity.setSelect(checked);
            if(entity.isSelect()){
                num += 1;
                bm = bm.add(new BigDecimal(1));
            }
        }
        // Example: four rows ticked gives bm 4, scaled to 4.00 and cut by intValue to money 4;
        // unticking all gives 0 and 0.
        int money = bm.setScale(2, BigDecimal.ROUND_HALF_UP).intValue();

        mView.setSelectNum(num,money);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Toggles the tapped row, then rescans every row; flag ends true only if all are ticked,
        // e.g. with two of three ticked, tapping the third gives flag true, num 3, money 3.
        DeviceSelectModel<RenewModel.RenewEntity> deviceEntity = data.get(position);
        boolean flag = deviceEntity.isSelect();
        deviceEntity.setSelect(!flag);

        flag = true;
        BigDecimal bm = new BigDecimal("0");
        int num = 0;
        for(DeviceSelectModel<RenewModel.RenewEntity> entity: data){
            if(!entity.isSelect()) {
                flag = false;
                continue;
            }
            num += 1;
            bm = bm.add(new BigDecimal("1"));
        }
        mView.selectAllStyle(flag);
        int money=bm.setScale(2,BigDecimal.ROUND_HALF_UP).intValue();
        mView.setSelectNum(num,money);
        adapter.notifyDataSetChanged();
    }

    /**
     * 续费
     * @param money
     */
    @Override
    public void pay(int money) {

        // Zero means nothing is ticked, so the hint dialog is shown and no payment starts.
        if(money <= 0){
            UIhelper.dialogSingleHint(mContext,"金额不能为空");
            return;
        }

        JsonArray array = new JsonArray();
        // Each ticked row becomes a map of userid, classification "1" and deviceid, turned into a
        // JSON object string; JsonArray.add(String) stores it as a string element, so the payload
        // is an array of quoted JSON texts, not nested objects.
        for(int i=0;i<data.size();i++) {
            if (!data.get(i).isSelect()) continue;

            HashMap<Object,Object> map = new HashMap<>();
            map.put("userid",RxSPTool.getString(mContext,"userId"));
            map.put("classification","1");
            map.put("deviceid",data.get(i).getData().getDeviceid());

            JSONObject json = new JSONObject(map);
            array.add(json.toString());
        }

        Log.v("array",array.toString());

        // Only the type and the array go out; the money argument served as the guard above.
        WxUtils.pay(TYPE_ONE,array.toString());
    }
}
