/*
 * Groups four callback interfaces that UIhelper's dialogs call on confirmation, passing edited
 * text, a chosen list index, a picked date, or nothing.
 */
package com.example.android.alarm_system.common;

import android.content.DialogInterface;

public interface MDialogInterface {


    interface EditOnClickListener {
        void onClick(DialogInterface dialog, int which, String text);
    }
    interface SingleOnClickListener {
        void onClick(DialogInterface dialog, int which, int sel);
    }


    interface DateOnClickListener {
        void onClick( int year,  int month, int day);
    }
    interface  OnClickListener{
        void  onClick();
    }
}
