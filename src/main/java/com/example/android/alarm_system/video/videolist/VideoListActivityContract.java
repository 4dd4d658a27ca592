/*
 * Pairs the video-list presenter, which owns the list adapter and the fetch, with a view that is
 * only told when a fetch has finished.
 */
package com.example.android.alarm_system.video.videolist;

import android.support.v7.widget.RecyclerView;

import com.example.android.alarm_system.base.BasePresenter;
import com.example.android.alarm_system.base.BaseView;

public interface VideoListActivityContract {

    abstract class Presenter extends BasePresenter<View> {

        abstract void bindRecyclerView(RecyclerView view);

        abstract void getData(String alarm, String identifier);
    }

    interface View extends BaseView {

        void onFinish();
    }
}
