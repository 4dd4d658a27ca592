/*
 * Stand-in for PictureSelector 2.x's PictureSelectionModel: the chained options, then forResult
 * opens the system image picker (with the camera offered beside it when allowed) for a result.
 * Options the system picker cannot honour (minimum count, preview) are accepted and left aside.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel {
    /** Kept for PictureSelector.obtainMultipleResult, which only gets the result Intent. */
    static Context context;
    static boolean compress;
    static int minimumCompressSize;

    private final Activity activity;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.SINGLE;
    private boolean camera = true;
    private boolean gif;
    private boolean compressOption;
    private int minimumCompressSizeOption = 100;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        this.camera = camera;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compressOption = compress;
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    /** In KB: larger picks are compressed. */
    public PictureSelectionModel minimumCompressSize(int size) {
        this.minimumCompressSizeOption = size;
        return this;
    }

    public void forResult(int requestCode) {
        context = activity.getApplicationContext();
        compress = compressOption;
        minimumCompressSize = minimumCompressSizeOption;

        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (!gif) {
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png", "image/webp", "image/bmp"});
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode != PictureConfig.SINGLE && maxSelectNum > 1);
        Intent intent = pick;
        if (camera) {
            intent = Intent.createChooser(pick, "选择图片");
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
