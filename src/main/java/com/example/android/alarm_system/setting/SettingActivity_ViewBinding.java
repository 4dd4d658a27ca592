/*
 * Finds the five setting rows in a source view and stores each one in a SettingActivity field. It
 * also gives each row a debounced click listener that forwards to the activity's single onClick.
 * The binding keeps its own reference to every clickable view, so unbind can clear the activity
 * fields and remove the listeners. unbind may run only once.
 */
package com.example.android.alarm_system.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.alarm_system.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private SettingActivity target;

  private View weClickView;
  private View versionClickView;
  private View helpClickView;
  private View pwdClickView;
  private View outClickView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error that findRequiredView throws when the id is not
    // in the layout.
    view = Utils.findRequiredView(source, R.id.setting_we, "field 'weView' and method 'onClick'");
    target.weView = view;
    weClickView = view;
    // The debouncing listener drops repeat clicks that come in quick succession. Every row
    // forwards to the same onClick, which tells the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_version, "field 'versionView' and method 'onClick'");
    target.versionView = view;
    versionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_help, "field 'helpView' and method 'onClick'");
    target.helpView = view;
    helpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_change_pwd, "field 'pwdView' and method 'onClick'");
    target.pwdView = view;
    pwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_out, "field 'outView' and method 'onClick'");
    target.outView = view;
    outClickView = view;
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
    // Copies target into a local first, because the field is nulled right away as the cleared
    // marker.
    SettingActivity target = this.target;
    // A second call to unbind fails here instead of hitting null click views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weView = null;
    target.versionView = null;
    target.helpView = null;
    target.pwdView = null;
    target.outView = null;

    // Removing each listener releases the anonymous listener, which holds a reference to the
    // activity.
    weClickView.setOnClickListener(null);
    weClickView = null;
    versionClickView.setOnClickListener(null);
    versionClickView = null;
    helpClickView.setOnClickListener(null);
    helpClickView = null;
    pwdClickView.setOnClickListener(null);
    pwdClickView = null;
    outClickView.setOnClickListener(null);
    outClickView = null;
  }
}
