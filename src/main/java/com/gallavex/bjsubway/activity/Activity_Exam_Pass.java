/*
 * Shows the exam-passed screen. Its button posts an EventBean tagged "Activity_Exam_Pass" with the
 * value 100 on the default RxBus and then closes the screen.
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

public class Activity_Exam_Pass extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_pass);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.activity_exam_pass_btn})
    public void ButtonClick(View v){
        switch (v.getId()){

            case R.id.activity_exam_pass_btn:
                // The event is posted before finish, so it goes out while this screen is still
                // open.
                RxBus.getDefault().post(new EventBean("Activity_Exam_Pass",100));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
