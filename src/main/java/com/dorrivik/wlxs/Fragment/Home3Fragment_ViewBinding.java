/*
 * Binds nine views of the Home3Fragment layout to the fragment's fields and later clears them. The
 * constructor looks up each view by id in source and keeps target so unbind can reach it. unbind
 * may run only once, and after it the fields are null.
 */
package com.dorrivik.wlxs.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.wlxs.R;

import io.rong.imkit.widget.AsyncImageView;

public class Home3Fragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private Home3Fragment target;

  @UiThread
  public Home3Fragment_ViewBinding(Home3Fragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has a different type, and the
    // quoted field name appears in that error.
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.rcLeft = Utils.findRequiredViewAsType(source, R.id.rc_left, "field 'rcLeft'", AsyncImageView.class);
    target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
    target.rcItem1 = Utils.findRequiredViewAsType(source, R.id.rc_item1, "field 'rcItem1'", FrameLayout.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    target.tvTimeMessage = Utils.findRequiredViewAsType(source, R.id.tv_time_message, "field 'tvTimeMessage'", TextView.class);
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
    target.rcContent = Utils.findRequiredViewAsType(source, R.id.rc_content, "field 'rcContent'", LinearLayout.class);
    target.rlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Home3Fragment target = this.target;
    // A second call to unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call hits the guard above.
    this.target = null;

    target.ivSetting = null;
    target.rcLeft = null;
    target.tvMessageNum = null;
    target.rcItem1 = null;
    target.tvMessageTitle = null;
    target.tvTimeMessage = null;
    target.tvMessageContent = null;
    target.rcContent = null;
    target.rlMessage = null;
  }
}
