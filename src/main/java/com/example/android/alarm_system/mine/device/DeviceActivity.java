/*
 * Hosts a three-tab device management screen: three DeviceFragment pages, one for each
 * classification from 1 to 3, sit in a ViewPager that is linked to a TabLayout. The presenter
 * fetches the user's devices once. shareData then hands the same model to every page, and each
 * page keeps only the entries of its own classification.
 */
package com.example.android.alarm_system.mine.device;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.example.android.alarm_system.R;
import com.example.android.alarm_system.base.BaseActivity;
import com.example.android.alarm_system.mine.device.fragment.DeviceFragment;

import java.util.ArrayList;
import java.util.List;

public class DeviceActivity extends BaseActivity<DeviceActivityPresenter> implements DeviceActivityContract.View {

    private DeviceViewPagerAdapter mAdapter;
    private List<Fragment> list = new ArrayList<>();

    @BindView(R.id.device_vp)
    ViewPager mVp;
    @BindView(R.id.device_tbl)
    TabLayout mTab;


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        toolBarTitle("设备管理");
        list.add(DeviceFragment.newInstance("灭火装置",1));
        list.add(DeviceFragment.newInstance("报警器",2));
        list.add(DeviceFragment.newInstance("监控设备",3));



        mAdapter = new DeviceViewPagerAdapter(getSupportFragmentManager(), list);
        mVp.setAdapter(mAdapter);
        // With three pages, a limit of 2 keeps every page within two of the current one, so no
        // page is destroyed when swiping.
        mVp.setOffscreenPageLimit(2);
        mTab.setupWithViewPager(mVp);

        // Requested after the pager is set up; the result arrives asynchronously through
        // shareData.
        mPresenter.getData();
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    protected int setlayoutResID() {
        return R.layout.activity_device;
    }

    /**
     * Relies on list holding exactly three DeviceFragments in index order; each page's presenter
     * filters the shared model by its own classification.
     */
    @Override
    public void shareData(DeviceModel data) {
        ((DeviceFragment)list.get(0)).setShare(data);
        ((DeviceFragment)list.get(1)).setShare(data);
        ((DeviceFragment)list.get(2)).setShare(data);
    }
}
