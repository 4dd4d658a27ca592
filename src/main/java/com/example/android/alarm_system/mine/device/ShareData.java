/*
 * Declares a callback that receives a loaded DeviceModel.
 */
package com.example.android.alarm_system.mine.device;

public interface ShareData {
   void share(DeviceModel data);
}
