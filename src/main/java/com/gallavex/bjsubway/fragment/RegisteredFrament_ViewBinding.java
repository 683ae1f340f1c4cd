/*
 * Finds the registration screen's button, terms text, code view and the code, phone and password
 * inputs by id, and stores them in the fragment's fields. A missing id, or a view of the wrong
 * type, throws IllegalStateException. No click listeners are attached, so btnRegistered, tvTerms
 * and tvCode must be wired by the fragment itself. unbind() nulls all six fields and then target,
 * so it can run only once.
 */
package com.gallavex.bjsubway.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

public class RegisteredFrament_ViewBinding<T extends RegisteredFrament> implements Unbinder {
  protected T target;

  @UiThread
  public RegisteredFrament_ViewBinding(T target, View source) {
    this.target = target;

    // btnRegistered is declared as a Button, so the layout's btn_registered view must be a Button
    // or the cast throws.
    target.btnRegistered = Utils.findRequiredViewAsType(source, R.id.btn_registered, "field 'btnRegistered'", Button.class);
    target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'tvTerms'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnRegistered = null;
    target.tvTerms = null;
    target.tvCode = null;
    target.edtCode = null;
    target.edtPhone = null;
    target.edtPwd = null;

    this.target = null;
  }
}
