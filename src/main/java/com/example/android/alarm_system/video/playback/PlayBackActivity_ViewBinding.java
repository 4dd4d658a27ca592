/*
 * Finds the player and timeline views by id under a root view and stores them in the activity's
 * fields; unbind clears both fields again. Each binding works for a single unbind.
 */
package com.example.android.alarm_system.video.playback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.alarm_system.R;
import com.example.android.alarm_system.video.timeshaftbar.TimerShaftBar;
import com.ezvizuikit.open.EZUIPlayer;

public class PlayBackActivity_ViewBinding implements Unbinder {
  private PlayBackActivity target;

  @UiThread
  public PlayBackActivity_ViewBinding(PlayBackActivity target) {
    // With no root view given, the window's decor view is used as the root of the search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayBackActivity_ViewBinding(PlayBackActivity target, View source) {
    this.target = target;

    // The lookup throws instead of returning null when the id is missing or the view has another
    // type, and the quoted field name appears in that error.
    target.mEZUIPlayer = Utils.findRequiredViewAsType(source, R.id.player_ui, "field 'mEZUIPlayer'", EZUIPlayer.class);
    target.mTimerShaftBar = Utils.findRequiredViewAsType(source, R.id.timershaft_bar, "field 'mTimerShaftBar'", TimerShaftBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayBackActivity target = this.target;
    // A second unbind throws. The target is cleared before the fields are nulled, so the binding
    // cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEZUIPlayer = null;
    target.mTimerShaftBar = null;
  }
}
