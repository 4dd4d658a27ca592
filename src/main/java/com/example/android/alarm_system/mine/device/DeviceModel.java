package com.example.android.alarm_system.mine.device;

import java.util.List;

/**
 * Parsed by Gson from the device service response (selectUserDeviceService, fuzzySearch). Field
 * names must match the JSON keys.
 */
public class DeviceModel {

    private int code;
    /**
     * Capitalised to match the response key.
     */
    private List<DeviceEntity> DeviceEntity;

    public int getCode() {
        return code;
    }

    public List<DeviceEntity> getDeviceEntity() {
        return DeviceEntity;
    }

    /**
     * One device from the response.
     */
    public class DeviceEntity {
        private String name;
        private String deviceid;
        /**
         * 1 灭火装置, 2 报警器, 3 监控设备
         */
        private int classification;
        /**
         * 距离到期的天数
         */
        private int remaining;

        public String getName() {
            return name;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public int getClassification() {
            return classification;
        }

        public int getRemaining() {
            return remaining;
        }
    }
}
