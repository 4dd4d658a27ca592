/*
 * Base for presenter-driven fragments. onCreateView inflates the subclass layout, binds views,
 * builds the presenter from the first type argument and calls initPresenter. onViewCreated then
 * runs initViewAndEvent. onDestroy detaches and drops the presenter, then releases the bindings.
 */
package com.example.android.alarm_system.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.android.alarm_system.utils.TUtil;

public abstract class BaseFragment<E extends BasePresenter> extends Fragment {
    /**
     * RootView
     */
    protected View rootView;
    protected Unbinder mBinder;
    protected E mPresenter;
    protected Context mContext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 falls back to Fragment's default view, which skips binding and
        // presenter setup.
        if (getContentViewLayoutId() != 0) {
            mContext = getContext();
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = LayoutInflater.from(mContext).inflate(getContentViewLayoutId(), container, false);
            mBinder = ButterKnife.bind(this, rootView);
            mPresenter = TUtil.getT(this, 0);
            if (mPresenter != null)
                mPresenter.mContext = getContext();
            initPresenter();
            return rootView;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has returned, so the bound views and the presenter are
        // ready here.
        initViewAndEvent(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        // mBinder is set only when a nonzero layout id was given.
        mBinder.unbind();
    }


    protected abstract int getContentViewLayoutId();

    protected abstract void initPresenter();

    protected abstract void initViewAndEvent(@Nullable Bundle savedInstanceState);


}
