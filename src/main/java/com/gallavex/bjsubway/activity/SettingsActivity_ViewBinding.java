/*
 * Binds SettingsActivity's seven view fields to their layout ids and clears them again on unbind.
 * The constructor must run after the target's views exist in source. unbind may be called only
 * once, because it drops its target reference at the end.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // quoted field name appears in that error.
    target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    target.rl_upgrade = Utils.findRequiredViewAsType(source, R.id.rl_upgrade, "field 'rl_upgrade'", RelativeLayout.class);
    target.rl_subwayhotline = Utils.findRequiredViewAsType(source, R.id.rl_subwayhotline, "field 'rl_subwayhotline'", RelativeLayout.class);
    target.rlAboutUs = Utils.findRequiredViewAsType(source, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    target.rl_feedback = Utils.findRequiredViewAsType(source, R.id.rl_feedback, "field 'rl_feedback'", RelativeLayout.class);
    target.bntLogin = Utils.findRequiredViewAsType(source, R.id.bnt_login, "field 'bntLogin'", Button.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cacheSize, "field 'tvCacheSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlClearCache = null;
    target.rl_upgrade = null;
    target.rl_subwayhotline = null;
    target.rlAboutUs = null;
    target.rl_feedback = null;
    target.bntLogin = null;
    target.tvCacheSize = null;

    // Dropping the reference keeps the binding from holding on to the activity after unbind.
    this.target = null;
  }
}
