/*
 * Finds the feedback screen's text input, counter text and save button in the given root view and
 * stores them in the activity's fields. unbind() sets those fields back to null. Each lookup
 * throws if the id is missing or the view has a different type. The constructor is marked to run
 * on the UI thread.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

/**
 * Written by hand in the form ButterKnife 8 generates: binds the views of FeedbackActivity.
 * unbind() may run only once.
 */
public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.add_content, "field 'etContent'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is cleared at the end of unbind, so a second call reaches this check and throws.
    // Any subclass override must call super, as @CallSuper marks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etContent = null;
    target.tvNum = null;
    target.btSave = null;

    this.target = null;
  }
}
