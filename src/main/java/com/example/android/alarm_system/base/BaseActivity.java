/*
 * Base for activities built around a presenter. onCreate inflates the subclass layout, binds
 * views, creates the presenter from the class's first type argument and registers the activity. It
 * then runs initPresenter, initToolBar and initView in that order. The toolbar helpers work on an
 * optional view with id view_toolbar and throw if the layout has none. onDestroy detaches the
 * presenter and releases the view bindings.
 */
package com.example.android.alarm_system.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.android.alarm_system.R;
import com.example.android.alarm_system.utils.TUtil;
import com.vondear.rxtool.RxActivityTool;

public abstract class BaseActivity<E extends BasePresenter> extends AppCompatActivity {
    /**
     * Cached toolbar children. mLeft is found in initToolBar, while mTitle and mRight are looked
     * up on first use.
     */
    private TextView mRight, mLeft, mTitle;
    /**
     * toolbar
     */
    protected FrameLayout mToolBar;
    /**
     * context
     */
    protected Context mContext;
    /**
     * ButterKnife
     */
    protected Unbinder mBind;
    /**
     * Presenter
     */
    public E mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound views cannot be found.
        setContentView(setlayoutResID());
        mContext = this;
        mBind = ButterKnife.bind(this);
        // The presenter is built reflectively from type argument index 0. It may be null, which
        // the guard below and onDestroy allow for.
        mPresenter = TUtil.getT(this, 0);
        if (mPresenter != null) {
            // The presenter gets its context before initPresenter runs, so it can use the context
            // while attaching.
            mPresenter.mContext = this;
        }
        RxActivityTool.addActivity(this);
        // Order matters: the presenter is attached before initView, so initView can already call
        // it, as AdActivity does.
        initPresenter();
        initToolBar();
        initView(savedInstanceState);
    }

    /**
     * 布局
     *
     * @return layoutId
     */
    protected abstract int setlayoutResID();

    /**
     * 初始化View
     *
     * @param saveInstanceState
     */
    protected abstract void initView(@Nullable Bundle saveInstanceState);

    /**
     * 初始化ToolBar
     */
    protected void initToolBar() {
        mToolBar = findViewById(R.id.view_toolbar);
        // Layouts without a toolbar skip this setup, and the toolbar helpers below will then
        // throw.
        if (mToolBar == null)
            return;
        mLeft = mToolBar.findViewById(R.id.tv_left);
        // By default the left button closes the screen; toolBarLeftShow can replace this action.
        mLeft.setOnClickListener(view -> BaseActivity.this.finish());
    }

    /**
     * 初始化P
     */
    protected abstract void initPresenter();


    protected void toolBarTitle(String title) {
        checkIsNull(mToolBar);
        // Every time a title is set, the back icon is drawn at the left of mLeft.
        textRightDraw(mLeft, R.drawable.ic_back);
        if (mTitle == null)
            mTitle = mToolBar.findViewById(R.id.tv_content);
        // An empty or null title hides the title view.
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTitle.setText(title);
    }

    protected void toolBarRight(String content, @DrawableRes int icon, View.OnClickListener clickListener) {
        checkIsNull(mToolBar);
        if (mRight == null)
            mRight = mToolBar.findViewById(R.id.tv_right);
        // The view is hidden only when there is neither text nor icon; any positive icon id counts
        // as present.
        mRight.setVisibility((TextUtils.isEmpty(content) && icon <= 0) ? View.GONE : View.VISIBLE);
        if (icon > 0) {
            textRightDraw(mRight, icon);
        }
        // Two leading spaces separate the text from the left icon. A null content becomes the text
        // "  null".
        String str = "  " + content;
        mRight.setText(str);
        mRight.setOnClickListener(clickListener);
    }

    protected void textRightDraw(TextView textView, int icon) {
        Drawable drawable = ContextCompat.getDrawable(mContext, icon);
        // Compound drawables need explicit bounds, so the drawable's own intrinsic size is used.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    protected void toolBarLeftShow(boolean isShow, View.OnClickListener clickListener) {
        checkIsNull(mToolBar);
        mLeft.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // A null listener keeps the previous click action, which by default finishes the activity.
        if (clickListener == null)
            return;
        mLeft.setOnClickListener(clickListener);
    }

    protected void toolBarLeft(int icon, boolean isShow, View.OnClickListener clickListener) {
        toolBarLeftShow(isShow, clickListener);
        textRightDraw(mLeft, icon);
    }

    protected void toolBarHide(boolean isHide) {
        checkIsNull(mToolBar);
        mToolBar.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    protected void toolBarBackgroundColor(int color) {
        checkIsNull(mToolBar);
        mToolBar.setBackgroundColor(ContextCompat.getColor(mContext, color));
    }

    private void checkIsNull(Object view) {
        if (view == null)
            throw new NullPointerException("can not be Null");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.detachView();
        // mBind is set in onCreate, so this unbind assumes onCreate ran to the end.
        mBind.unbind();
    }
}
