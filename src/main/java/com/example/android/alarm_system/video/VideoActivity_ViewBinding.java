/*
 * ButterKnife binding for VideoActivity. The constructor finds player_ui in the given root, which
 * is the window's decor view by default, and stores it in mEZUIPlayer. unbind clears that field
 * again.
 */
package com.example.android.alarm_system.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.alarm_system.R;
import com.ezvizuikit.open.EZUIPlayer;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    // Throws when player_ui is missing or is not an EZUIPlayer, and names the field in the
    // message.
    target.mEZUIPlayer = Utils.findRequiredViewAsType(source, R.id.player_ui, "field 'mEZUIPlayer'", EZUIPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // A second unbind fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEZUIPlayer = null;
  }
}
