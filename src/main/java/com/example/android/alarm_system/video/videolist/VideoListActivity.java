/*
 * Shows a pull-to-refresh list of monitoring cameras for one alarm, keyed by the launching
 * intent's "alarmid" and "identifier" extras. The activity hands its RecyclerView to the
 * presenter. It starts the first load and every swipe reload through the presenter's getData, and
 * it stops the spinner when the presenter calls back onFinish.
 */
package com.example.android.alarm_system.video.videolist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.example.android.alarm_system.R;
import com.example.android.alarm_system.base.BaseActivity;

public class VideoListActivity extends BaseActivity<VideoListActivityPresenter> implements VideoListActivityContract.View, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.video_list_rv)
    RecyclerView mRv;

    @BindView(R.id.video_srl)
    SwipeRefreshLayout mRefresh;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        toolBarTitle("监控视频列表");
        toolBarRight(null, -1, null);

        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Must run before the first getData, because the response handler notifies the adapter
        // that is created here.
        mPresenter.bindRecyclerView(mRv);

        // Posted so that setRefreshing(true) runs once the layout is attached; the spinner then
        // shows for the initial load started in the same runnable.
        mRefresh.post(() -> {
            mRefresh.setRefreshing(true);
            mPresenter.getData(getIntent().getStringExtra("alarmid"), getIntent().getStringExtra("identifier"));
        });
        mRefresh.setOnRefreshListener(this);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark));

    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    protected int setlayoutResID() {
        return R.layout.activity_video_list;
    }

    @Override
    public void onRefresh() {
        // Uses the same extras as the initial load, so a swipe reloads the same alarm's list;
        // onFinish clears the spinner the swipe turned on.
        mPresenter.getData(getIntent().getStringExtra("alarmid"), getIntent().getStringExtra("identifier"));
    }

    @Override
    public void onFinish() {
        mRefresh.setRefreshing(false);
    }
}
