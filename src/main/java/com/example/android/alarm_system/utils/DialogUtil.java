/*
 * Keeps a single instance that owns at most one RxDialogShapeLoading. Showing creates the dialog
 * on first use, makes it non-cancelable and shows it unless it is already showing. Dismissing
 * closes and discards it, so the next show creates a dialog for the new context.
 */
package com.example.android.alarm_system.utils;

import android.app.Activity;
import android.content.Context;

import com.vondear.rxui.view.dialog.RxDialogShapeLoading;

/***
 *
 *
 *  纯动画
 *
 *
 */
public class DialogUtil {
    private static DialogUtil dialogUtil;

    private RxDialogShapeLoading shapeLoading;

    public static DialogUtil newInstance() {
        if (dialogUtil == null) {
            synchronized (DialogUtil.class) {
                if (dialogUtil == null) {
                    dialogUtil = new DialogUtil();
                }
            }
        }
        return dialogUtil;
    }

    public void showShapeDialog(Context context){

        // The context must be an Activity or the cast throws. A finishing activity gets no dialog.
        if (((Activity)context).isFinishing() )
            return;

        if (shapeLoading == null) {
            shapeLoading = new RxDialogShapeLoading(context);
        }
        // Neither a touch outside nor the back key closes the dialog. Only dismissShapeDialog
        // does.
        shapeLoading.setCanceledOnTouchOutside(false);
        shapeLoading.setCancelable(false);
        if (!shapeLoading.isShowing())
            shapeLoading.show();
    }

    public  void dismissShapeDialog(){
        if(shapeLoading!=null){
            shapeLoading.dismiss();
            shapeLoading=null;
        }
    }

}
