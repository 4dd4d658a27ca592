package com.example.android.alarm_system.video.videolist;

/**
 * One camera of the monitoringinfo list: its category (1 cloud camera, 2 P2P camera), serial and
 * name.
 */
public class VideoListModel {

    private int type;
    private String deviceserial;
    private String name;

    public VideoListModel(int type, String deviceserial, String name) {
        this.type = type;
        this.deviceserial = deviceserial;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getDeviceserial() {
        return deviceserial;
    }

    public String getName() {
        return name;
    }
}
