/*
 * Connects the pending screen's button to target.ButtonClick through a debouncing click listener.
 * unbind removes that listener and clears the target, and a second call throws
 * IllegalStateException.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

public class Activity_Volunteer_Pending_ViewBinding<T extends Activity_Volunteer_Pending> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the button's listener.
   */
  private View view2131624381;

  @UiThread
  public Activity_Volunteer_Pending_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming ButtonClick if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.activity_volunteer_pending_btn, "method 'ButtonClick'");
    view2131624381 = view;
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
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131624381.setOnClickListener(null);
    view2131624381 = null;

    this.target = null;
  }
}
