/*
 * Connects the profile screen's five row views to its fields by id and routes taps on every one of
 * them to its single onClick method. The one-argument constructor searches the activity's window
 * decor view, and both constructors are marked for the UI thread. Each row view is also kept in a
 * field here so that unbind can remove its listener. unbind nulls the activity's fields and
 * detaches all five listeners.
 */
package com.example.android.alarm_system.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.alarm_system.R;

public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  private View headViewClick;
  private View nameViewClick;
  private View sexViewClick;
  private View dateViewClick;
  private View signViewClick;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.mine_head, "field 'headView' and method 'onClick'");
    target.headView = view;
    headViewClick = view;
    // The debouncing listener passes the tapped view on, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_name, "field 'nameView' and method 'onClick'");
    target.nameView = view;
    nameViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_sex, "field 'sexView' and method 'onClick'");
    target.sexView = view;
    sexViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_date, "field 'dateView' and method 'onClick'");
    target.dateView = view;
    dateViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_s, "field 'signView' and method 'onClick'");
    target.signView = view;
    signViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any repeat unbind fail at the check above.
    this.target = null;

    target.headView = null;
    target.nameView = null;
    target.sexView = null;
    target.dateView = null;
    target.signView = null;

    // Removing each listener drops its reference to the activity held through the captured target.
    headViewClick.setOnClickListener(null);
    headViewClick = null;
    nameViewClick.setOnClickListener(null);
    nameViewClick = null;
    sexViewClick.setOnClickListener(null);
    sexViewClick = null;
    dateViewClick.setOnClickListener(null);
    dateViewClick = null;
    signViewClick.setOnClickListener(null);
    signViewClick = null;
  }
}
