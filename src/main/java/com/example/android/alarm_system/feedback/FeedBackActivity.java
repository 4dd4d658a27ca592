/*
 * Lets the user type feedback and submit it: the button click passes the raw text to the
 * presenter, which checks and uploads it and, on a success reply, calls finishActivity to close
 * this screen.
 */
package com.example.android.alarm_system.feedback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.alarm_system.R;
import com.example.android.alarm_system.base.BaseActivity;

public class FeedBackActivity extends BaseActivity<FeedBackActivityPresenter> implements FeedBackActivityContract.View {
    @BindView(R.id.feedbook_et)
    EditText editText;

    @Override
    protected int setlayoutResID() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        toolBarTitle("意见反馈");
    }

    /**
     * Attaches this view so the presenter's reply handling can reach finishActivity.
     */
    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @OnClick(R.id.feedbook_btn)
    public void onClick() {
        mPresenter.upFeedBack(editText.getText().toString());
    }


    @Override
    public void finishActivity() {
        finish();
    }
}
