/*
 * Holds the attached view and a context. attachView stores the view, then runs the overridable
 * onStart hook; detachView clears the view.
 */
package com.example.android.alarm_system.base;

import android.content.Context;

public abstract class BasePresenter<T extends BaseView> {
    public T mView;
    public Context mContext;
    //绑定view
    public void attachView(T mView) {
        this.mView = mView;
        onStart();
    }

    public void onStart() {
    }
    //解除绑定view
    public void detachView() {
        this.mView = null;
    }
}
