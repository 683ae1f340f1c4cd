/*
 * Binds an Activity_Volunteer_Report_Record_Tip target to its views: the constructor looks up the
 * back button, title text and title layout in the source view and stores them in the target's
 * fields. A click on the back button calls the target's no-argument onClick(). unbind() must come
 * after the constructor and only once; it clears the target's fields and detaches the listener.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

public class Activity_Volunteer_Report_Record_Tip_ViewBinding<T extends Activity_Volunteer_Report_Record_Tip> implements Unbinder {
  protected T target;

  /**
   * Holds the back button so unbind() can remove its click listener after the target's fields are
   * cleared.
   */
  private View view2131624203;

  @UiThread
  public Activity_Volunteer_Report_Record_Tip_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the source hierarchy has no view with this id, and the
    // description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.imbtn_back, "field 'imbtnBack' and method 'onClick'");
    target.imbtnBack = Utils.castView(view, R.id.imbtn_back, "field 'imbtnBack'", ImageButton.class);
    view2131624203 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap yields
    // one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.activityExamDetailTxtTitle = Utils.findRequiredViewAsType(source, R.id.activity_exam_detail_txt_title, "field 'activityExamDetailTxtTitle'", TextView.class);
    target.activityExamDetailLayoutTitle = Utils.findRequiredViewAsType(source, R.id.activity_exam_detail_layout_title, "field 'activityExamDetailLayoutTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imbtnBack = null;
    target.activityExamDetailTxtTitle = null;
    target.activityExamDetailLayoutTitle = null;

    view2131624203.setOnClickListener(null);
    view2131624203 = null;

    this.target = null;
  }
}
