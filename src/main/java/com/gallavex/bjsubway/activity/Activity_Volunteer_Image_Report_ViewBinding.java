/*
 * Binds Activity_Volunteer_Image_Report's fourteen view fields from source and wires nine views to
 * the target's onClick through debouncing listeners, which drop rapid repeat clicks. Each clicked
 * view is also kept in a private field, because unbind must remove its listener after the target's
 * fields are nulled. A lookup fails if its id is absent, and castView fails if the view is not of
 * the stated type. unbind releases everything once, and a second call throws.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

public class Activity_Volunteer_Image_Report_ViewBinding<T extends Activity_Volunteer_Image_Report> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener; the other private view fields serve the same
   * purpose.
   */
  private View view_activity_volunteer_image_report_time;

  private View view_activity_volunteer_image_report_line;

  private View view_activity_volunteer_image_report_station;

  private View view_activity_volunteer_image_report_type;

  private View view_image1;

  private View view_image2;

  private View view_image3;

  private View view_imbtn_back;

  private View view_tv_complete;

  @UiThread
  public Activity_Volunteer_Image_Report_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the field, kept, and given a
    // listener.
    View view;
    // The description names the field and method and appears in the failure message when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.activity_volunteer_image_report_time, "field 'mTV_Time' and method 'onClick'");
    target.mTV_Time = Utils.castView(view, R.id.activity_volunteer_image_report_time, "field 'mTV_Time'", TextView.class);
    view_activity_volunteer_image_report_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded, so one onClick serves all nine views.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_volunteer_image_report_line, "field 'mSpinnerLine' and method 'onClick'");
    // mSpinnerLine, like mSpinnerStation and mSpinnerType, is bound as a TextView.
    target.mSpinnerLine = Utils.castView(view, R.id.activity_volunteer_image_report_line, "field 'mSpinnerLine'", TextView.class);
    view_activity_volunteer_image_report_line = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_volunteer_image_report_station, "field 'mSpinnerStation' and method 'onClick'");
    target.mSpinnerStation = Utils.castView(view, R.id.activity_volunteer_image_report_station, "field 'mSpinnerStation'", TextView.class);
    view_activity_volunteer_image_report_station = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The progress bar and the review views take no clicks, so only their fields are set.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_image_report_progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mTV_ReviewTime = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_image_report_review_time, "field 'mTV_ReviewTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_volunteer_image_report_type, "field 'mSpinnerType' and method 'onClick'");
    target.mSpinnerType = Utils.castView(view, R.id.activity_volunteer_image_report_type, "field 'mSpinnerType'", TextView.class);
    view_activity_volunteer_image_report_type = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTV_ReviewSize = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_image_report_review_size, "field 'mTV_ReviewSize'", TextView.class);
    target.mIV_Review = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_image_report_review, "field 'mIV_Review'", ImageView.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    // mTV_Title is found under R.id.activity_volunteer_invite_txt_title.
    target.mTV_Title = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_invite_txt_title, "field 'mTV_Title'", TextView.class);
    target.tvAddPhoto = Utils.findRequiredViewAsType(source, R.id.tv_add_photo, "field 'tvAddPhoto'", TextView.class);
    // image1 to image3 are TextViews that both fill fields and take clicks.
    view = Utils.findRequiredView(source, R.id.image1, "field 'image1' and method 'onClick'");
    target.image1 = Utils.castView(view, R.id.image1, "field 'image1'", TextView.class);
    view_image1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "field 'image2' and method 'onClick'");
    target.image2 = Utils.castView(view, R.id.image2, "field 'image2'", TextView.class);
    view_image2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image3, "field 'image3' and method 'onClick'");
    target.image3 = Utils.castView(view, R.id.image3, "field 'image3'", TextView.class);
    view_image3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button and tv_complete are only wired to onClick; the target keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.imbtn_back, "method 'onClick'");
    view_imbtn_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onClick'");
    view_tv_complete = view;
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
    // The target is read into a local first, so a cleared binding is caught before anything is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields means the activity no longer holds these views.
    target.mTV_Time = null;
    target.mSpinnerLine = null;
    target.mSpinnerStation = null;
    target.mProgressBar = null;
    target.mTV_ReviewTime = null;
    target.mSpinnerType = null;
    target.mTV_ReviewSize = null;
    target.mIV_Review = null;
    target.etText = null;
    target.mTV_Title = null;
    target.tvAddPhoto = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;

    // Each listener captures the target, so it is removed from the kept view before that reference
    // is dropped.
    view_activity_volunteer_image_report_time.setOnClickListener(null);
    view_activity_volunteer_image_report_time = null;
    view_activity_volunteer_image_report_line.setOnClickListener(null);
    view_activity_volunteer_image_report_line = null;
    view_activity_volunteer_image_report_station.setOnClickListener(null);
    view_activity_volunteer_image_report_station = null;
    view_activity_volunteer_image_report_type.setOnClickListener(null);
    view_activity_volunteer_image_report_type = null;
    view_image1.setOnClickListener(null);
    view_image1 = null;
    view_image2.setOnClickListener(null);
    view_image2 = null;
    view_image3.setOnClickListener(null);
    view_image3 = null;
    view_imbtn_back.setOnClickListener(null);
    view_imbtn_back = null;
    view_tv_complete.setOnClickListener(null);
    view_tv_complete = null;

    // The target is cleared last, and this is what makes a later unbind throw.
    this.target = null;
  }
}
