package com.gallavex.bjsubway.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;

/**
 * 志愿者界面：说明页。The ticket and footprint explanation pages are subclasses that only give
 * another text; Butter Knife finds this class's binding for them.
 */
public class Activity_Volunteer_Report_Record_Tip extends BaseActivity {
    @BindView(R.id.imbtn_back)
    ImageButton imbtnBack;
    @BindView(R.id.activity_exam_detail_txt_title)
    TextView activityExamDetailTxtTitle;
    @BindView(R.id.activity_exam_detail_layout_title)
    RelativeLayout activityExamDetailLayoutTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_report_record_tip);
        unbinder = ButterKnife.bind(this);
        // Item 0 is the title, item 1 the text.
        String[] tip = getResources().getStringArray(tipId());
        activityExamDetailTxtTitle.setText(tip[0]);
        ((TextView) findViewById(R.id.tv_tip)).setText(tip[1]);
    }

    protected int tipId() {
        return R.array.tip_report_record;
    }

    @OnClick(R.id.imbtn_back)
    void onClick() {
        finish();
    }
}
