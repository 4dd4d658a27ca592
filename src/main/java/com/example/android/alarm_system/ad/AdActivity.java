/*
 * Shows a full-screen video screen. The presenter gets the SurfaceView to play into. A splash
 * image laid over the whole window hides the video until the presenter calls show(). When the
 * presenter calls finishActivity(), the screen opens login with a zoom transition and closes
 * itself.
 */
package com.example.android.alarm_system.ad;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.example.android.alarm_system.R;
import com.example.android.alarm_system.base.BaseActivity;
import com.example.android.alarm_system.common.UIhelper;
import com.jaeger.library.StatusBarUtil;

public class AdActivity extends BaseActivity<AdActivityPresenter> implements AdActivityContract.View {
    @BindView(R.id.ad_surfaceview)
    SurfaceView mSurfaceView;
    private ImageView iv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The status bar is made translucent before super.onCreate, because BaseActivity's
        // onCreate inflates the layout and runs initView.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setlayoutResID() {
        return R.layout.activity_ad;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // mSurfaceView is already bound here, since BaseActivity binds views before it calls
        // initView.
        mPresenter.initSurfaceView(mSurfaceView);//初始化视频播放
        // The splash image goes into the decor view, not the layout, so it sits above everything,
        // the SurfaceView included.
        FrameLayout mDecorView = (FrameLayout) getWindow().getDecorView();
        iv = new ImageView(this);
        iv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_splash));

        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        iv.setLayoutParams(mLayoutParams);
        mDecorView.addView(iv);
    }

    @Override
    protected void initPresenter() {
        // attachView also runs the presenter's onStart hook, so the presenter can start work as
        // soon as it is attached.
        mPresenter.attachView(this);
    }


    @Override
    public void finishActivity() {
        UIhelper.gotoLoginActivity(mContext);
        overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
        finish();
    }

    @Override
    public void show() {
        // Setting the overlay to GONE reveals the video below it. iv is set in initView, so show()
        // must not run before that.
        iv.setVisibility(View.GONE);
    }
}
