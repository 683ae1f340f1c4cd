/*
 * Wires ten view fields of VolunteerCenterFragment to views looked up by id in a source view, and
 * clears them again on unbind. The constructor fills the fields and unbind empties them, so unbind
 * is valid only once per binding.
 */
package com.gallavex.bjsubway.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

/**
 * VolunteerCenterFragment 的视图绑定
 */
public class VolunteerCenterFragment_ViewBinding<T extends VolunteerCenterFragment> implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public VolunteerCenterFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if an id is absent
    // from source or the view has another type, so a layout missing any of these ids cannot be
    // bound.
    target.llFootprint = Utils.findRequiredViewAsType(source, R.id.ll_footprint, "field 'llFootprint'", LinearLayout.class);
    target.llNews = Utils.findRequiredViewAsType(source, R.id.ll_news, "field 'llNews'", LinearLayout.class);
    target.llPasses = Utils.findRequiredViewAsType(source, R.id.ll_passes, "field 'llPasses'", LinearLayout.class);
    target.llTraining = Utils.findRequiredViewAsType(source, R.id.ll_training, "field 'llTraining'", LinearLayout.class);
    target.btReportImmediately = Utils.findRequiredViewAsType(source, R.id.bt_report_immediately, "field 'btReportImmediately'", Button.class);
    target.tvReported = Utils.findRequiredViewAsType(source, R.id.tv_reported, "field 'tvReported'", TextView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    target.ivIconCardurl = Utils.findRequiredViewAsType(source, R.id.iv_icon_cardurl, "field 'ivIconCardurl'", ImageView.class);
    target.ib_right = Utils.findRequiredViewAsType(source, R.id.ib_right, "field 'ib_right'", ImageButton.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
  }

  /**
   * 解除视图绑定
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting every field to null drops the fragment's references to the views.
    target.llFootprint = null;
    target.llNews = null;
    target.llPasses = null;
    target.llTraining = null;
    target.btReportImmediately = null;
    target.tvReported = null;
    target.tvInvite = null;
    target.ivIconCardurl = null;
    target.ib_right = null;
    target.tvDuration = null;

    this.target = null;
  }
}
