/*
 * Shows one training course in a WebView, loading the URL of the VolunteerCourseBean passed from
 * Activity_Train_Text. A button opens Activity_Exam_Detail, and it is hidden when the exam flag is
 * 0. Both onClick and ButtonClick handle back and the exam button with the same actions.
 */
package com.gallavex.bjsubway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.model.VolunteerCourseBean;

/**
 * 志愿者培训--文本  详情
 */
public class Activity_Train_Text_Detial extends BaseActivity {

	@BindView(R.id.activity_train_text_detial_webview) WebView mWebView;
	VolunteerCourseBean mVolunteerCourseBean;
	@BindView(R.id.activity_train_text_detial_txt_btn) Button mBtn;
	@BindView(R.id.imbtn_back) ImageButton imbtn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_text_detial);
		unbinder = ButterKnife.bind(this);
		// This replaces the ButterKnife listener that binding put on the back button, so back
		// presses reach onClick rather than ButtonClick.
		imbtn_back.setOnClickListener(this);
		// A missing extra defaults to 1, which keeps the exam button visible.
		int IsForExam = getIntent().getIntExtra(Activity_Train_Text.ISFOREXAM, 1);
		if (IsForExam == 0) {
			mBtn.setVisibility(View.GONE);
		}
		initData();
	}

	private void initData() {
		mVolunteerCourseBean = (VolunteerCourseBean) getIntent().getSerializableExtra(Activity_Train_Text.ActivityTrainTextDetial);
		// Without the extra nothing is loaded, and the WebView stays blank.
		if (mVolunteerCourseBean != null) {
			mWebView.loadUrl(mVolunteerCourseBean.getCourseURL());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.imbtn_back:
				finish();
				break;

			case R.id.activity_train_text_detial_txt_btn:
				Intent intent = new Intent();
				intent.setClass(Activity_Train_Text_Detial.this, Activity_Exam_Detail.class);
				startActivity(intent);
				break;

			default:
				break;
		}
	}

	/**
	 * Called by the listeners the binding sets on both ids. The back button's listener is replaced
	 * in onCreate, so only the exam button still reaches this method.
	 */
	@OnClick({ R.id.activity_train_text_detial_txt_btn, R.id.imbtn_back })
	public void ButtonClick(View v) {
		switch (v.getId()) {
			case R.id.imbtn_back:
				finish();
				break;

			case R.id.activity_train_text_detial_txt_btn:
				Intent intent = new Intent();
				intent.setClass(Activity_Train_Text_Detial.this, Activity_Exam_Detail.class);
				startActivity(intent);
				break;

			default:
				break;
		}
	}
}
