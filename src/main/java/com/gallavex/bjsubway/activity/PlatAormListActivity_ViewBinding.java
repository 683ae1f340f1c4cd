/*
 * Binds the key input into the activity and routes clicks on the search text, delete icon and back
 * button to the activity's single onClick(View). That method must tell the three apart, for
 * example by view id. Only etKey becomes a field of the activity. unbind() nulls etKey and
 * detaches all three listeners. A missing id makes the constructor throw.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

/**
 * Written by hand in the form ButterKnife 8 generates: binds the views of PlatAormListActivity and wires its clicks.
 * unbind() may run only once.
 */
public class PlatAormListActivity_ViewBinding<T extends PlatAormListActivity> implements Unbinder {
  protected T target;

  /**
   * These three views are held here only so unbind can remove their listeners, since the activity
   * keeps no fields for them.
   */
  private View viewTvSearch;
  private View viewIvDelete;
  private View viewIbLeft;

  @UiThread
  public PlatAormListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    // findRequiredView is used without a cast because only the listener is attached; the view is
    // not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    viewTvSearch = view;
    // Debounced, so a rapid second tap before the main thread re-enables clicks is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.ib_left, "method 'onClick'");
    viewIbLeft = view;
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
    // Throws on a repeated unbind, because this.target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etKey = null;

    // Each listener is removed before its reference is dropped, so the views stop pointing back at
    // the activity.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewIbLeft.setOnClickListener(null);
    viewIbLeft = null;

    this.target = null;
  }
}
