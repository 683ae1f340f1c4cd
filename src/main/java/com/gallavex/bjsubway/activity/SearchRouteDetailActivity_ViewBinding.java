/*
 * Looks up six required views of the route-detail screen by id, casts each to its type and stores
 * it in the activity's fields, then sends taps on the ib_left view to the activity's onClick. The
 * views must already be in source, because every lookup throws IllegalStateException when its id
 * is missing. unbind() later nulls the same fields and removes the listener.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

/**
 * Written by hand in the form ButterKnife 8 generates: binds the views of SearchRouteDetailActivity and wires its clicks.
 * unbind() may run only once.
 */
public class SearchRouteDetailActivity_ViewBinding<T extends SearchRouteDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener, since the activity has no field for this
   * view.
   */
  private View viewIbLeft;

  @UiThread
  public SearchRouteDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.slidingDrawer = Utils.findRequiredViewAsType(source, R.id.slidingDrawer, "field 'slidingDrawer'", SlidingDrawer.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    // The description names the method, so a missing ib_left view reports that onClick could not
    // be wired.
    view = Utils.findRequiredView(source, R.id.ib_left, "method 'onClick'");
    viewIbLeft = view;
    // The debouncing listener ignores further clicks until a posted re-enable runs, so a fast
    // double tap reaches onClick once.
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
    // A second unbind() finds target already null and throws here instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvChange = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.rvList = null;
    target.slidingDrawer = null;
    target.mWebView = null;

    viewIbLeft.setOnClickListener(null);
    viewIbLeft = null;

    this.target = null;
  }
}
