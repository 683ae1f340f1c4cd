/*
 * Screen for a pending volunteer: its single button posts an EventBean ("Activity_Exam_Pass", 100)
 * on the default RxBus and then closes the screen.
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

public class Activity_Volunteer_Pending extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_pending);

        // The binding handle is not stored here.
        ButterKnife.bind(this);
    }

    @OnClick({
            R.id.activity_volunteer_pending_btn
    })
    public void ButtonClick(View v) {
        switch (v.getId()) {
            case R.id.activity_volunteer_pending_btn:
                // The event is posted before finish, so subscribers get it while this screen is
                // closing; what the pair means is up to them.
                RxBus.getDefault().post(new EventBean("Activity_Exam_Pass", 100));
                this.finish();
                break;
        }
    }
}
