/*
 * Renders one device row per selectable item: its name, a radio showing the selection state, and a
 * days-to-expiry line whose color and text depend on the remaining days.
 */
package com.example.android.alarm_system.mine.device.fragment;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.alarm_system.R;
import com.example.android.alarm_system.mine.device.DeviceModel;

import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<DeviceSelectModel<DeviceModel.DeviceEntity>, BaseViewHolder> {


    public DeviceAdapter(int layoutResId, @Nullable List<DeviceSelectModel<DeviceModel.DeviceEntity>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceSelectModel<DeviceModel.DeviceEntity> item) {

        DeviceModel.DeviceEntity data = item.getData();
        // Only a default branch exists, so every classification renders the same way.
        switch (data.getClassification()) {

            default:
                RadioButton radio = helper.getView(R.id.item_device_radio);
                helper.setText(R.id.item_device_tv, data.getName());
                // Set on every bind because rows are recycled; otherwise a reused row would keep
                // the previous item's check.
                radio.setChecked(item.isSelect());

                // More than 30 days shows gray, e.g. 31 gives "31天到期". At 30 or fewer it shows red
                // with a renewal price, e.g. 30 gives "30天到期，续费¥1".
                if (data.getRemaining()>30) {
                    helper.setTextColor(R.id.item_device_tv2,Color.GRAY);
                    helper.setText(R.id.item_device_tv2, String.format("%d天到期", data.getRemaining()));
                } else {
                    helper.setTextColor(R.id.item_device_tv2,Color.RED);
                    helper.setText(R.id.item_device_tv2, String.format("%d天到期，续费¥%s",data.getRemaining(),"1"));
                }
                break;
        }


    }
}
