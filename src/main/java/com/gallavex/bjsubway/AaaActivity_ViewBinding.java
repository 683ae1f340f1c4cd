/*
 * Looks up two required views in source and stores them in the target's img1 and root; unbind
 * nulls both and drops the target, so a second unbind throws.
 */
package com.gallavex.bjsubway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AaaActivity_ViewBinding<T extends AaaActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AaaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // img1 is found under R.id.img; the lookup fails if the id is absent or the view is of another
    // type.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img, "field 'img1'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img1 = null;
    target.root = null;

    this.target = null;
  }
}
