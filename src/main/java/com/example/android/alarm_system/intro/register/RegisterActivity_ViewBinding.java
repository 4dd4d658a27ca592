/*
 * Connects RegisterActivity's ButterKnife fields and click handlers to views under a root view,
 * and undoes that in unbind. The code button, the login link and the submit button all forward
 * through debouncing listeners to the activity's single onClick, which tells them apart by view
 * id. Each view with a listener is also kept in a field of its own, so unbind can remove the
 * listener after it has cleared the activity's references.
 */
package com.example.android.alarm_system.intro.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.alarm_system.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View btnCodeView;

  private View loginPwdView;

  private View btnView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.register_et_user, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.register_et_code, "field 'etCode'", EditText.class);
    // One lookup both fills btnCode and receives the click listener; a missing id raises an error
    // quoting this description.
    view = Utils.findRequiredView(source, R.id.register_btn_code, "field 'btnCode' and method 'onClick'");
    target.btnCode = Utils.castView(view, R.id.register_btn_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The login link is handled the same way: it fills tvLogin and forwards clicks to onClick.
    view = Utils.findRequiredView(source, R.id.register_tv_login_pwd, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.register_tv_login_pwd, "field 'tvLogin'", TextView.class);
    loginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The submit button has no field on the activity; it is looked up only to attach onClick.
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'onClick'");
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
    RegisterActivity target = this.target;
    // Clearing target on the first call makes any second unbind throw instead of acting on a stale
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.btnCode = null;
    target.tvLogin = null;

    // Listeners are detached last, through the views kept here, because the activity's fields have
    // already been set to null above.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    loginPwdView.setOnClickListener(null);
    loginPwdView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
