/*
 * Binds WebActivity's views on top of the base binding: the constructor looks up web_bottomBar in
 * the source view and stores it in target.mBar, and unbind clears it before the base unbind runs.
 */
package com.example.android.alarm_system.web;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.example.android.alarm_system.R;
import com.example.android.alarm_system.base.BaseWeb2Activity_ViewBinding;
import com.roughike.bottombar.BottomBar;

public class WebActivity_ViewBinding extends BaseWeb2Activity_ViewBinding {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBar = Utils.findRequiredViewAsType(source, R.id.web_bottomBar, "field 'mBar'", BottomBar.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBar = null;

    super.unbind();
  }
}
