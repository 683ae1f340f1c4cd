/*
 * Finds the three required views of the signature screen by id, casts each to its type and stores
 * it in the activity's fields. Each lookup throws IllegalStateException when its id is missing
 * from source. unbind() clears the same fields and drops the target, so a later unbind() call
 * throws.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

/**
 * Written by hand in the form ButterKnife 8 generates: binds the views of SignatureActivity.
 * unbind() may run only once.
 */
public class SignatureActivity_ViewBinding<T extends SignatureActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SignatureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The editText field takes the view with id add_content, and hasnum takes tv_num; the field
    // names differ from the ids.
    target.editText = Utils.findRequiredViewAsType(source, R.id.add_content, "field 'editText'", EditText.class);
    target.hasnum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'hasnum'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText = null;
    target.hasnum = null;
    target.tvRight = null;

    this.target = null;
  }
}
