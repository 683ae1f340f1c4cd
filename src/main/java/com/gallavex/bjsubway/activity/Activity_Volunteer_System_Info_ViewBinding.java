/*
 * Binds six views of the volunteer system info screen from a root view into the target activity's
 * fields, and clears them again on unbind. The constructor runs on the UI thread once the layout
 * is in place. unbind reverses it a single time, after which both the target's fields and this
 * binder's own reference are null.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

public class Activity_Volunteer_System_Info_ViewBinding<T extends Activity_Volunteer_System_Info> implements Unbinder {
  protected T target;

  @UiThread
  public Activity_Volunteer_System_Info_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if its id is absent or the view has
    // another type, so the layout must contain all six.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.imbtn_back, "field 'mBack'", ImageButton.class);
    target.mBtn_Delete_Complete = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_system_info_btn_delete_complete, "field 'mBtn_Delete_Complete'", TextView.class);
    target.mBtn_Delete = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_system_info_btn_delete, "field 'mBtn_Delete'", TextView.class);
    target.mBtn_DeleteAll = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_system_info_btn_delete_all, "field 'mBtn_DeleteAll'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_system_info_list, "field 'mListView'", ListView.class);
    target.mIV_Empty = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_system_info_empty, "field 'mIV_Empty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mBtn_Delete_Complete = null;
    target.mBtn_Delete = null;
    target.mBtn_DeleteAll = null;
    target.mListView = null;
    target.mIV_Empty = null;

    this.target = null;
  }
}
