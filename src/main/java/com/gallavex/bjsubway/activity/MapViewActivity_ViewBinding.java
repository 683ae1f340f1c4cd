package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.gallavex.bjsubway.R;

/**
 * Written by hand in the form ButterKnife 8 generates: binds the views of MapViewActivity.
 * unbind() may run only once.
 */
public class MapViewActivity_ViewBinding<T extends MapViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MapViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;

    this.target = null;
  }
}
