/*
 * Loads the volunteer's report records on an io thread and hands the list to ReportRecordAdapter
 * on the main thread. A null response shows "网络错误,请重试" in a toast, and any response that is not a
 * success with a report list goes to ErrorMessageUtils. The back button closes the screen, and the
 * title tip opens Activity_Volunteer_Report_Record_Tip.
 */
package com.gallavex.bjsubway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.adapter.ReportRecordAdapter;
import com.gallavex.bjsubway.bean.ReportInfoListBean;
import com.gallavex.bjsubway.https.volunter.VolunteerUserManager;
import com.gallavex.bjsubway.model.CommonModel;
import com.gallavex.bjsubway.model.ErrorMessageUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 志愿者界面：上报记录
 */
public class Activity_Volunteer_Report_Record extends BaseActivity {
    @BindView(R.id.imbtn_back)
    ImageButton imbtnBack;
    @BindView(R.id.activity_exam_detail_txt_title)
    TextView activityExamDetailTxtTitle;
    @BindView(R.id.activity_volunteer_report_record_title_tip)
    TextView activityVolunteerReportRecordTitleTip;
    @BindView(R.id.activity_exam_detail_layout_title)
    RelativeLayout activityExamDetailLayoutTitle;
    @BindView(R.id.activity_volunteer_report_record_list)
    ListView mListView;

    private ReportRecordAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_report_record);
        // Fills the @BindView fields and wires the @OnClick ids; it must run before mListView is
        // used below.
        unbinder = ButterKnife.bind(this);
        mAdapter = new ReportRecordAdapter(this);
        // The list shows an empty adapter until the response fills it.
        mListView.setAdapter(mAdapter);
        initData();
    }

    @OnClick({R.id.imbtn_back, R.id.activity_volunteer_report_record_title_tip})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imbtn_back:
                finish();
                break;
            case R.id.activity_volunteer_report_record_title_tip:
                startActivity(new Intent(this, Activity_Volunteer_Report_Record_Tip.class));
                break;
        }
    }

    private void initData() {
        Observable.create(new Observable.OnSubscribe<CommonModel<ReportInfoListBean>>() {
            @Override
            public void call(Subscriber<? super CommonModel<ReportInfoListBean>> subscriber) {
                CommonModel<ReportInfoListBean> model = VolunteerUserManager.getInstance().getReportInfoRequest();
                // A null result becomes an error carrying the toast text, so onNext only ever
                // receives a model.
                if (model == null) {
                    subscriber.onError(new Throwable("网络错误,请重试"));
                } else {
                    subscriber.onNext(model);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommonModel<ReportInfoListBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Shows the error's message, which for a null response is the network text set
                // above.
                Toast.makeText(Activity_Volunteer_Report_Record.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CommonModel<ReportInfoListBean> model) {
                // Success needs error code "-1" plus a non-null JSON body and report list; a "-1"
                // response without the list still goes to ErrorMessageUtils.
                if ("-1".equals(model.getErrorCodeS()) && model.getJSON() != null && model.getJSON().getReport() != null) {
                    mAdapter.setList(model.getJSON().getReport());
                } else {
                    ErrorMessageUtils.execute(model, Activity_Volunteer_Report_Record.this);
                }
            }
        });
    }
}
