/*
 * Offers the video training list, the text training list and the exam; opening the exam also
 * closes this screen, and the back button only closes it.
 */
package com.gallavex.bjsubway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;

/**
 * 志愿者注册完成：the volunteer still has to pass the exam. The training lists are opened without
 * "IsForExam", so their pages offer the exam.
 */
public class Activity_Volunteer_Register_Completed extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_register_completed);
        // One listener serves all four views, and onClick sorts them by id.
        for (int id : new int[]{R.id.imbtn_back, R.id.btn_train_vedio, R.id.btn_train_text, R.id.btn_exam}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_train_vedio:
                startActivity(new Intent(this, Activity_Train_Vedio.class));
                break;
            case R.id.btn_train_text:
                startActivity(new Intent(this, Activity_Train_Text.class));
                break;
            case R.id.btn_exam:
                startActivity(new Intent(this, Activity_Exam_Detail.class));
                // Only the exam path closes this screen, so going back from a training list
                // returns here.
                finish();
                break;
            default:
                // The back button lands here.
                finish();
                break;
        }
    }
}
