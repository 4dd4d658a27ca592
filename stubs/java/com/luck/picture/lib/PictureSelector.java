/*
 * Stand-in for PictureSelector 2.x's PictureSelector: starts a selection, and turns the picker's
 * result into LocalMedia entries: each picked image (or the camera's picture) is copied into the
 * cache folder and, with compression on and the copy over the minimum size, re-encoded as JPEG there.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Only images are offered (ofImage is the one kind the app asks for). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Context context = PictureSelectionModel.context;
        // Unlike PictureSelector, whose result Intent carries the selected LocalMedia list, this
        // stub rebuilds the list from the picked Uris and needs the context saved by forResult in
        // the same process; without it the list is empty, and each call makes fresh copies in the
        // cache folder.
        if (data == null || context == null) return result;
        File dir = PictureFileUtils.getCacheDir(context);
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        try {
            for (Uri uri : uris) {
                String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
                if (TextUtils.isEmpty(ext)) ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                File file = new File(dir, "IMG_" + System.nanoTime() + "." + (TextUtils.isEmpty(ext) ? "jpg" : ext));
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                result.add(media(dir, file));
            }
            // The camera, asked without an output file, hands back its picture as a bitmap.
            Bitmap photo = data.getParcelableExtra("data");
            if (uris.isEmpty() && photo != null) {
                File file = new File(dir, "IMG_" + System.nanoTime() + ".jpg");
                writeJpeg(photo, file);
                result.add(media(dir, file));
            }
        } catch (IOException e) {
            Log.e("PictureSelector", "picked image not readable", e);
        }
        return result;
    }

    private static LocalMedia media(File dir, File file) throws IOException {
        LocalMedia media = new LocalMedia(file.getPath());
        if (PictureSelectionModel.compress && file.length() > PictureSelectionModel.minimumCompressSize * 1024L) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                File compressed = new File(dir, "CMP_" + System.nanoTime() + ".jpg");
                writeJpeg(bitmap, compressed);
                media.setCompressed(true);
                media.setCompressPath(compressed.getPath());
            }
        }
        return media;
    }

    private static void writeJpeg(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }
}
