// Stand-in for the cloud-camera SDK's recording entry: one recording of the stand-in camera
// (see com.ezvizuikit.open.EZUIPlayer), from start to end, with its record type.
package com.videogo.openapi.bean;

import java.util.Calendar;

public class EZRecordFile {
    private final Calendar startTime;
    private final Calendar endTime;
    private final int recType;

    public EZRecordFile(Calendar startTime, Calendar endTime, int recType) {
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
