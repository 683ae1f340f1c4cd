/*
 * Shows the audit reason of the VolunteerUserBean passed as "User", after "原因: ", and closes on
 * the back or OK button.
 */
package com.gallavex.bjsubway.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.https.volunter.VolunteerUserBean;

/**
 * 志愿者审核未通过：shows the reason of the user passed as "User".
 */
public class Activity_Volunteer_Fail extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_fail);
        VolunteerUserBean user = (VolunteerUserBean) getIntent().getSerializableExtra("User");
        // With no user or an empty reason, tv_reason keeps the text the layout gives it.
        if (user != null && !TextUtils.isEmpty(user.getAudit_reason())) {
            ((TextView) findViewById(R.id.tv_reason)).setText("原因: " + user.getAudit_reason());
        }
        findViewById(R.id.imbtn_back).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    /**
     * Both wired buttons close the screen, so the clicked view is not checked.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
