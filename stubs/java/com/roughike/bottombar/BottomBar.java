/*
 * Stand-in for BottomBar (com.roughike.bottombar): a horizontal bar whose tabs are its child views (the ids are
 * the tab ids). The first tab is selected at start; a tap on another tab selects it and reports it to the
 * select listener, a tap on the selected tab reports a reselect. The selected tab is drawn in the primary colour.
 */
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBar extends LinearLayout {
    private static final int SELECTED = 0xFF1E88E5;
    private static final int UNSELECTED = 0xFF9E9E9E;

    private int current = 0;
    private OnTabSelectListener selectListener;
    private OnTabReselectListener reselectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(v -> selectTabAtPosition(position));
        }
        show();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        this.reselectListener = listener;
    }

    public int getCurrentTabId() {
        return getChildAt(current).getId();
    }

    public void selectTabAtPosition(int position) {
        if (position == current) {
            if (reselectListener != null) reselectListener.onTabReSelected(getCurrentTabId());
            return;
        }
        current = position;
        show();
        if (selectListener != null) selectListener.onTabSelected(getCurrentTabId());
    }

    private void show() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == current);
            if (tab instanceof TextView) ((TextView) tab).setTextColor(i == current ? SELECTED : UNSELECTED);
        }
    }
}
