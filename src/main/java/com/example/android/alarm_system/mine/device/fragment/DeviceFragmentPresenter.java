/*
 * Owns one page's selectable device rows. bindRecycleView records the classification and attaches
 * an adapter over the row list, and setData refills that list with matching devices. Row clicks
 * and select-all toggle the selection flags. After each toggle, selectAll recounts the selection
 * and reports the count, the total and the all-selected state to the view. payMoney later parses
 * that label text to decide whether to send the payment request.
 */
package com.example.android.alarm_system.mine.device.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.alarm_system.R;
import com.example.android.alarm_system.common.UIhelper;
import com.example.android.alarm_system.mine.device.DeviceModel;
import com.example.android.alarm_system.utils.wxpay.WxUtils;
import com.google.gson.JsonArray;
import com.vondear.rxtool.RxSPTool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DeviceFragmentPresenter extends DeviceFragmentContract.Presenter implements BaseQuickAdapter.OnItemClickListener {

    public DeviceAdapter mAdapter;
    /**
     * Handed to the adapter in bindRecycleView; setData and the toggles change it in place and
     * then notify the adapter.
     */
    private List<DeviceSelectModel<DeviceModel.DeviceEntity>> data = new ArrayList<>();
    private int classification;

    @Override
    public void bindRecycleView(int classification, RecyclerView recyc) {
        this.classification = classification;
        // Change animations are turned off right after this, so a notifyItemChanged after a tap
        // redraws the row without a cross-fade; the cast expects the default item animator.
        recyc.setLayoutManager(new LinearLayoutManager(mContext));
        ((SimpleItemAnimator) recyc.getItemAnimator()).setSupportsChangeAnimations(false);

        mAdapter = new DeviceAdapter(R.layout.item_device, data);
        mAdapter.bindToRecyclerView(recyc);

        // The resource-id form of setEmptyView inflates against the bound RecyclerView, so it has
        // to follow bindToRecyclerView.
        mAdapter.setEmptyView(R.layout.item_empty);
        //添加列表事件
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    public void payMoney(String label) {
        if (TextUtils.isEmpty(label)) {
            UIhelper.dialogSingleHint(mContext, "请选择需要的设备");
            return;
        }

        // the amount follows the currency sign; the closing parenthesis of the label is dropped
        String[] num = label.replace(")", "").split("¥");
        // Example: "(已选2项，合计¥18.00)" loses its ")" and splits into "(已选2项，合计" and "18.00". A label
        // with no ¥ or a zero amount shows a hint instead.
        if (num.length <= 1 || new BigDecimal(num[1]).signum() == 0) {
            UIhelper.dialogSingleHint(mContext, "支付金额为空!");
            return;
        }

        int fen = new BigDecimal(num[1]).multiply(new BigDecimal(100)).intValue();

        JsonArray array = new JsonArray();

        // Each selected row becomes a map of user id, classification and device id. Its JSON text
        // is added as a string element, so the array holds strings rather than nested objects.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect()) {
                Map<String, Object> map = new HashMap<>();
                map.put("userid", RxSPTool.getString(mContext, "userId"));
                map.put("classification", data.get(i).getData().getClassification());
                map.put("deviceid", data.get(i).getData().getDeviceid());
                array.add(new JSONObject(map).toString());
            }

        }
        Log.v("array", array.toString());

        WxUtils.pay(1,array.toString());
    }



    @Override
    public void all(boolean select) {
        // Sets every row to the same state, rebinds all rows and shows the new totals.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(select);
        }
        mAdapter.notifyDataSetChanged();
        selectAll(data);

    }

    @Override
    public void setData(DeviceModel data) {
        Log.v("提示 classification", ""+classification);
        // Clearing first makes each call replace the rows; only devices whose classification
        // equals this page's are kept, each wrapped in a fresh selection model.
        this.data.clear();
        for (DeviceModel.DeviceEntity datum : data.getDeviceEntity()) {
            if(datum.getClassification()==classification){
                DeviceSelectModel<DeviceModel.DeviceEntity> model = new DeviceSelectModel<>();
                model.setData(datum);
                this.data.add(model);
            }

        }
        mAdapter.notifyDataSetChanged();

    }

    private JSONObject buildJson(String userid, String deviceid, String classification) {

        Map<String, Object> map = new HashMap<>();
        map.put("classification", classification);
        map.put("userid", userid);
        map.put("deviceid", deviceid);
        return new JSONObject(map);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapt, View view, int position) {

        List<DeviceSelectModel<DeviceModel.DeviceEntity>> datas = (List<DeviceSelectModel<DeviceModel.DeviceEntity>>)adapt.getData();
        DeviceSelectModel<DeviceModel.DeviceEntity> data = datas.get(position);
        // The tapped row is looked up in the adapter's own list and flipped, then only that row is
        // rebound.
        data.setSelect(!data.isSelect());

        adapt.notifyItemChanged(position);
        Log.v("data==adapter", (adapt.getData()==this.data)+"");
        selectAll(datas);
    }

    private void selectAll(List<DeviceSelectModel<DeviceModel.DeviceEntity>> data) {
        int count = 0;
        BigDecimal money = new BigDecimal(0);
        // select starts true, turns false at the first unselected row and stays false after that.
        // With no rows it stays true, and the count and total are zero.
        boolean select = true;
        for (DeviceSelectModel<DeviceModel.DeviceEntity> datum : data) {
            if (select) {
                select = datum.isSelect();
            }
            if (datum.isSelect()) {
                count++;
                // Each selected row adds 9; e.g. two of three rows selected gives count 2, "18.00"
                // and select false.
                money = money.add(new BigDecimal("9"));
            }
        }

        String m = money.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        mView.allMoneyAndRadioStyle(m,count, select);
    }


}
