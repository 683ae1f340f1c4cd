/*
 * Binds the route-search screen's start and end inputs, four image views and result list into the
 * activity. Clicks on the two end-point icons, the search text and the back arrow go to the
 * activity's single onClick(View). The two icons iv1 and iv2 are both fields and click targets.
 * The search text and back arrow have only listeners. unbind() nulls the seven fields and removes
 * the four listeners. Lookups throw on a missing id or wrong view class.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

/**
 * Written by hand in the form ButterKnife 8 generates: binds the views of SearchRouteActivity and wires its clicks.
 * unbind() may run only once.
 */
public class SearchRouteActivity_ViewBinding<T extends SearchRouteActivity> implements Unbinder {
  /**
   * this.target is the only link back to the activity; it is nulled by unbind, which is what makes
   * a second unbind fail.
   */
  protected T target;

  /**
   * The four clickable views are held only so unbind can detach their listeners.
   */
  private View viewIv1;
  private View viewIv2;
  private View viewTvSearch;
  private View viewIvBack1;

  @UiThread
  public SearchRouteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etStart = Utils.findRequiredViewAsType(source, R.id.et_start, "field 'etStart'", EditText.class);
    target.etEnd = Utils.findRequiredViewAsType(source, R.id.et_end, "field 'etEnd'", EditText.class);
    target.iv11 = Utils.findRequiredViewAsType(source, R.id.iv_11, "field 'iv11'", ImageView.class);
    target.iv22 = Utils.findRequiredViewAsType(source, R.id.iv_22, "field 'iv22'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // A single lookup serves both the iv1 field and its listener. castView throws if the view is
    // not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_1, "field 'iv1' and method 'onClick'");
    target.iv1 = Utils.castView(view, R.id.iv_1, "field 'iv1'", ImageView.class);
    viewIv1 = view;
    // Debounced forwarding to the shared onClick; the activity tells the icons apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv2' and method 'onClick'");
    target.iv2 = Utils.castView(view, R.id.iv_2, "field 'iv2'", ImageView.class);
    viewIv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Click-only: neither the search text nor the back arrow is stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_back1, "method 'onClick'");
    viewIvBack1 = view;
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
    // Guards against repeated unbinding, since this.target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etStart = null;
    target.etEnd = null;
    target.iv11 = null;
    target.iv22 = null;
    target.rvList = null;
    target.iv1 = null;
    target.iv2 = null;

    // Each listener is detached before its reference is cleared, so the views no longer point at
    // the activity.
    viewIv1.setOnClickListener(null);
    viewIv1 = null;
    viewIv2.setOnClickListener(null);
    viewIv2 = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewIvBack1.setOnClickListener(null);
    viewIvBack1 = null;

    // Cleared last; after this, any further unbind call throws at the check above.
    this.target = null;
  }
}
