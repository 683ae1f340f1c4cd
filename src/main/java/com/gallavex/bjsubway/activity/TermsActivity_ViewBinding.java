package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

/**
 * Written by hand in the form ButterKnife 8 generates: binds the views of TermsActivity.
 * unbind() may run only once.
 */
public class TermsActivity_ViewBinding<T extends TermsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TermsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.wbWebview = Utils.findRequiredViewAsType(source, R.id.wb_webview, "field 'wbWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wbWebview = null;

    this.target = null;
  }
}
