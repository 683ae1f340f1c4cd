/*
 * Fills Activity_Train_Text's mList and imbtn_back from the source view, and fails if either id is
 * missing or has the wrong type. unbind clears both fields and the target. No click listeners are
 * set here; the activity handles its clicks itself. Calling unbind twice throws.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

public class Activity_Train_Text_ViewBinding<T extends Activity_Train_Text> implements Unbinder {
  protected T target;

  @UiThread
  public Activity_Train_Text_ViewBinding(T target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.activity_train_text_list, "field 'mList'", ListView.class);
    target.imbtn_back = Utils.findRequiredViewAsType(source, R.id.imbtn_back, "field 'imbtn_back'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mList = null;
    target.imbtn_back = null;

    this.target = null;
  }
}
