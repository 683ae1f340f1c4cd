/*
 * Binds the activity's view fields. The constructor looks up each of the ten views by id in the
 * given root view, checks its type and stores it in the matching field. unbind sets those fields
 * and the stored target back to null, so the activity holds no views after it runs.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.core.view.CircleImageView;
import com.gallavex.bjsubway.R;

public class PersonalInActivity_ViewBinding<T extends PersonalInActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  protected T target;

  @UiThread
  public PersonalInActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and have the given type. The quoted text names the
    // field in the error that is thrown otherwise.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.igIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'igIcon'", CircleImageView.class);
    target.rlSignature = Utils.findRequiredViewAsType(source, R.id.rl_signature, "field 'rlSignature'", LinearLayout.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.edNickName = Utils.findRequiredViewAsType(source, R.id.ed_nickname, "field 'edNickName'", EditText.class);
    target.bntLogin = Utils.findRequiredViewAsType(source, R.id.bnt_login, "field 'bntLogin'", Button.class);
    target.cbMale = Utils.findRequiredViewAsType(source, R.id.cb_male, "field 'cbMale'", CheckBox.class);
    target.cbFemale = Utils.findRequiredViewAsType(source, R.id.cb_female, "field 'cbFemale'", CheckBox.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'etName'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRight = null;
    target.igIcon = null;
    target.rlSignature = null;
    target.tvSignature = null;
    target.edNickName = null;
    target.bntLogin = null;
    target.cbMale = null;
    target.cbFemale = null;
    target.etName = null;
    target.tvPhone = null;

    this.target = null;
  }
}
