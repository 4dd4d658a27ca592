// Stand-in for the cloud-camera SDK's player view. It plays nothing real: a solid frame with the
// camera serial and play time written on it. setUrl("ezopen://<host>/<serial>/1.live|1.rec") posts
// onPrepared; startPlay posts onPlaySuccess, then onPlayTime each second while playing. For a .rec
// address the stand-in camera's recordings are one per hour of the current day so far (the first
// half of each hour, up to now); playback walks through them and seekPlayback jumps into one.
// Stand-in error codes: "UE001" no app key or token (EZUIKit), "UE108" no recording at that time.
package com.ezvizuikit.open;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.videogo.openapi.bean.EZRecordFile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Simulates playing with no stream or decoder. A one-second tick on the main-thread handler
 * advances playTime: to the clock for live, and through the generated recordings for playback.
 * Every callback is posted to that handler, so it arrives after the call that caused it returns.
 */
public class EZUIPlayer extends FrameLayout {

    public interface EZUIPlayerCallBack {
        void onPlaySuccess();

        void onPlayFail(EZUIError error);

        void onVideoSizeChange(int width, int height);

        void onPrepared();

        void onPlayTime(Calendar calendar);

        void onPlayFinish();
    }

    public static final int STATUS_INIT = 0;
    public static final int STATUS_START = 1;
    public static final int STATUS_STOP = 2;
    public static final int STATUS_PLAY = 3;
    public static final int STATUS_PAUSE = 4;

    private static final long HOUR = 60 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView label;
    private View loadingView;
    private EZUIPlayerCallBack callBack;
    private String serial;
    private boolean playback;
    private ArrayList<EZRecordFile> playList;
    private long playTime = -1;
    private int status = STATUS_INIT;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (status != STATUS_PLAY)
                return;
            if (!playback) {
                playTime = System.currentTimeMillis();
            } else {
                EZRecordFile next = recordAt(playTime + 1000);
                if (next == null)
                    next = recordAfter(playTime);
                if (next == null) {
                    stopPlay();
                    if (callBack != null)
                        callBack.onPlayFinish();
                    return;
                }
                // Past the end of one recording, the tick jumps to the start of the next. For
                // example, at 10:29:59.5, recordAt(10:30:00.5) misses because ends are exclusive,
                // recordAfter finds the 11:00 file, and the max gives 11:00.
                playTime = Math.max(playTime + 1000, next.getStartTime().getTimeInMillis());
            }
            showTime();
            if (callBack != null)
                callBack.onPlayTime(calendar(playTime));
            handler.postDelayed(this, 1000);
        }
    };

    public EZUIPlayer(Context context) {
        this(context, null);
    }

    public EZUIPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setPadding(16, 8, 16, 8);
        addView(label, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public void setLoadingView(View view) {
        if (loadingView != null)
            removeView(loadingView);
        loadingView = view;
        view.setVisibility(GONE);
        addView(view);
    }

    public void setCallBack(EZUIPlayerCallBack callBack) {
        this.callBack = callBack;
    }

    /** Portrait passes height 0: the frame keeps a 16:9 shape. */
    public void setSurfaceSize(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null)
            lp = new ViewGroup.LayoutParams(width, height);
        lp.width = width;
        lp.height = height == 0 ? width * 9 / 16 : height;
        setLayoutParams(lp);
    }

    public void setUrl(String url) {
        String[] parts = url.split("/");
        serial = parts.length > 3 ? parts[3] : "";
        playback = url.endsWith(".rec");
        playList = playback ? recordings() : null;
        playTime = -1;
        status = STATUS_START;
        showLoading(true);
        label.setText(serial);
        handler.post(() -> {
            if (!credentials())
                fail("UE001");
            else if (callBack != null)
                callBack.onPrepared();
        });
    }

    public List getPlayList() {
        return playList;
    }

    public int getStatus() {
        return status;
    }

    public void startPlay() {
        if (serial == null)
            return;
        if (!credentials()) {
            fail("UE001");
            return;
        }
        if (playback && playTime < 0) {
            if (playList.isEmpty()) {
                fail("UE108");
                return;
            }
            playTime = playList.get(0).getStartTime().getTimeInMillis();
        }
        play();
    }

    public void seekPlayback(Calendar calendar) {
        handler.removeCallbacks(tick);
        if (!playback || recordAt(calendar.getTimeInMillis()) == null) {
            fail("UE108");
            return;
        }
        playTime = calendar.getTimeInMillis();
        play();
    }

    public void stopPlay() {
        handler.removeCallbacks(tick);
        if (status != STATUS_INIT)
            status = STATUS_STOP;
        showLoading(false);
        setBackgroundColor(Color.BLACK);
    }

    public void releasePlayer() {
        stopPlay();
        callBack = null;
    }

    private void play() {
        if (!playback)
            playTime = System.currentTimeMillis();
        status = STATUS_PLAY;
        showLoading(false);
        setBackgroundColor(Color.rgb(0x30, 0x50, 0x70));
        showTime();
        handler.removeCallbacks(tick);
        handler.post(() -> {
            if (callBack != null)
                callBack.onPlaySuccess();
        });
        handler.postDelayed(tick, 1000);
    }

    private void fail(String code) {
        stopPlay();
        handler.post(() -> {
            if (callBack != null)
                callBack.onPlayFail(new EZUIError(code));
        });
    }

    private boolean credentials() {
        return EZUIKit.appKey != null && !EZUIKit.appKey.isEmpty()
                && EZUIKit.accessToken != null && !EZUIKit.accessToken.isEmpty();
    }

    private void showLoading(boolean show) {
        if (loadingView != null)
            loadingView.setVisibility(show ? VISIBLE : GONE);
    }

    private void showTime() {
        String time = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(playTime);
        label.setText(serial + (playback ? " 回放 " : " 实时 ") + time);
    }

    /** The stand-in camera recorded the first half of every hour of today, up to now. */
    private static ArrayList<EZRecordFile> recordings() {
        ArrayList<EZRecordFile> list = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        long now = day.getTimeInMillis();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // At 14:10 this makes 15 entries, from 00:00 to 14:00, and the last one is cut short to
        // 14:00–14:10.
        for (long start = day.getTimeInMillis(); start < now; start += HOUR) {
            list.add(new EZRecordFile(calendar(start), calendar(Math.min(start + HOUR / 2, now)), 1));
        }
        return list;
    }

    private EZRecordFile recordAt(long time) {
        for (EZRecordFile f : playList) {
            if (f.getStartTime().getTimeInMillis() <= time && time < f.getEndTime().getTimeInMillis())
                return f;
        }
        return null;
    }

    private EZRecordFile recordAfter(long time) {
        for (EZRecordFile f : playList) {
            if (f.getStartTime().getTimeInMillis() > time)
                return f;
        }
        return null;
    }

    private static Calendar calendar(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }
}
