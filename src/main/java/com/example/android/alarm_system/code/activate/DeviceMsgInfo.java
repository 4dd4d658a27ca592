package com.example.android.alarm_system.code.activate;

/**
 * Gson model of a looked-up fire-suppression device record: the same fields as AlarmMsgInfo.
 */
public class DeviceMsgInfo extends AlarmMsgInfo {
}
