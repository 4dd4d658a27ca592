/*
 * Butter Knife binding for DeviceFragment. The constructor looks up the list, button, radio and
 * total label in the fragment's view. It wires both the button and the constraint area to the
 * fragment's onClick, which tells them apart by view id. unbind clears the fields and the
 * listeners.
 */
package com.example.android.alarm_system.mine.device.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.alarm_system.R;

public class DeviceFragment_ViewBinding implements Unbinder {
  private DeviceFragment target;

  private View constraintView;

  private View btnView;

  @UiThread
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyc = Utils.findRequiredViewAsType(source, R.id.device_fragment_rv, "field 'mRecyc'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.device_fragment_btn, "field 'mBtn' and method 'onClick'");
    target.mBtn = Utils.castView(view, R.id.device_fragment_btn, "field 'mBtn'", Button.class);
    btnView = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // runs, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRadio = Utils.findRequiredViewAsType(source, R.id.device_fragment_radio, "field 'mRadio'", RadioButton.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.device_fragment_tv, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.constraint, "method 'onClick'");
    // The constraint area gets only a click listener and no field; the view is kept so that unbind
    // can remove the listener.
    constraintView = view;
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
    DeviceFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyc = null;
    target.mBtn = null;
    target.mRadio = null;
    target.tvMoney = null;

    // The listeners are removed so the views no longer hold the fragment after unbinding.
    btnView.setOnClickListener(null);
    btnView = null;
    constraintView.setOnClickListener(null);
    constraintView = null;
  }
}
