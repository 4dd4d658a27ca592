/*
 * Drives the ad screen's video. The view hands over either a SurfaceView or a root FrameLayout,
 * and each time the surface is created a new MediaPlayer is built to play the bundled ad.mp4 on
 * it. The player is released when the surface is destroyed, so it exists only between those two
 * callbacks. Player events go back to the view through mView: show() on the first rendered frame
 * and finishActivity() on completion.
 */
package com.example.android.alarm_system.ad;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Plays the ad clip on the surface; the first frame hides the splash image and the end of the
 * clip hands on to the login screen.
 */
public class AdActivityPresenter extends AdActivityContract.Presenter implements SurfaceHolder.Callback, MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener {
    private MediaPlayer mediaPlayer;

    @Override
    public void initSurfaceView(SurfaceView surfaceView) {
        // Playback begins only once the holder reports its surface as created, since setSurface
        // needs a valid surface.
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void initSurfaceView(FrameLayout decorView) {
        SurfaceView surfaceView = new SurfaceView(decorView.getContext());
        // Index 0 puts the video beneath the layout's other children, so views already in the
        // layout stay drawn over it.
        decorView.addView(surfaceView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        initSurfaceView(surfaceView);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setSurface(holder.getSurface());
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnCompletionListener(this);
        try {
            // openFd works only for assets stored uncompressed.
            AssetFileDescriptor afd = mContext.getApplicationContext().getAssets().openFd("ad.mp4");
            // The offset and length are needed because the descriptor refers to the whole packaged
            // file, not just this asset; the descriptor may be closed once setDataSource has
            // returned.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare() is synchronous and blocks the thread running surfaceCreated while the clip
            // is opened. An IOException is only logged, which leaves a blank surface and no
            // completion callback, so the screen does not move on by itself.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // Released here so the decoder and surface are not held after the surface goes away;
            // nulling the field keeps a second destroy from releasing twice.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                mView.show();
                break;
        }
        // Returning false reports the event as not handled; info codes other than the first
        // rendered frame are ignored.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // finishActivity runs only while a view is set.
        if (mView != null)
            mView.finishActivity();
    }
}
