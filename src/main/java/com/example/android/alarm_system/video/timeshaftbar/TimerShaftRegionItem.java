package com.example.android.alarm_system.video.timeshaftbar;

import java.util.Calendar;

/**
 * One recording drawn on the time line: from start to end, of the player's record type.
 */
public class TimerShaftRegionItem {

    private Calendar startTime;
    private Calendar endTime;
    private int recType;

    public TimerShaftRegionItem(Calendar startTime, Calendar endTime, int recType) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.recType = recType;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public int getRecType() {
        return recType;
    }
}
