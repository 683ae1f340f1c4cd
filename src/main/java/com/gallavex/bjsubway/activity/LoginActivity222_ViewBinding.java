/*
 * Looks up the login screen's back button, title text, and phone and password inputs in the root
 * view and assigns them to the activity's fields. unbind() nulls them again. A missing id or a
 * view of the wrong class makes the constructor throw. Construction belongs on the UI thread.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

/**
 * Written by hand in the form ButterKnife 8 generates: binds the views of LoginActivity222.
 * unbind() may run only once.
 */
public class LoginActivity222_ViewBinding<T extends LoginActivity222> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity222_ViewBinding(final T target, View source) {
    this.target = target;

    target.ibLeft = Utils.findRequiredViewAsType(source, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind: the first call nulls this.target at its end, so the second
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibLeft = null;
    target.tvCenter = null;
    target.edtPhone = null;
    target.edtPwd = null;

    // Cleared last so that the null check above stays the single marker of an already-unbound
    // binding.
    this.target = null;
  }
}
