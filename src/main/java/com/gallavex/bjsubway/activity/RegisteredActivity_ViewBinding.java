/*
 * Binds the registration screen's two checkboxes and two image views into the activity's fields
 * and clears them in unbind(). Each lookup throws if its id is absent or the view's class differs.
 * The constructor is meant for the UI thread, and overrides of unbind must call super.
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
 * Written by hand in the form ButterKnife 8 generates: binds the views of RegisteredActivity.
 * unbind() may run only once.
 */
public class RegisteredActivity_ViewBinding<T extends RegisteredActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RegisteredActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mCbLeft = Utils.findRequiredViewAsType(source, R.id.cb_left, "field 'mCbLeft'", CheckBox.class);
    target.mCbRight = Utils.findRequiredViewAsType(source, R.id.cb_right, "field 'mCbRight'", CheckBox.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.iv_icon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'iv_icon2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds this.target already null and throws, so the activity must call it
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Field order here need not match the binding order; each field is simply set back to null.
    target.mCbLeft = null;
    target.mCbRight = null;
    target.iv_icon = null;
    target.iv_icon2 = null;

    this.target = null;
  }
}
