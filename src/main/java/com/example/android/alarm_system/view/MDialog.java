/*
 * A loading dialog that cannot be cancelled and shows a drawable loaded with Glide. Neither a
 * touch outside nor the back key closes it, so whoever shows it must dismiss it in code.
 */
package com.example.android.alarm_system.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.alarm_system.R;
import com.vondear.rxui.view.dialog.RxDialog;

public class MDialog extends RxDialog {

    /**
     * Kept for Glide.with in onCreate, which runs later than the constructor.
     */
    private Context context;

    public MDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ImageView iv = findViewById(R.id.item_loading_iv);
        // Rounds the corners with a radius of 10 pixels and loads the image at 300 by 300 pixels.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10)).override(300, 300);
        Glide.with(context).load(R.drawable.ic_loading).apply(options).into(iv);
    }
}
