/*
 * Binds each VideoListModel to an item row. The row shows the item's name, or a fallback label
 * picked by type when the name is blank, plus a fixed type label.
 */
package com.example.android.alarm_system.video.videolist;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.alarm_system.R;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<VideoListModel, BaseViewHolder> {
    public VideoListAdapter(int layoutResId, @Nullable List<VideoListModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListModel item) {
        // A non-empty name always wins; for a blank name, type 1 gets one fallback label and every
        // other type gets the second.
        helper.setText(R.id.item_video_tv_name, TextUtils.isEmpty(item.getName()) ?
                        (item.getType() == 1 ? "萤石云" : "自产") : item.getName())
                .setText(R.id.item_video_tv_type,"摄像头");
    }
}
