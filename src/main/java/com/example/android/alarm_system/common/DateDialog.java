/*
 * Empty class: declares no fields or methods, so it carries no behavior or state.
 */
package com.example.android.alarm_system.common;

public class DateDialog {

}
