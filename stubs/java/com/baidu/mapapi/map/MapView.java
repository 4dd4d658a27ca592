// Stand-in for the map SDK's MapView (com.baidu.mapapi.map): no map tiles; it draws a plain map
// area (land colour with a street grid), the "my location" point with its accuracy circle and
// direction placed by the map status (centre and zoom).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in has no zoom buttons to show or hide. */
    public void showZoomControls(boolean show) {
    }

    // The stand-in renders only when invalidated: nothing runs between frames to resume, pause or
    // release.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dp = getResources().getDisplayMetrics().density;
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(0xFFEDE9DF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(4 * dp);
        for (float x = 40 * dp; x < w; x += 80 * dp) {
            canvas.drawLine(x, 0, x, h, paint);
        }
        for (float y = 40 * dp; y < h; y += 80 * dp) {
            canvas.drawLine(0, y, w, y, paint);
        }
        MyLocationData data = map.locationData;
        if (map.myLocationEnabled && data != null) {
            LatLng center = map.status != null && map.status.target != null ? map.status.target
                    : new LatLng(data.latitude, data.longitude);
            float zoom = map.status != null ? map.status.zoom : 12f;
            double cos = Math.cos(Math.toRadians(center.latitude));
            // metres per pixel of a 256 dp tile scheme at this zoom
            double mpp = 156543.03 * cos / Math.pow(2, zoom) / dp;
            float x = w / 2f + (float) ((data.longitude - center.longitude) * 111320 * cos / mpp);
            float y = h / 2f - (float) ((data.latitude - center.latitude) * 110574 / mpp);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x331E88E5);
            canvas.drawCircle(x, y, (float) (data.accuracy / mpp), paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1 * dp);
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(x, y, (float) (data.accuracy / mpp), paint);
            if (map.configuration != null && map.configuration.enableDirection) {
                double a = Math.toRadians(data.direction);
                paint.setStrokeWidth(3 * dp);
                canvas.drawLine(x, y, x + (float) Math.sin(a) * 16 * dp, y - (float) Math.cos(a) * 16 * dp, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(x, y, 8 * dp, paint);
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(x, y, 6 * dp, paint);
        }
    }
}
