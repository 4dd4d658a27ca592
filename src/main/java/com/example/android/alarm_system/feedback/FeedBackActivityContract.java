/*
 * Pairs the feedback screen's view, which can only be asked to close, with a presenter whose
 * single job is uploading the feedback text.
 */
package com.example.android.alarm_system.feedback;

import com.example.android.alarm_system.base.BasePresenter;
import com.example.android.alarm_system.base.BaseView;

public interface FeedBackActivityContract {
    interface View extends BaseView {
        void finishActivity();
    }

    abstract class Presenter extends BasePresenter<FeedBackActivityContract.View> {
        public abstract void upFeedBack(String content);
    }
}
