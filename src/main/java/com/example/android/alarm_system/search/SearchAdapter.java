/*
 * Adapter over a plain string list that writes each string into the row's item_search_tv text
 * view.
 */
package com.example.android.alarm_system.search;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.alarm_system.R;

import java.util.List;

/**
 * One row per earlier search or per found device name.
 */
public class SearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchAdapter(int layoutResId, @Nullable List<String> data) {
        // The list passed in is the one displayed, so callers change that list and then call
        // notifyDataSetChanged.
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_search_tv, item);
    }
}
