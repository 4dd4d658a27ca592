/*
 * Binds BaseWeb2Activity's frame by looking it up with id web_cl. unbind clears the field and
 * refuses a second call.
 */
package com.example.android.alarm_system.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.alarm_system.R;

public class BaseWebActivity_ViewBinding implements Unbinder {
  private BaseWeb2Activity target;

  @UiThread
  public BaseWebActivity_ViewBinding(BaseWeb2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebActivity_ViewBinding(BaseWeb2Activity target, View source) {
    this.target = target;

    // The required lookup throws if the given root has no FrameLayout with id web_cl.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.web_cl, "field 'mLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWeb2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.mLayout = null;
  }
}
