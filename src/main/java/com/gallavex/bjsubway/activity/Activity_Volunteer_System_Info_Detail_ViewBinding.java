/*
 * Binds the four view fields of Activity_Volunteer_System_Info_Detail from source and routes
 * clicks on the back and share views to its OnClick, keeping those two views so unbind can detach
 * them. unbind clears the fields and listeners and may run only once.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

public class Activity_Volunteer_System_Info_Detail_ViewBinding<T extends Activity_Volunteer_System_Info_Detail> implements Unbinder {
  protected T target;


  private View backView;
  private View shareView;
  @UiThread
  public Activity_Volunteer_System_Info_Detail_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, so a mismatched
    // layout fails during binding.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_system_info_detail_root, "field 'mRoot'", LinearLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_system_info_detail_title, "field 'mTv_title'", TextView.class);
    target.mTv_date = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_system_info_detail_date, "field 'mTv_date'", TextView.class);
    target.mTv_content = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_system_info_detail_content, "field 'mTv_content'", TextView.class);

      View view = Utils.findRequiredView(source, R.id.imbtn_back, "method 'OnClick'");
      backView = view;
      // The debouncing listener lets a fast double tap on back or share reach OnClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.OnClick(p0);
          }
      });

      view = Utils.findRequiredView(source, R.id.activity_volunteer_system_info_detail_btn_share, "method 'OnClick'");
      shareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.OnClick(p0);
          }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoot = null;
    target.mTv_title = null;
      target.mTv_date = null;
    target.mTv_content = null;

      // Detaching the listeners stops late clicks from reaching OnClick after the activity's
      // fields have been nulled.
      backView.setOnClickListener(null);
      backView = null;
      shareView.setOnClickListener(null);
      shareView = null;

    this.target = null;
  }
}
