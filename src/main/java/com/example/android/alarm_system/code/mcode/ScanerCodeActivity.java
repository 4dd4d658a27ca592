/*
 * Both input paths end in gotoActivate. The camera view decodes one code per onResume through
 * barcodeResult, while the picture button picks an image whose pixels ZXing decodes in
 * decodePicture. gotoActivate splits the text into fields and starts the activation screen.
 * CaptureManager owns the camera lifecycle and must be forwarded each activity callback (resume,
 * pause, destroy, saved state, permission results) to keep the camera and its permission request
 * in step.
 */
package com.example.android.alarm_system.code.mcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.example.android.alarm_system.R;
import com.example.android.alarm_system.base.BaseActivity;
import com.example.android.alarm_system.common.UIhelper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.vondear.rxtool.view.RxToast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 设备扫码: scans a device code with the camera, or decodes one in a picked picture. The code's
 * fields (device serial, validate code, dept id, category; a first field that is a web address is
 * dropped) open ActivateDeviceActivity with this screen's uid/father extras. The result is
 * RESULT_OK and this screen stays open under ActivateDeviceActivity, which closes it.
 */
public class ScanerCodeActivity extends BaseActivity implements BarcodeCallback {
    /**
     * Request code that onActivityResult matches to tell the gallery result apart from other
     * results.
     */
    private static final int CHOOSE_PICTURE = 2;
    private DecoratedBarcodeView barcodeView;
    private CaptureManager capture;

    @Override
    protected int setlayoutResID() {
        return R.layout.activity_scaner_code;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        toolBarTitle("设备扫码");
        barcodeView = findViewById(R.id.scaner_code_dbv);
        capture = new CaptureManager(this, barcodeView);
        // Hands the launching intent and any saved state to CaptureManager before the camera
        // starts in onResume.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        findViewById(R.id.scaner_code_btn_picture).setOnClickListener(v -> {
            // ACTION_GET_CONTENT lets the user pick from any image provider; the returned Uri is
            // read through the ContentResolver in decodePicture.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, CHOOSE_PICTURE);
        });
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // decodeSingle delivers only this one result; scanning starts again only on the next
        // onResume.
        gotoActivate(result.getText());
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }

    private void gotoActivate(String text) {
        // Fields are split on commas or line breaks, with surrounding spaces dropped. For example
        // "SN123, ABC\n7 ,2" gives [SN123, ABC, 7, 2]. Adjacent separators count as one, and empty
        // text gives a single empty field. The list is copied into an ArrayList because the
        // Arrays.asList view cannot grow or shrink for the remove and add below.
        List<String> fields = new ArrayList<>(Arrays.asList(text.trim().split("\\s*[\\r\\n,]+\\s*")));
        // A leading http or https address, in any letter case, is skipped so the serial sits in
        // the first remaining field.
        if (fields.get(0).matches("(?i)https?://.*")) {
            fields.remove(0);
        }
        // Pads to four entries so the get calls below stay in range. Missing fields reach the next
        // screen as null; for example, a two-field code leaves dept id and category null.
        while (fields.size() < 4) {
            fields.add(null);
        }
        UIhelper.gotoActiveDeviceActivity(this, fields.get(0), fields.get(1), fields.get(2),
                getIntent().getStringExtra("uid"), fields.get(3), getIntent().getStringExtra("father"));
        // RESULT_OK reaches the screen that started this one once this one finishes.
        setResult(RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data does nothing.
        if (requestCode == CHOOSE_PICTURE && resultCode == RESULT_OK && data != null) {
            decodePicture(data.getData());
        }
    }

    private void decodePicture(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // ARGB pixels are copied row by row (stride w) for RGBLuminanceSource, which takes
                // w*h ints of memory for the whole image.
                int[] pixels = new int[w * h];
                bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
                // decode throws NotFoundException when the picture holds no readable code, which
                // falls through to the error toast below.
                gotoActivate(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(w, h, pixels)))).getText());
                return;
            }
        } catch (IOException | NotFoundException e) {
            e.printStackTrace();
        }
        // Reached on an unreadable stream, a file that is not an image, or no code found; a
        // successful decode returns before it.
        RxToast.error("未识别到二维码");
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
        // Re-arms a single decode on every resume, so coming back from the gallery or the
        // activation screen scans again.
        barcodeView.decodeSingle(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
