/*
 * The search screen builds no list logic itself. It hands the RecyclerView to the presenter, asks
 * it for the history on start, and passes the trimmed field text to it when the search button is
 * tapped. The presenter writes a tapped history name back through showSearch.
 */
package com.example.android.alarm_system.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.alarm_system.R;
import com.example.android.alarm_system.base.BaseActivity;

/**
 * 搜索设备: earlier searches first, then the devices whose names contain the search.
 */
public class SearchActivity extends BaseActivity<SearchActivityPresenter> implements SearchActivityContract.View {
    @BindView(R.id.search_et)
    EditText mEt;
    @BindView(R.id.search_rv)
    RecyclerView mRv;

    @Override
    protected int setlayoutResID() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        toolBarTitle("搜索");
        mPresenter.bindRecyclerView(mRv);
        mPresenter.history();
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @OnClick(R.id.search_btn)
    public void onClick() {
        // Trimmed so edge spaces neither reach the server nor count as input; text made only of
        // spaces becomes empty and the presenter rejects it.
        mPresenter.search(mEt.getText().toString().trim());
    }

    @Override
    public void showSearch(String name) {
        mEt.setText(name);
        // Puts the cursor after the inserted text.
        mEt.setSelection(name.length());
    }
}
