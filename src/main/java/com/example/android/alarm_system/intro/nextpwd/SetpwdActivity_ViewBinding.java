/*
 * Connects SetpwdActivity's ButterKnife fields and click handlers to views under a root view, and
 * undoes that in unbind. The login link and the submit button both forward through debouncing
 * listeners to the activity's single onClick, which switches on the view id. The clickable views
 * are also kept in fields of their own, so unbind can remove their listeners after it has cleared
 * the target's references.
 */
package com.example.android.alarm_system.intro.nextpwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.alarm_system.R;

public class SetpwdActivity_ViewBinding implements Unbinder {
  private SetpwdActivity target;

  private View loginPwdView;

  private View btnView;

  @UiThread
  public SetpwdActivity_ViewBinding(SetpwdActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetpwdActivity_ViewBinding(final SetpwdActivity target, View source) {
    this.target = target;

    View view;
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.setpwd_et_pwd, "field 'etPwd'", EditText.class);
    target.etNextPwd = Utils.findRequiredViewAsType(source, R.id.setpwd_et_next_pwd, "field 'etNextPwd'", EditText.class);
    // One lookup fills the tvLogin field and also receives the click listener; the description
    // names both uses in the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.setpwd_tv_login_pwd, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.setpwd_tv_login_pwd, "field 'tvLogin'", TextView.class);
    loginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The submit button has no field on the activity; it is looked up only to attach onClick.
    view = Utils.findRequiredView(source, R.id.setpwd_btn, "method 'onClick'");
    btnView = view;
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
    SetpwdActivity target = this.target;
    // Clearing target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.etNextPwd = null;
    target.tvLogin = null;

    loginPwdView.setOnClickListener(null);
    loginPwdView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
