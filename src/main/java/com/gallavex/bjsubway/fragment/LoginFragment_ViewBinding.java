/*
 * Finds the login screen's phone and password fields and its three clickable views, stores them in
 * the fragment's fields, and routes every click to the fragment's single onClick. Because all
 * three share onClick, the fragment must tell them apart by the clicked view's id. A missing view,
 * or one of the wrong type, throws IllegalStateException. unbind() nulls the fields, removes the
 * three listeners and clears target, so it can run only once.
 */
package com.gallavex.bjsubway.fragment;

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

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  /**
   * This field and the next two keep the clickable views apart from the fragment's fields, so
   * unbind() can still remove their listeners after those fields are nulled.
   */
  private View view_btn_login;

  private View view_tv_registered;

  private View view_tv_forget_pwd;

  @UiThread
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    // The view is found first and cast in a second step, so one lookup serves both the btnLogin
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view_btn_login = view;
    // Each listener is a debouncing one: after a click, further clicks are ignored until a posted
    // re-enable runs, so a quick double tap on login sends one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_registered, "field 'tvRegistered' and method 'onClick'");
    target.tvRegistered = Utils.castView(view, R.id.tv_registered, "field 'tvRegistered'", TextView.class);
    view_tv_registered = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    view_tv_forget_pwd = view;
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

    target.edtPhone = null;
    target.edtPwd = null;
    target.btnLogin = null;
    target.tvRegistered = null;
    target.tvForgetPwd = null;

    // The listeners are removed through the kept views, since the target's fields were nulled just
    // above.
    view_btn_login.setOnClickListener(null);
    view_btn_login = null;
    view_tv_registered.setOnClickListener(null);
    view_tv_registered = null;
    view_tv_forget_pwd.setOnClickListener(null);
    view_tv_forget_pwd = null;

    this.target = null;
  }
}
