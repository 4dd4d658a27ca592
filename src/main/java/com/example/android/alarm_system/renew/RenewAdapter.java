/*
 * Draws each device row from the presenter's shared list: a radio for the tick, the device name,
 * and a red status line with the days left or an expired notice, priced at the fixed text "1",
 * matching the one unit per device the presenter totals.
 */
package com.example.android.alarm_system.renew;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.alarm_system.R;
import com.example.android.alarm_system.mine.device.fragment.DeviceSelectModel;

import java.util.List;

public class RenewAdapter extends BaseQuickAdapter<DeviceSelectModel<RenewModel.RenewEntity>, BaseViewHolder> {
    public RenewAdapter(int layoutResId, @Nullable List<DeviceSelectModel<RenewModel.RenewEntity>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceSelectModel<RenewModel.RenewEntity> item) {
        RenewModel.RenewEntity entity = item.getData();
        // Set on every bind because rows are recycled and would otherwise keep another item's
        // tick.
        helper.setChecked(R.id.item_device_radio,item.isSelect());
        helper.setText(R.id.item_device_tv,entity.getName());
        helper.setTextColor(R.id.item_device_tv2, Color.RED);

        // Zero or negative days shows the expired text; 7 shows 7 in the days-left text.
        if(entity.getRemaining() <= 0){
            helper.setText(R.id.item_device_tv2,String.format("设备已到期，续费\u00a5%s","1"));
        }
        else {
            helper.setText(R.id.item_device_tv2,String.format("%d天到期，续费\u00a5%s",entity.getRemaining(),"1"));
        }
    }
}
