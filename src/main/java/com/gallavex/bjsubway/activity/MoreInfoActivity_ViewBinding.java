/*
 * Binds the more-info screen's list and its pull-to-refresh container into the activity's fields,
 * then nulls them in unbind(). A lookup throws if its id is missing or the view is not the
 * expected class. Construction is for the UI thread.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.gallavex.bjsubway.R;

/**
 * Written by hand in the form ButterKnife 8 generates: binds the views of MoreInfoActivity.
 * unbind() may run only once.
 */
public class MoreInfoActivity_ViewBinding<T extends MoreInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MoreInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target becomes null at the end of unbind, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.ptr = null;

    this.target = null;
  }
}
