/*
 * Binds SearchActivity's annotated fields and click method. The constructor finds the views in the
 * given source (by default the window's decor view), assigns mEt and mRv, and routes search button
 * clicks to onClick. unbind clears those fields and the listener, and it may run only once.
 */
package com.example.android.alarm_system.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.alarm_system.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View searchBtnView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view has another type; the string names the
    // field in that error.
    target.mEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mEt'", EditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onClick'");
    searchBtnView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap sends one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt = null;
    target.mRv = null;

    // The listener holds target, so it is removed to drop that reference.
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
