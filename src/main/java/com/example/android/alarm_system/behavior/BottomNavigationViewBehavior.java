/*
 * Pins a CoordinatorLayout child to the parent's bottom edge and slides it down as an AppBarLayout
 * scrolls away. Layout places the child using a top margin, and changes to the app bar then drive
 * the child's translation.
 */
package com.example.android.alarm_system.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class BottomNavigationViewBehavior extends CoordinatorLayout.Behavior<View> {

    public BottomNavigationViewBehavior() {
        super();
    }

    public BottomNavigationViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // The top margin is set to the parent height minus the child height, so the child ends
        // flush with the bottom; e.g. 1920 - 168 = 1752.
        layoutParams.topMargin = parent.getMeasuredHeight() - child.getMeasuredHeight();
        return super.onLayoutChild(parent, child, layoutDirection);
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Only an AppBarLayout sibling triggers onDependentViewChanged for this child.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).getBehavior();
        int currentPx = behavior.getTopAndBottomOffset();
        int parentViewHeight = dependency.getMeasuredHeight();
        int childViewHeight = child.getMeasuredHeight();
        // Hide the bottom view in proportion to how far the app bar has scrolled away
        int noShowDp = -(currentPx * childViewHeight / parentViewHeight);
        // Example: offset -200, child 168, app bar 400 gives -(-200 * 168 / 400) = 84 px down.
        // Integer division truncates the result.
        ViewCompat.setTranslationY(child, noShowDp);
        // Returning false reports that the child's size and layout position were not changed; only
        // its translation moved.
        return false;
    }
}
