/*
 * Wires RenewActivity's view fields and click handler to its layout. The constructor looks up
 * three views by id, failing if any is missing, and puts debouncing listeners on renew_btn and
 * constraint that forward to onClick; unbind undoes all of it once.
 */
package com.example.android.alarm_system.renew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.alarm_system.R;

public class RenewActivity_ViewBinding implements Unbinder {
  private RenewActivity target;

  /**
   * Kept so unbind can detach the listener later.
   */
  private View renewBtnView;

  private View constraintView;

  @UiThread
  public RenewActivity_ViewBinding(RenewActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenewActivity_ViewBinding(final RenewActivity target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.renew_rv, "field 'mRv'", RecyclerView.class);
    target.mRadio = Utils.findRequiredViewAsType(source, R.id.renew_radio, "field 'mRadio'", RadioButton.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.renew_tv, "field 'mTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.renew_btn, "method 'onClick'");
    renewBtnView = view;
    // The debouncing listener ignores clicks arriving right after another, so a quick double tap
    // does not call pay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint, "method 'onClick'");
    constraintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RenewActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRadio = null;
    target.mTv = null;

    // Listeners are removed so these views no longer hold the activity they forward to.
    renewBtnView.setOnClickListener(null);
    renewBtnView = null;
    constraintView.setOnClickListener(null);
    constraintView = null;
  }
}
