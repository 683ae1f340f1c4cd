/*
 * Binds two image views and two checkboxes of the login screen into the activity's fields and
 * releases them in unbind(). Any lookup fails with an exception if the id is absent or the view's
 * class does not match. Construction is meant for the UI thread.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

/**
 * Written by hand in the form ButterKnife 8 generates: binds the views of LoginActivity.
 * unbind() may run only once.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.iv_icon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'iv_icon2'", ImageView.class);
    target.mCbLeft = Utils.findRequiredViewAsType(source, R.id.cb_left, "field 'mCbLeft'", CheckBox.class);
    target.mCbRight = Utils.findRequiredViewAsType(source, R.id.cb_right, "field 'mCbRight'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind per binding is allowed: after the first, this.target is null and this check
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields lets the views be released while the activity object lives on.
    target.iv_icon = null;
    target.iv_icon2 = null;
    target.mCbLeft = null;
    target.mCbRight = null;

    this.target = null;
  }
}
