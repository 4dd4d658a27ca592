/*
 * Screen that shows a MapView bound from R.id.map_mv. It attaches itself to its presenter and does
 * no other setup in initView.
 */
package com.example.android.alarm_system.map;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.baidu.mapapi.map.MapView;
import com.example.android.alarm_system.R;
import com.example.android.alarm_system.base.BaseActivity;

public class MapActivity extends BaseActivity<MapActivityPresenter> implements MapActivityContract.View {
    @BindView(R.id.map_mv)
    MapView mMapView;
    @Override
    protected void initPresenter() {
        // The presenter class adds no methods of its own, so attaching is its only link to this
        // view.
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected int setlayoutResID() {
        return R.layout.activity_map;
    }
}
