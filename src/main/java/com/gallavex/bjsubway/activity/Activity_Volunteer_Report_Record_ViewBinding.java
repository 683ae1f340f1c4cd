/*
 * Binds an Activity_Volunteer_Report_Record target to its views: the constructor fills the
 * target's back button, title text, record-tip text, title layout and list fields from the source
 * view. Both the back button and the record-tip text forward clicks to the same
 * target.onClick(View). unbind() clears those fields and then detaches both listeners. After
 * unbind() the binding cannot be used again.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

public class Activity_Volunteer_Report_Record_ViewBinding<T extends Activity_Volunteer_Report_Record> implements Unbinder {
  protected T target;

  /**
   * The back button and the record-tip text are the two clickable views; they are kept here so
   * unbind() can remove their listeners.
   */
  private View view2131624203;

  private View view2131624739;

  @UiThread
  public Activity_Volunteer_Report_Record_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imbtn_back, "field 'imbtnBack' and method 'onClick'");
    target.imbtnBack = Utils.castView(view, R.id.imbtn_back, "field 'imbtnBack'", ImageButton.class);
    view2131624203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onClick(View) can tell the back button from the
        // record-tip text by its id.
        target.onClick(p0);
      }
    });
    target.activityExamDetailTxtTitle = Utils.findRequiredViewAsType(source, R.id.activity_exam_detail_txt_title, "field 'activityExamDetailTxtTitle'", TextView.class);
    // Looked up as a plain view first because the same view needs both the field cast and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.activity_volunteer_report_record_title_tip, "field 'activityVolunteerReportRecordTitleTip' and method 'onClick'");
    target.activityVolunteerReportRecordTitleTip = Utils.castView(view, R.id.activity_volunteer_report_record_title_tip, "field 'activityVolunteerReportRecordTitleTip'", TextView.class);
    view2131624739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityExamDetailLayoutTitle = Utils.findRequiredViewAsType(source, R.id.activity_exam_detail_layout_title, "field 'activityExamDetailLayoutTitle'", RelativeLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_report_record_list, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated call, since target is nulled only after a complete unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imbtnBack = null;
    target.activityExamDetailTxtTitle = null;
    target.activityVolunteerReportRecordTitleTip = null;
    target.activityExamDetailLayoutTitle = null;
    target.mListView = null;

    // Each stored view drops its listener, so a later click cannot reach a target whose fields are
    // already null.
    view2131624203.setOnClickListener(null);
    view2131624203 = null;
    view2131624739.setOnClickListener(null);
    view2131624739 = null;

    this.target = null;
  }
}
