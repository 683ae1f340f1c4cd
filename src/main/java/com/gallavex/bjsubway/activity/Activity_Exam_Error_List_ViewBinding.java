/*
 * Binds the error screen's list and count views by id and routes taps on its button to ButtonClick
 * through a debouncing listener. unbind nulls those fields, detaches the listener and clears the
 * target, and throws if called twice.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

public class Activity_Exam_Error_List_ViewBinding<T extends Activity_Exam_Error_List> implements Unbinder {
  protected T target;

  private View view2131624218;

  @UiThread
  public Activity_Exam_Error_List_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.activity_exam_error_list, "field 'mListView'", ListView.class);
    target.mErrorCount = Utils.findRequiredViewAsType(source, R.id.activity_exam_error_count, "field 'mErrorCount'", TextView.class);
    // Only the click is bound here; the button itself is not stored in a field of the activity.
    view = Utils.findRequiredView(source, R.id.activity_exam_error_btn, "method 'ButtonClick'");
    view2131624218 = view;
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

    target.mListView = null;
    target.mErrorCount = null;

    // Detaching the listener drops its reference to the activity.
    view2131624218.setOnClickListener(null);
    view2131624218 = null;

    this.target = null;
  }
}
