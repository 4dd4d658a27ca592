/*
 * Feeds a fixed list of fragments to a ViewPager, one page per list entry in list order.
 */
package com.example.android.alarm_system.mine.device;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment; a page's tab title is the title its fragment was created with.
 */
public class DeviceViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public DeviceViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        // The list is held, not copied, so changes to it reach the pager only after
        // notifyDataSetChanged.
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter keeps created fragments in the FragmentManager and calls getItem
        // only for positions it has not yet instantiated.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Each fragment must carry arguments with a "param1" string; a fragment created without
        // arguments makes getArguments() return null and this line throw.
        return list.get(position).getArguments().getString("param1");
    }
}
