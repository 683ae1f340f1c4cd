/*
 * Fills Activity_Train_Vedio's list, back button, tip layout and tip close text from source,
 * failing if an id is absent or of the wrong type; unbind nulls all four and releases the target.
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
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

public class Activity_Train_Vedio_ViewBinding<T extends Activity_Train_Vedio> implements Unbinder {
  protected T target;

  @UiThread
  public Activity_Train_Vedio_ViewBinding(T target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.activity_train_vedio_list, "field 'mList'", ListView.class);
    target.imbtn_back = Utils.findRequiredViewAsType(source, R.id.imbtn_back, "field 'imbtn_back'", ImageButton.class);
    target.mLayout_Tip = Utils.findRequiredViewAsType(source, R.id.activity_train_vedio_tip_layout, "field 'mLayout_Tip'", RelativeLayout.class);
    target.mBtn_TipClose = Utils.findRequiredViewAsType(source, R.id.activity_train_vedio_tip_close, "field 'mBtn_TipClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind clears the target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // No listeners were attached, so clearing the fields is all unbind has to do.
    target.mList = null;
    target.imbtn_back = null;
    target.mLayout_Tip = null;
    target.mBtn_TipClose = null;

    this.target = null;
  }
}
