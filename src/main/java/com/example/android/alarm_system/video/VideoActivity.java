/*
 * Plays one camera's live stream. initView asks the shared presenter for credentials, setToken
 * initialises EZUIKit with them, registers this activity as the player callback and sets the
 * stream address, and onPrepared starts playback. Orientation changes and window-size
 * notifications both lead to setSurfaceSize. It switches between a portrait layout with the
 * toolbar and an immersive full-screen one. onStop stops the player and remembers whether it was
 * playing, the next onResume restarts it, and onDestroy releases it.
 */
package com.example.android.alarm_system.video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.example.android.alarm_system.R;
import com.example.android.alarm_system.base.BaseActivity;
import com.example.android.alarm_system.common.MyOrientationDetector;
import com.example.android.alarm_system.common.WindowSizeChangeNotifier;
import com.example.android.alarm_system.video.playback.PlayBackActivityContract;
import com.example.android.alarm_system.video.playback.PlayBackActivityPresenter;
import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIKit;
import com.ezvizuikit.open.EZUIPlayer;

import java.util.Calendar;

/**
 * Live video of one cloud camera (itemUrl = its serial): the live counterpart of PlayBackActivity,
 * sharing its presenter, without the time line.
 */
public class VideoActivity extends BaseActivity<PlayBackActivityPresenter> implements PlayBackActivityContract.View, WindowSizeChangeNotifier.OnWindowSizeChangedListener, EZUIPlayer.EZUIPlayerCallBack {

    /**
     * Set in onStop only when the player was neither stopped nor paused, so onResume restarts only
     * a stream that was running. It is cleared before the restart, so one stop gives at most one
     * restart.
     */
    private boolean isResumePlay = false;

    /**
     * Filled by VideoActivity_ViewBinding from the player_ui view.
     */
    @BindView(R.id.player_ui)
    EZUIPlayer mEZUIPlayer;

    /**
     * Created in initView and enabled only between onResume and onPause. setSurfaceSize asks it
     * whether the device is held wide.
     */
    private MyOrientationDetector mOrientationDetector;

    @Override
    protected int setlayoutResID() {
        return R.layout.activity_video;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both window settings come before super.onCreate, so they are in place before the base
        // class's own creation steps run.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        //保持屏幕
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        toolBarTitle("实时视频");
        // The detector must exist before any resize callback can arrive, because setSurfaceSize
        // reads it.
        mOrientationDetector = new MyOrientationDetector(this);
        // The notifier is not kept in a field. Its size reports come to onWindowSizeChanged.
        new WindowSizeChangeNotifier(this, this);
        mEZUIPlayer.setLoadingView(initProgressBar());
        // Asynchronous: nothing can play until the presenter answers through setToken.
        mPresenter.getToken();
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    /**
     * Not wide: the player gets the screen width with a height of 0, and the toolbar and system
     * bars are shown. Wide: the surface gets the full screen width and height, the toolbar is
     * hidden and change() makes the window immersive. Every configuration and window-size change
     * calls this, so it switches both ways.
     */
    private void setSurfaceSize() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (!mOrientationDetector.isWideScreen()) {
            mEZUIPlayer.setSurfaceSize(dm.widthPixels, 0);
            mToolBar.setVisibility(View.VISIBLE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            mEZUIPlayer.setSurfaceSize(dm.widthPixels, dm.heightPixels);
            mToolBar.setVisibility(View.GONE);
            change();
        }
    }

    /**
     * The player shows this view while loading: a black, full-size RelativeLayout with the
     * progress drawable centred in it.
     */
    private View initProgressBar() {
        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundColor(Color.parseColor("#000000"));
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
        layout.addView(progressBar, params);
        return layout;
    }

    @Override
    public void onPlaySuccess() {

    }

    @Override
    public void onPlayFail(EZUIError ezuiError) {

    }

    /**
     * The player calls this once the address set in setToken is ready. Playback starts here, not
     * in setToken.
     */
    @Override
    public void onPrepared() {
        mEZUIPlayer.startPlay();
    }

    @Override
    public void onVideoSizeChange(int i, int i1) {

    }

    @Override
    public void onPlayTime(Calendar calendar) {

    }

    @Override
    public void onPlayFinish() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mOrientationDetector.enable();

        if (isResumePlay) {
            isResumePlay = false;
            mEZUIPlayer.startPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mOrientationDetector.disable();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Only a running stream is marked for restart, but the player is stopped in every case.
        if (mEZUIPlayer.getStatus() != EZUIPlayer.STATUS_STOP && mEZUIPlayer.getStatus() != EZUIPlayer.STATUS_PAUSE) {
            isResumePlay = true;
        }
        mEZUIPlayer.stopPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEZUIPlayer != null)
            mEZUIPlayer.releasePlayer();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the portrait or wide layout for the new configuration.
        setSurfaceSize();
    }

    @Override
    public void onWindowSizeChanged(int viewx, int viewy, int w, int h) {
        // Skips the resize while the player view is not bound.
        if (mEZUIPlayer != null)
            setSurfaceSize();
    }

    private void change() {
        // The immersive flags are applied only from KitKat on, where IMMERSIVE_STICKY exists. On
        // older versions the wide layout keeps the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)

            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION   // 布局延伸到导航栏区域
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN         // 布局延伸到状态栏区域
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY          // 沉浸式
                            | View.SYSTEM_UI_FLAG_FULLSCREEN                // 隐藏状态栏
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION           // 隐藏导航栏
            );
    }

    /**************MVP*****************/

    @Override
    public void setToken(String appKey, String token) {
        // The SDK is set up with the backend's key and token before the callback and address. The
        // callback must be registered so that onPrepared can start playback.
        EZUIKit.initWithAppKey(getApplication(), appKey);
        EZUIKit.setAccessToken(token);
        mEZUIPlayer.setCallBack(this);

        StringBuffer sb = new StringBuffer();
        // The address joins the fixed host, the camera serial from the itemUrl extra and the live
        // suffix. If the extra is missing, the text null ends up in the address.
        sb.append("ezopen://").append("open.ys7.com/").append(getIntent().getStringExtra("itemUrl")).append("/1.live");

        mEZUIPlayer.setUrl(sb.toString());

        // Sizes the surface once the address is set, so the first frame fits the current
        // orientation.
        setSurfaceSize();
    }
}
