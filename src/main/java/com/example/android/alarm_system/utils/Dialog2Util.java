/*
 * Keeps one process-wide instance that holds at most one MDialog. Showing creates the dialog for
 * the given context on first use and shows it if it is hidden. Dismissing closes the dialog and
 * drops both it and the stored context, so the next show builds a fresh dialog for the activity
 * that is current then.
 */
package com.example.android.alarm_system.utils;

import android.app.Activity;
import android.content.Context;

import com.example.android.alarm_system.view.MDialog;

/***
 *
 *
 *  加载动画
 *
 *
 */
public class Dialog2Util {
    private static Dialog2Util dialogUtil;
    private MDialog progressDialog;
    private Context context;

    /**
     * Checks again inside the lock so that two threads racing past the first check still create
     * only one instance.
     */
    public static Dialog2Util newInstance() {
        if (dialogUtil == null) {
            synchronized (Dialog2Util.class) {
                if (dialogUtil == null) {
                    dialogUtil = new Dialog2Util();
                }
            }
        }
        return dialogUtil;
    }
    /**
     * 自定义 dialog 显示
     *
     * @param mContext
     */
    public void showProgressDialog(Context mContext) {
        // The context is cast to Activity, so anything that is not an Activity throws
        // ClassCastException. A finishing activity gets no dialog.
        if (mContext == null || ((Activity) mContext).isFinishing())
            return;
        context = mContext;
        // A dialog made for an earlier activity is reused until dismissProgressDialog clears it.
        if (progressDialog == null) {
            progressDialog = new MDialog(mContext);
        }
        if (!progressDialog.isShowing())
            progressDialog.show();
    }
    /**
     * dialog 关闭
     */
    public void dismissProgressDialog() {
        // Does nothing unless showProgressDialog stored a context.
        if (context == null)
            return;
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            progressDialog = null;
            context = null;
        }
    }


}
