/*
 * Binds the search screen's views into the activity and sends eight clickable views to its single
 * onClick(View). That method must tell them apart by the view it gets. Five clickable views
 * (change, money, back, search, second back) are also stored as fields. Three (search text, train,
 * location) get only a listener. Thirteen more views become fields without a listener. unbind()
 * nulls all eighteen activity fields and detaches all eight listeners. Any missing id or class
 * mismatch makes the constructor throw. Construction belongs on the UI thread.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

/**
 * Written by hand in the form ButterKnife 8 generates: binds the views of SearchActivity and wires its clicks.
 * unbind() may run only once.
 */
public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * One field per clickable view, eight in all, kept only so that unbind can remove each listener.
   * Adding a click binding means adding a field here and a matching clear in unbind.
   */
  private View viewIvBack;
  private View viewSearch;
  private View viewTvSearch;
  private View viewIvTrain;
  private View viewIvLocation;
  private View viewIvBack1;
  private View viewTvMoney;
  private View viewTvChange;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etStart = Utils.findRequiredViewAsType(source, R.id.et_start, "field 'etStart'", EditText.class);
    target.etEnd = Utils.findRequiredViewAsType(source, R.id.et_end, "field 'etEnd'", EditText.class);
    // One lookup serves both the field and the listener: findRequiredView fails if the id is
    // absent, and castView then fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onClick'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    viewTvChange = view;
    // Every debounced listener forwards to the same target.onClick. The view passed in, here
    // tvChange's own view, is how the activity tells the clicks apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_money, "field 'tvMoney' and method 'onClick'");
    target.tvMoney = Utils.castView(view, R.id.tv_money, "field 'tvMoney'", TextView.class);
    viewTvMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Display-only view: stored as a field, with no listener, so unbind only nulls it.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.iv22 = Utils.findRequiredViewAsType(source, R.id.iv_22, "field 'iv22'", ImageView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv11 = Utils.findRequiredViewAsType(source, R.id.iv_11, "field 'iv11'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back1, "field 'ivBack1' and method 'onClick'");
    target.ivBack1 = Utils.castView(view, R.id.iv_back1, "field 'ivBack1'", ImageView.class);
    viewIvBack1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // A WebView, sliding drawer and second list are bound the same way. A layout lacking any of
    // these ids makes the constructor throw before the click listeners below are attached.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.slidingDrawer = Utils.findRequiredViewAsType(source, R.id.slidingDrawer, "field 'slidingDrawer'", SlidingDrawer.class);
    target.rvList1 = Utils.findRequiredViewAsType(source, R.id.rv_list1, "field 'rvList1'", RecyclerView.class);
    // Click-only binding: the search text, train and location views get listeners but no activity
    // fields, so their only reference is kept in this class.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_train, "method 'onClick'");
    viewIvTrain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    viewIvLocation = view;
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
    // Throws on a second unbind, because this.target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All eighteen activity fields are nulled, matching the ones set in the constructor. A field
    // added there must also be cleared here.
    target.etStart = null;
    target.etEnd = null;
    target.tvChange = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.ivBack = null;
    target.iv2 = null;
    target.iv22 = null;
    target.iv1 = null;
    target.iv11 = null;
    target.search = null;
    target.rlTop = null;
    target.rvList = null;
    target.tv_delete = null;
    target.ivBack1 = null;
    target.mWebView = null;
    target.slidingDrawer = null;
    target.rvList1 = null;

    // Listeners are detached in a different order from the one they were attached in. Order does
    // not matter, but all eight must be removed before their references are nulled.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewIvTrain.setOnClickListener(null);
    viewIvTrain = null;
    viewIvLocation.setOnClickListener(null);
    viewIvLocation = null;
    viewIvBack1.setOnClickListener(null);
    viewIvBack1 = null;
    viewTvMoney.setOnClickListener(null);
    viewTvMoney = null;
    viewTvChange.setOnClickListener(null);
    viewTvChange = null;

    // Cleared last, so the null check above is the single marker of a finished unbind.
    this.target = null;
  }
}
