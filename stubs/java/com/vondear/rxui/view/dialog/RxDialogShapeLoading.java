/*
 * Stand-in for RxUI's RxDialogShapeLoading: a loading dialog showing a spinning progress view.
 */
package com.vondear.rxui.view.dialog;

import android.content.Context;
import android.widget.ProgressBar;

public class RxDialogShapeLoading extends RxDialog {

    public RxDialogShapeLoading(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
