/*
 * Binds Activity_Volunteer_Personal_Info's phone, line and station texts and its card image from
 * source. It routes the back, info and status buttons to the target's ButtonClick through
 * debouncing listeners, which drop rapid repeat clicks. The three button views are kept so unbind
 * can remove their listeners; unbind then nulls the four fields and the target, and a second call
 * throws.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

public class Activity_Volunteer_Personal_Info_ViewBinding<T extends Activity_Volunteer_Personal_Info> implements Unbinder {
  protected T target;

  private View view_imbtn_back;

  private View view_activity_volunteer_personal_info_btn_info;

  private View view_activity_volunteer_personal_info_btn_status;

  @UiThread
  public Activity_Volunteer_Personal_Info_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // mTv_Phone is found under R.id.activity_volunteer_personal_info_name.
    target.mTv_Phone = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_personal_info_name, "field 'mTv_Phone'", TextView.class);
    target.mTv_Line = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_personal_info_line, "field 'mTv_Line'", TextView.class);
    target.mTV_Station = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_personal_info_station, "field 'mTV_Station'", TextView.class);
    target.mIM_Card = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_personal_info_card, "field 'mIM_Card'", ImageView.class);
    // The buttons get no target field; they are only wired to ButtonClick, which receives the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.imbtn_back, "method 'ButtonClick'");
    view_imbtn_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_volunteer_personal_info_btn_info, "method 'ButtonClick'");
    view_activity_volunteer_personal_info_btn_info = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_volunteer_personal_info_btn_status, "method 'ButtonClick'");
    view_activity_volunteer_personal_info_btn_status = view;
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
    // The first unbind clears the target, so a second call fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTv_Phone = null;
    target.mTv_Line = null;
    target.mTV_Station = null;
    target.mIM_Card = null;

    // Each listener captures the target, so it is detached before the view reference is dropped.
    view_imbtn_back.setOnClickListener(null);
    view_imbtn_back = null;
    view_activity_volunteer_personal_info_btn_info.setOnClickListener(null);
    view_activity_volunteer_personal_info_btn_info = null;
    view_activity_volunteer_personal_info_btn_status.setOnClickListener(null);
    view_activity_volunteer_personal_info_btn_status = null;

    // Clearing the target is what makes a second unbind throw.
    this.target = null;
  }
}
