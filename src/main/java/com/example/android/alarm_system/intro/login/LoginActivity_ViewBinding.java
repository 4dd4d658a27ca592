/*
 * Binds LoginActivity's two text fields, login button and video surface from its view tree and
 * sends clicks on the button and the three links to one onClick, which tells them apart by view
 * id. unbind reverses every assignment and listener.
 */
package com.example.android.alarm_system.intro.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.alarm_system.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the bindings as released.
   */
  private LoginActivity target;

  /**
   * Each clickable view is kept so unbind can remove the listener set on it.
   */
  private View loginBtnView;

  private View regView;

  private View forgetPwdView;

  private View weChatView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etUser = Utils.findRequiredViewAsType(source, R.id.login_et_user, "field 'etUser'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.login_et_pwd, "field 'etPwd'", EditText.class);
    // The login button is both a field and a click target, so it is looked up once and then cast
    // to Button, failing if the view has another type.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.login_btn, "field 'btnLogin'", Button.class);
    loginBtnView = view;
    // Debounced listeners drop rapid repeat taps; each passes the tapped view so onClick can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSv = Utils.findRequiredViewAsType(source, R.id.login_sv, "field 'mSv'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.login_tv_reg, "method 'onClick'");
    regView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_forget_pwd, "method 'onClick'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_weChat, "method 'onClick'");
    weChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUser = null;
    target.etPwd = null;
    target.btnLogin = null;
    target.mSv = null;

    // Listeners are removed before the references are dropped so the views stop holding callbacks
    // into the activity.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    regView.setOnClickListener(null);
    regView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    weChatView.setOnClickListener(null);
    weChatView = null;
  }
}
