/*
 * Draws a one-day time line that can be dragged. Recordings set with setTimeShaftItems appear as
 * green bars, with hour and ten-minute ticks and a red centre mark showing the time under it. The
 * position has two sources. The player sets it through setPlayCalendar after
 * setRefreshPlayTimeWithPlayer. A drag by the user takes over and stops player updates until
 * setRefreshPlayTimeWithPlayer is called again. Drawing and dragging both go through
 * millisPerPixel, timeToX and moveBy, so the picture and the reported time agree.
 */
package com.example.android.alarm_system.video.timeshaftbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.android.alarm_system.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Horizontal time line of one day (00:00 to 24:00). The play time sits under the centre mark and
 * the width shows SHOW_HOURS hours, so a time t is drawn at x = width / 2 + (t - play time) /
 * millis per pixel. Dragging moves the line under the mark: down reports onTimerShaftBarDown, the
 * release reports the time then under the mark.
 */
public class TimerShaftBar extends View {

    /**
     * onTimerShaftBarDown fires on each touch-down. onTimerShaftBarPosChanged fires once per
     * release or cancel, with the whole-second time under the mark.
     */
    public interface TimerShaftBarListener {
        void onTimerShaftBarDown();

        void onTimerShaftBarPosChanged(Calendar calendar);
    }

    /**
     * With 6 hours on a view 1080 pixels wide, one pixel is 21600000 / 1080 = 20000 ms.
     */
    private static final int SHOW_HOURS = 6;
    private static final long HOUR = 60 * 60 * 1000L;

    /**
     * Drawn as given. The list passed in is kept itself, not a copy of it.
     */
    private ArrayList<TimerShaftRegionItem> mItems = new ArrayList<>();
    private TimerShaftBarListener mListener;
    /** 00:00 of the shown day, and the time under the centre mark. */
    private long mDayStart;
    private long mPlayTime;
    /** Set by setRefreshPlayTimeWithPlayer, cleared when the user touches the line. */
    private boolean mRefreshWithPlayer = false;
    /**
     * True from touch-down until release. While it is set, setPlayCalendar ignores the player.
     */
    private boolean mDragging = false;
    /**
     * X of the previous touch event, so each move shifts the line by the distance since the last
     * one.
     */
    private float mLastX;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimerShaftBar(Context context) {
        this(context, null);
    }

    public TimerShaftBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts at the current time, so today is shown until the player sets another time.
        setPlayTime(Calendar.getInstance());
    }

    public void setTimerShaftLayoutListener(TimerShaftBarListener listener) {
        mListener = listener;
    }

    public void setTimeShaftItems(ArrayList<TimerShaftRegionItem> items) {
        mItems = items;
        invalidate();
    }

    public void setRefreshPlayTimeWithPlayer() {
        mRefreshWithPlayer = true;
    }

    /**
     * Ignored unless player updates are on and no drag is in progress, so a gesture is never
     * overwritten halfway. mDayStart is reset too, so a calendar from another day switches the day
     * shown.
     */
    public void setPlayCalendar(Calendar calendar) {
        if (!mRefreshWithPlayer || mDragging)
            return;
        setPlayTime(calendar);
        invalidate();
    }

    private void setPlayTime(Calendar calendar) {
        // Cloned so that truncating to midnight leaves the caller's calendar unchanged.
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        mDayStart = day.getTimeInMillis();
        mPlayTime = calendar.getTimeInMillis();
    }

    /**
     * The width is clamped to 1, so a view not yet laid out (width 0) causes no division by zero.
     */
    private double millisPerPixel() {
        return SHOW_HOURS * HOUR / (double) Math.max(getWidth(), 1);
    }

    /**
     * For example, at 20000 ms per pixel on a 1080-wide view, a time 10 minutes after the play
     * time lands at 540 + 600000 / 20000 = 570.
     */
    private float timeToX(long time) {
        return (float) (getWidth() / 2f + (time - mPlayTime) / millisPerPixel());
    }

    private void moveBy(float dx) {
        // Dragging right (positive dx) brings earlier times under the mark. For example, 15 px at
        // 20000 ms per pixel takes off 300000 ms, which is 5 minutes. The result is clamped to the
        // shown day, from 00:00:00 to 23:59:59.
        long t = mPlayTime - Math.round(dx * millisPerPixel());
        mPlayTime = Math.max(mDayStart, Math.min(mDayStart + 24 * HOUR - 1000, t));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = true;
                // Touching hands the line to the user. Player updates stay off until
                // setRefreshPlayTimeWithPlayer is called again.
                mRefreshWithPlayer = false;
                mLastX = event.getX();
                if (mListener != null)
                    mListener.onTimerShaftBarDown();
                // Returning true keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getX() - mLastX);
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel counts as a release: the last movement is applied and the position is
                // still reported.
                moveBy(event.getX() - mLastX);
                mDragging = false;
                // whole seconds, as the player counts them
                mPlayTime = mPlayTime / 1000 * 1000;
                if (mListener != null) {
                    // A fresh calendar in the default time zone for each report.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(mPlayTime);
                    mListener.onTimerShaftBarPosChanged(calendar);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(ContextCompat.getColor(getContext(), R.color.colorWhite));

        // recordings
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorGreen));
        for (TimerShaftRegionItem item : mItems) {
            float l = timeToX(item.getStartTime().getTimeInMillis());
            float r = timeToX(item.getEndTime().getTimeInMillis());
            // Bars lying wholly past either edge are skipped. Partly visible bars are drawn and
            // clipped by the canvas.
            if (r >= 0 && l <= w)
                canvas.drawRect(l, h / 3f, r, h, mPaint);
        }

        // a tick and label each hour, a short tick each 10 minutes
        float density = getResources().getDisplayMetrics().density;
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorText));
        mPaint.setTextSize(11 * density);
        mPaint.setStrokeWidth(density);
        // Ten-minute steps from 00:00 to 24:00 inclusive give 145 ticks. Only those within the
        // width are drawn.
        for (long t = mDayStart; t <= mDayStart + 24 * HOUR; t += HOUR / 6) {
            float x = timeToX(t);
            if (x < 0 || x > w)
                continue;
            // Every sixth tick falls on the hour and gets a half-height line and a label. The
            // final tick gives the label 24:00.
            boolean hour = (t - mDayStart) % HOUR == 0;
            canvas.drawLine(x, h, x, hour ? h / 2f : h * 3 / 4f, mPaint);
            if (hour)
                canvas.drawText(String.format("%02d:00", (t - mDayStart) / HOUR), x + 2 * density, h / 3f - 2 * density, mPaint);
        }

        // centre mark and the time under it
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorRad));
        mPaint.setStrokeWidth(2 * density);
        canvas.drawLine(w / 2f, 0, w / 2f, h, mPaint);
        // For example, a play time 45296000 ms after midnight gives s = 45296, shown as 12:34:56.
        long s = (mPlayTime - mDayStart) / 1000;
        canvas.drawText(String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60), w / 2f + 4 * density, 12 * density, mPaint);
    }
}
