/*
 * Holds one device record filled by Gson: name, serial, creation time, address text and
 * coordinates. It has getters but no setters, so every value comes from parsing.
 */
package com.example.android.alarm_system.code.activate;

/**
 * Gson model of a looked-up device record; dimensionality is the latitude, precision the longitude.
 */
public class AlarmMsgInfo {
    private String name;
    private String deviceserial;
    /**
     * Kept as the raw string from the response; no date parsing happens here.
     */
    private String createtime;
    private String position;
    private double dimensionality;
    private double precision;

    public String getName() {
        return name;
    }

    public String getDeviceserial() {
        return deviceserial;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getPosition() {
        return position;
    }

    public double getDimensionality() {
        return dimensionality;
    }

    public double getPrecision() {
        return precision;
    }
}
