/*
 * Binds Activity_Exam_Detail's view fields to views found by id in the given source view. It
 * routes taps on the previous-question link, the answer button and the back button to the
 * activity's onClick through a debouncing listener. unbind reverses this: it nulls the fields,
 * detaches the three listeners and clears the target, and a second call throws
 * IllegalStateException.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

public class Activity_Exam_Detail_ViewBinding<T extends Activity_Exam_Detail> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener from the same view later.
   */
  private View view2131624204;

  private View view2131624212;

  private View view2131624203;

  @UiThread
  public Activity_Exam_Detail_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTv_QuestionTitle = Utils.findRequiredViewAsType(source, R.id.activity_exam_detail_question_title, "field 'mTv_QuestionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_exam_detail_txt_title_pre, "field 'mTv_QuestionPre' and method 'onClick'");
    target.mTv_QuestionPre = Utils.castView(view, R.id.activity_exam_detail_txt_title_pre, "field 'mTv_QuestionPre'", TextView.class);
    view2131624204 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its queued
    // reset, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTv_CountDown = Utils.findRequiredViewAsType(source, R.id.activity_exam_detail_count_down, "field 'mTv_CountDown'", TextView.class);
    target.mIV_QuestionImage = Utils.findRequiredViewAsType(source, R.id.activity_exam_detail_question_image, "field 'mIV_QuestionImage'", ImageView.class);
    target.mRG_QuestionAnswers = Utils.findRequiredViewAsType(source, R.id.activity_exam_detail_question, "field 'mRG_QuestionAnswers'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.activity_exam_detail_btn, "field 'mBtn_NextButton' and method 'onClick'");
    target.mBtn_NextButton = Utils.castView(view, R.id.activity_exam_detail_btn, "field 'mBtn_NextButton'", Button.class);
    view2131624212 = view;
    // The activity replaces this listener with its own in onCreate, right after binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imbtn_back, "method 'onClick'");
    view2131624203 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTv_QuestionTitle = null;
    target.mTv_QuestionPre = null;
    target.mTv_CountDown = null;
    target.mIV_QuestionImage = null;
    target.mRG_QuestionAnswers = null;
    target.mBtn_NextButton = null;

    // Removing the listeners means the views no longer reach the activity through them.
    view2131624204.setOnClickListener(null);
    view2131624204 = null;
    view2131624212.setOnClickListener(null);
    view2131624212 = null;
    view2131624203.setOnClickListener(null);
    view2131624203 = null;

    this.target = null;
  }
}
