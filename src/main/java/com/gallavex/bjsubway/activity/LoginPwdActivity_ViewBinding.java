/*
 * Binds the password-reset screen's button, phone, new-password and code inputs, and code text
 * into the activity's fields. It also routes clicks on the root view itself to the activity's
 * onClick. unbind() nulls the fields and removes that click listener. Each field lookup throws if
 * its id is missing or the view's class differs. The constructor belongs on the UI thread.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

/**
 * Written by hand in the form ButterKnife 8 generates: binds the views of LoginPwdActivity and wires its clicks.
 * unbind() may run only once.
 */
public class LoginPwdActivity_ViewBinding<T extends LoginPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the view that got the click listener, so unbind can detach it; the activity holds no
   * field for it.
   */
  private View viewSource;

  @UiThread
  public LoginPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.resetPwd = Utils.findRequiredViewAsType(source, R.id.btn_pwd, "field 'resetPwd'", Button.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'edtPwd'", EditText.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    // The listener goes on the root view that was passed in, not on a child found by id.
    // target.onClick therefore receives the root view as its argument.
    view = source;
    viewSource = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.resetPwd = null;
    target.edtPhone = null;
    target.edtPwd = null;
    target.edtCode = null;
    target.tvCode = null;

    // Removes the anonymous listener, which refers to the activity, before the reference to the
    // view is dropped.
    viewSource.setOnClickListener(null);
    viewSource = null;

    this.target = null;
  }
}
