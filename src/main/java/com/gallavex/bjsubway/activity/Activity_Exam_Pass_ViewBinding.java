/*
 * Connects Activity_Exam_Pass to its layout. The constructor finds activity_exam_pass_btn in the
 * source view and sends its clicks to target.ButtonClick. unbind later removes that listener and
 * drops both references. unbind may run only once per binding; a second call throws.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

public class Activity_Exam_Pass_ViewBinding<T extends Activity_Exam_Pass> implements Unbinder {
  protected T target;

  private View view2131624231;

  @UiThread
  public Activity_Exam_Pass_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. The last argument names the binding in
    // that error message.
    view = Utils.findRequiredView(source, R.id.activity_exam_pass_btn, "method 'ButtonClick'");
    view2131624231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the listener stops the view from keeping the activity reachable through the
    // anonymous listener.
    view2131624231.setOnClickListener(null);
    view2131624231 = null;

    this.target = null;
  }
}
