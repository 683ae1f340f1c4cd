/*
 * Binds Activity_Train_Text_Detial to its layout. The constructor fills the target's mWebView,
 * mBtn and imbtn_back from the source view. It puts debouncing click listeners on the exam button
 * and the back button, both calling target.ButtonClick. unbind undoes this once, nulling the
 * fields and listeners so this object no longer holds the activity. A second call throws.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

public class Activity_Train_Text_Detial_ViewBinding<T extends Activity_Train_Text_Detial> implements Unbinder {
  protected T target;

  private View view2131624279;

  private View view2131624203;

  @UiThread
  public Activity_Train_Text_Detial_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.activity_train_text_detial_webview, "field 'mWebView'", WebView.class);
    // One lookup serves both the field and the click method. The view is found once and then cast
    // to Button, and castView fails if the view has a different type.
    view = Utils.findRequiredView(source, R.id.activity_train_text_detial_txt_btn, "field 'mBtn' and method 'ButtonClick'");
    target.mBtn = Utils.castView(view, R.id.activity_train_text_detial_txt_btn, "field 'mBtn'", Button.class);
    // Kept so that unbind clears the listener on this same view.
    view2131624279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imbtn_back, "field 'imbtn_back' and method 'ButtonClick'");
    target.imbtn_back = Utils.castView(view, R.id.imbtn_back, "field 'imbtn_back'", ImageButton.class);
    // The activity's onCreate later replaces this listener with its own.
    view2131624203 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mBtn = null;
    target.imbtn_back = null;

    view2131624279.setOnClickListener(null);
    view2131624279 = null;
    view2131624203.setOnClickListener(null);
    view2131624203 = null;

    this.target = null;
  }
}
