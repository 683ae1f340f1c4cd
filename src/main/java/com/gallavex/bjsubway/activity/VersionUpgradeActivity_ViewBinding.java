/*
 * Finds the three required views of the version-upgrade screen by id, casts each to its type and
 * stores it in the activity's fields. A missing id, or a view of another type, throws
 * IllegalStateException. unbind() nulls them and clears target, so it works only once.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

/**
 * Written by hand in the form ButterKnife 8 generates: binds the views of VersionUpgradeActivity.
 * unbind() may run only once.
 */
public class VersionUpgradeActivity_ViewBinding<T extends VersionUpgradeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VersionUpgradeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tv_uCode = Utils.findRequiredViewAsType(source, R.id.tv_uCode, "field 'tv_uCode'", TextView.class);
    // bt_save is bound only as a field; no click listener is attached here, so any click wiring
    // must happen in the activity.
    target.bt_save = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'bt_save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCode = null;
    target.tv_uCode = null;
    target.bt_save = null;

    this.target = null;
  }
}
