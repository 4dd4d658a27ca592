/*
 * Connects ActivateDeviceActivity's fields to the views of its layout by id, and routes clicks on
 * the location button, the activate button and the second type text to the activity's onClick. The
 * constructor fills every field at once, so it must run after the layout is set, and a missing id
 * or a view of the wrong class fails right there. unbind reverses all of it and may be called only
 * once.
 */
package com.example.android.alarm_system.code.activate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.example.android.alarm_system.R;

public class ActivateDeviceActivity_ViewBinding implements Unbinder {
  private ActivateDeviceActivity target;

  private View viewBtnLocation;

  private View viewBtnActive;

  private View viewTvType2;

  @UiThread
  public ActivateDeviceActivity_ViewBinding(ActivateDeviceActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivateDeviceActivity_ViewBinding(final ActivateDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.tvType = Utils.findRequiredViewAsType(source, R.id.activate_device_tv_type, "field 'tvType'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.activate_device_tv_num, "field 'tvNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.activate_device_tv_time, "field 'tvTime'", TextView.class);
    target.edRemark = Utils.findRequiredViewAsType(source, R.id.activate_device_ed_remark, "field 'edRemark'", EditText.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.activate_device_tv_location, "field 'tvLocation'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mmap, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.activate_device_btn_location, "field 'btnLocation' and method 'onClick'");
    target.btnLocation = Utils.castView(view, R.id.activate_device_btn_location, "field 'btnLocation'", Button.class);
    viewBtnLocation = view;
    // The debouncing listener drops further clicks until the first has been handled, so a fast
    // double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activate_device_btn_active, "field 'btnActive' and method 'onClick'");
    target.btnActive = Utils.castView(view, R.id.activate_device_btn_active, "field 'btnActive'", Button.class);
    viewBtnActive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.activate_device_tv_type_name, "field 'tvTypeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activate_device_tv_type2, "field 'tvType2' and method 'onClick'");
    target.tvType2 = Utils.castView(view, R.id.activate_device_tv_type2, "field 'tvType2'", TextView.class);
    viewTvType2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.activate_device_tv_time2, "field 'tvTime2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivateDeviceActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvNum = null;
    target.tvTime = null;
    target.edRemark = null;
    target.tvLocation = null;
    target.mapView = null;
    target.btnLocation = null;
    target.btnActive = null;
    target.tvTypeName = null;
    target.tvType2 = null;
    target.tvTime2 = null;

    // Removes the listeners from the kept views so that they no longer reach the activity through
    // them.
    viewBtnLocation.setOnClickListener(null);
    viewBtnLocation = null;
    viewBtnActive.setOnClickListener(null);
    viewBtnActive = null;
    viewTvType2.setOnClickListener(null);
    viewTvType2 = null;
  }
}
