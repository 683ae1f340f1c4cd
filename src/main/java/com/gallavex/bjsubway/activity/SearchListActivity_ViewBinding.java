/*
 * Binds the search-list screen's lists, empty and no-network panels, key input, record panel,
 * pull-to-refresh container, count text, retry button and top bar into the activity. Five
 * clickable views are routed to the activity's single onClick(View). Two of them, the delete icon
 * and the retry button, are also stored as fields. The back button, search text and delete text
 * get only a listener. unbind() nulls the eleven fields and removes all five listeners. A missing
 * id or a view of another class makes the constructor throw.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.gallavex.bjsubway.R;

/**
 * Written by hand in the form ButterKnife 8 generates: binds the views of SearchListActivity and wires its clicks.
 * unbind() may run only once.
 */
public class SearchListActivity_ViewBinding<T extends SearchListActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here so unbind can remove its listener, including the three the
   * activity holds no field for.
   */
  private View viewIbLeft;
  private View viewTvSearch;
  private View viewTvDelete;
  private View viewIvDelete;
  private View viewBtRetry;

  @UiThread
  public SearchListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // One lookup yields both the field and the click target; castView throws if the view under
    // iv_delete is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewIvDelete = view;
    // The debounced listener forwards to onClick with this view, so a quick double tap on delete
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.record = Utils.findRequiredViewAsType(source, R.id.record, "field 'record'", LinearLayout.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PullToRefreshView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.no_internet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'no_internet'", LinearLayout.class);
    // The retry button is bound the same way: stored on the activity for its own use and wired to
    // the shared onClick.
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'bt_retry' and method 'onClick'");
    target.bt_retry = Utils.castView(view, R.id.bt_retry, "field 'bt_retry'", Button.class);
    viewBtRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    // Click-only binding: the back button's view is never stored on the activity, only here.
    view = Utils.findRequiredView(source, R.id.ib_left, "method 'onClick'");
    viewIbLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // tv_delete gets a listener here but no field, unlike SearchActivity's binding, where a
    // tv_delete field is bound without a listener.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    viewTvDelete = view;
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
    // A second unbind finds this.target null and throws; @CallSuper requires overrides to reach
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same eleven fields the constructor assigned; a new field binding needs a matching
    // line here.
    target.recycleView = null;
    target.rvList = null;
    target.ivDelete = null;
    target.empty = null;
    target.etKey = null;
    target.record = null;
    target.ptr = null;
    target.tvCount = null;
    target.no_internet = null;
    target.bt_retry = null;
    target.rl_top = null;

    // All five listeners are removed so no view keeps a reference to the activity through its
    // anonymous listener.
    viewIbLeft.setOnClickListener(null);
    viewIbLeft = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewBtRetry.setOnClickListener(null);
    viewBtRetry = null;

    this.target = null;
  }
}
