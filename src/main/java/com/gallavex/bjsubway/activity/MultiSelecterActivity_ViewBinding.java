/*
 * Connects MultiSelecterActivity's back button to its ButtonClick method and later undoes that
 * link. The constructor looks up imbtn_back, failing if it is absent, and forwards clicks through
 * a debouncing listener; unbind clears the listener and both references, and a second unbind
 * throws IllegalStateException.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

public class MultiSelecterActivity_ViewBinding<T extends MultiSelecterActivity> implements Unbinder {
  protected T target;

  private View imbtnBackView;

  @UiThread
  public MultiSelecterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imbtn_back, "method 'ButtonClick'");
    imbtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButtonClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    imbtnBackView.setOnClickListener(null);
    imbtnBackView = null;

    this.target = null;
  }
}
