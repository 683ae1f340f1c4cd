/*
 * Binds the view fields of a CenterFragment to views found by ID under a given root view, and
 * clears them again on unbind. The constructor must run after the layout is inflated. Each lookup
 * goes through Butter Knife's findRequiredViewAsType, which fails if the ID is absent or the view
 * is not of the requested class. unbind() nulls every field it set, so the fragment stops holding
 * views, and then drops its own target reference.
 */
package com.gallavex.bjsubway.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.core.view.CircleImageView;
import com.gallavex.bjsubway.R;

public class CenterFragment_ViewBinding<T extends CenterFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CenterFragment_ViewBinding(T target, View source) {
    // The target is kept so unbind() can reach the same fragment's fields later.
    this.target = target;

    target.rlOrdinary = Utils.findRequiredViewAsType(source, R.id.rl_ordinary, "field 'rlOrdinary'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.rlPush = Utils.findRequiredViewAsType(source, R.id.rl_push, "field 'rlPush'", RelativeLayout.class);
    target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    target.rlSubwayhotline = Utils.findRequiredViewAsType(source, R.id.rl_subwayhotline, "field 'rlSubwayhotline'", RelativeLayout.class);
    target.rlFeedback = Utils.findRequiredViewAsType(source, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    target.rlUpgrade = Utils.findRequiredViewAsType(source, R.id.rl_upgrade, "field 'rlUpgrade'", RelativeLayout.class);
    target.rlAboutUs = Utils.findRequiredViewAsType(source, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    // The field named llLogin is filled from the rl_avatar_icon ID and typed as a RelativeLayout.
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.rl_avatar_icon, "field 'llLogin'", RelativeLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cacheSize, "field 'tvCacheSize'", TextView.class);
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() on the same binder finds target null and throws, so each binder can be
    // unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlOrdinary = null;
    target.ivAvatar = null;
    target.rlPush = null;
    target.rlClearCache = null;
    target.rlSubwayhotline = null;
    target.rlFeedback = null;
    target.rlUpgrade = null;
    target.rlAboutUs = null;
    target.llLogin = null;
    target.tvUserName = null;
    target.tvNickname = null;
    target.tvCacheSize = null;
    target.ivOne = null;

    // Clearing the reference is what makes a repeated unbind() detectable.
    this.target = null;
  }
}
