/*
 * Marker interface that every presenter's view type must extend.
 */
package com.example.android.alarm_system.base;

public interface BaseView {
}
