/*
 * Finds the new-volunteer form's verification-code view and its code and password inputs by id,
 * and stores them in the fragment's fields. A missing id throws IllegalStateException. unbind()
 * nulls all three fields and clears target, so a second call throws.
 */
package com.gallavex.bjsubway.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

public class NewVolunteerFragment_ViewBinding<T extends NewVolunteerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewVolunteerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // verificationCode is a TextView with no listener attached here, so any tap handling on it
    // belongs to the fragment.
    target.verificationCode = Utils.findRequiredViewAsType(source, R.id.verification_Code, "field 'verificationCode'", TextView.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.verificationCode = null;
    target.edtCode = null;
    target.edtPwd = null;

    this.target = null;
  }
}
