/*
 * Connects Activity_Volunteer_Footmark's view fields and click handlers to views found under a
 * source view, and undoes this in unbind. The constructor looks up each required view by id and
 * casts it to the field's type. It sends clicks on the back and title-tip views to
 * target.ButtonClick. unbind clears the fields, removes both listeners and drops the target, and a
 * second call throws IllegalStateException.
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

import com.bm.core.view.CircleImageView;
import com.gallavex.bjsubway.R;

public class Activity_Volunteer_Footmark_ViewBinding<T extends Activity_Volunteer_Footmark> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach this view's click listener.
   */
  private View viewBack;

  private View viewTitleTip;

  @UiThread
  public Activity_Volunteer_Footmark_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type; the quoted
    // string names the field in that error.
    target.mTv_Location = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_footmark_location, "field 'mTv_Location'", TextView.class);
    target.mTv_Time = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_footmark_time, "field 'mTv_Time'", TextView.class);
    target.mTV_Name = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_footmark_info_name, "field 'mTV_Name'", TextView.class);
    target.mTV_Point = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_footmark_info_point, "field 'mTV_Point'", TextView.class);
    target.mTV_Group = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_footmark_info_team, "field 'mTV_Group'", TextView.class);
    target.mIV_Avatar = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_footmark_info_image, "field 'mIV_Avatar'", CircleImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_footmark_list, "field 'mListView'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imbtn_back, "method 'ButtonClick'");
    viewBack = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a double tap does not call
    // ButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_volunteer_footmark_layout_title_tip, "method 'ButtonClick'");
    viewTitleTip = view;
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

    target.mTv_Location = null;
    target.mTv_Time = null;
    target.mTV_Name = null;
    target.mTV_Point = null;
    target.mTV_Group = null;
    target.mIV_Avatar = null;
    target.mListView = null;

    // Removing the listeners stops the views from holding a reference back to the activity after
    // unbinding.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTitleTip.setOnClickListener(null);
    viewTitleTip = null;

    this.target = null;
  }
}
