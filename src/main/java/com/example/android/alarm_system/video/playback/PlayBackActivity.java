/*
 * Plays back recorded camera video in an EZUIKit player and keeps a timeline bar in step with it.
 * initView asks the presenter for a token. The view's setToken then initialises the SDK, points
 * the player at the recording named by the intent's "itemUrl" extra, and sizes the surface. When
 * the player calls onPrepared, the recording list fills the timeline and playback starts. After
 * that, onPlayTime moves the timeline cursor and dragging the timeline seeks the player. Window
 * size changes switch between an inline view and immersive full screen, and onStop/onResume stop
 * playback and start it again.
 */
package com.example.android.alarm_system.video.playback;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.example.android.alarm_system.R;
import com.example.android.alarm_system.base.BaseActivity;
import com.example.android.alarm_system.common.MyOrientationDetector;
import com.example.android.alarm_system.common.WindowSizeChangeNotifier;
import com.example.android.alarm_system.video.timeshaftbar.TimerShaftBar;
import com.example.android.alarm_system.video.timeshaftbar.TimerShaftRegionItem;
import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIKit;
import com.ezvizuikit.open.EZUIPlayer;
import com.videogo.openapi.bean.EZRecordFile;

import java.util.ArrayList;
import java.util.Calendar;

public class PlayBackActivity extends BaseActivity<PlayBackActivityPresenter> implements PlayBackActivityContract.View, WindowSizeChangeNotifier.OnWindowSizeChangedListener, EZUIPlayer.EZUIPlayerCallBack, TimerShaftBar.TimerShaftBarListener {


    /**
     * Set in onStop when the player was neither stopped nor paused; onResume clears it and calls
     * startPlay once.
     */
    private boolean isResumePlay = false;

    @BindView(R.id.player_ui)
    EZUIPlayer mEZUIPlayer;

    @BindView(R.id.timershaft_bar)
    TimerShaftBar mTimerShaftBar;

    /**
     * Created in initView; its isWideScreen result picks the inline or full-screen layout, and it
     * is enabled only between onResume and onPause.
     */
    private MyOrientationDetector mOrientationDetector;
    /**
     * Rebuilt from the player's record list each time onPrepared finds at least one record; an
     * empty or null list leaves the timeline as it was.
     */
    private ArrayList<TimerShaftRegionItem> mTimeShaftItems;


    @Override
    protected int setlayoutResID() {
        return R.layout.activity_play_back;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The device sensor chooses the orientation, and the screen is held on while this screen
        // plays.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        //保持屏幕
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        toolBarTitle("视频回放");
        // The detector must exist before any setSurfaceSize call reads it; the size notifier
        // reports to this activity and is not kept in a field.
        mOrientationDetector = new MyOrientationDetector(this);
        new WindowSizeChangeNotifier(this, this);
        mTimerShaftBar.setTimerShaftLayoutListener(this);
        mEZUIPlayer.setLoadingView(initProgressBar());
        // Kept last, because the presenter's answer arrives through setToken, which needs the
        // player and timeline already set up.
        mPresenter.getToken();
    }


    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    /**
     * Narrow screens give the player the display width and a height of 0, and show the toolbar and
     * system bars. Wide screens give it the full display size, hide the toolbar and go immersive.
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
     * Loading view for the player: a black full-size layout with a centred indeterminate spinner
     * drawn with the progress drawable.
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
        mTimerShaftBar.setRefreshPlayTimeWithPlayer();
    }

    @Override
    public void onPlayFail(EZUIError ezuiError) {
        String errorStr = ezuiError.getErrorString();

        // "UE104" is matched exactly and shows nothing. "UE108" is matched ignoring case and shows
        // a long toast saying no recording file was found. Any other error is dropped.
        if (errorStr.equals("UE104")) {
            // no message for this error

        } else if (errorStr.equalsIgnoreCase("UE108")) {
            Toast.makeText(this, "未发现录像文件", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPrepared() {
        // Unchecked cast of the player's list. Each record becomes one timeline region with its
        // start time, end time and type, so three recordings give three regions.
        ArrayList<EZRecordFile> records = (ArrayList) mEZUIPlayer.getPlayList();

        if (records != null && records.size() > 0) {
            mTimeShaftItems = new ArrayList<>();
            for (int i = 0; i < records.size(); i++) {
                TimerShaftRegionItem item = new TimerShaftRegionItem(records.get(i).getStartTime(), records.get(i).getEndTime(), records.get(i).getRecType());
                mTimeShaftItems.add(item);
            }
            mTimerShaftBar.setTimeShaftItems(mTimeShaftItems);
        }

        // Playback starts even when no records were found; in that case the timeline keeps its old
        // regions.
        mEZUIPlayer.startPlay();
    }

    @Override
    public void onVideoSizeChange(int i, int i1) {

    }

    @Override
    public void onPlayTime(Calendar calendar) {
        // A null time is skipped so the cursor stays where it was.
        if (calendar != null)
            mTimerShaftBar.setPlayCalendar(calendar);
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

        // resume playback later unless the player was stopped or paused
        if (mEZUIPlayer.getStatus() != EZUIPlayer.STATUS_STOP && mEZUIPlayer.getStatus() != EZUIPlayer.STATUS_PAUSE) {
            isResumePlay = true;
        }

        // The player is stopped on every onStop whatever its status, so a later return relies on
        // the isResumePlay flag to restart it.
        mEZUIPlayer.stopPlay();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEZUIPlayer != null)
            mEZUIPlayer.releasePlayer();
    }

    @Override
    public void onTimerShaftBarDown() {


    }

    @Override
    public void onTimerShaftBarPosChanged(Calendar calendar) {
        Log.d("msg===", "onTimerShaftBarPosChanged " + calendar.getTime().toString());
        // Dragging the timeline seeks the player to the chosen moment; the position then comes
        // back through onPlayTime.
        mEZUIPlayer.seekPlayback(calendar);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        setSurfaceSize();
    }

    @Override
    public void onWindowSizeChanged(int viewx, int viewy, int w, int h) {
        // Size changes can be reported when no player is bound, so resizing waits for one.
        if (mEZUIPlayer != null)
            setSurfaceSize();
    }

    private void change() {
        // Only on API 19 and up are the bars hidden with sticky immersive mode; older versions
        // keep them visible.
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
        // The SDK is set up with the app key and token before the callback and URL are given to
        // the player.
        EZUIKit.initWithAppKey(getApplication(), appKey);
        EZUIKit.setAccessToken(token);
        mEZUIPlayer.setCallBack(this);

        StringBuffer sb = new StringBuffer();
        // The URL is a fixed ezopen prefix, then the itemUrl extra, then "/1.rec". An extra of
        // ABC123 gives a path ending in ABC123/1.rec, and a missing extra is appended as the text
        // "null".
        sb.append("ezopen://").append("open.ys7.com/").append(getIntent().getStringExtra("itemUrl")).append("/1.rec");

        mEZUIPlayer.setUrl(sb.toString());

        setSurfaceSize();
    }



}
