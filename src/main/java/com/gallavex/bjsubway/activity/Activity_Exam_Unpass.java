/*
 * Shows the exam-failed screen. Its button closes this screen and then posts an EventBean to the
 * default RxBus, so any subscriber there can react.
 */
package com.gallavex.bjsubway.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.core.base.BaseActivity;
import com.bm.core.data.RxBus;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.model.EventBean;

/**
 * 考试失败页面
 */
public class Activity_Exam_Unpass extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_unpass);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.activity_exam_unpass_btn})
    public void ButtonClick(View v) {
        switch (v.getId()) {
            case R.id.activity_exam_unpass_btn:
                finish();
                // The event carries the name "Activity_Exam_Pass" and the value 100. It is posted
                // after finish(), which only schedules the close, so this line still runs.
                RxBus.getDefault().post(new EventBean("Activity_Exam_Pass", 100));
                break;

            default:
                break;
        }

    }
}
