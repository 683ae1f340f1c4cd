/*
 * Lists volunteer training videos together with the user's training record. onCreate binds the
 * views, reads the exam flag, attaches a TrainVedioAdapter and calls getData. getData fetches the
 * video list and the record on an io thread and applies them on the main thread. Tapping a row
 * opens Activity_Train_Vedio_Detial with that video, the current record list and the exam flag. A
 * tip panel stays visible until its close text is tapped.
 */
package com.gallavex.bjsubway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.adapter.TrainVedioAdapter;
import com.gallavex.bjsubway.https.volunter.VolunteerUserManager;
import com.gallavex.bjsubway.model.CommonModel;
import com.gallavex.bjsubway.model.ErrorMessageUtils;
import com.gallavex.bjsubway.model.VolunteerVedioListBean;
import com.gallavex.bjsubway.model.VolunteerVedioRecordBean;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 志愿者培训--视频
 */
public class Activity_Train_Vedio extends BaseActivity {
    /**
     * This is the extra key for the training-record list sent to the video detail screen.
     */
    public static final String TrainVedioRecord = "TrainVedioRecord";
    /**
     * This is the extra key for the chosen video item.
     */
    public static final String ActivityTrainVedioDetial = "ActivityTrainVedioDetial";
    @BindView(R.id.activity_train_vedio_list)
    ListView mList;
    @BindView(R.id.imbtn_back)
    ImageButton imbtn_back;
    @BindView(R.id.activity_train_vedio_tip_layout)
    RelativeLayout mLayout_Tip;
    @BindView(R.id.activity_train_vedio_tip_close)
    TextView mBtn_TipClose;


    TrainVedioAdapter mAdapter;
    /**
     * Starts empty, so a row tapped before getData returns still sends a non-null list. onNext
     * replaces it with the fetched record.
     */
    ArrayList<VolunteerVedioRecordBean> mTrainRecord = new ArrayList<>();
    /**
     * Defaults to 1 when the launching Intent lacks Activity_Train_Text.ISFOREXAM. That key is
     * shared with the text screens.
     */
    int mIsForExam = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_vedio);
        unbinder = ButterKnife.bind(this);
        // The close text and the back button both go to onClick below.
        mBtn_TipClose.setOnClickListener(this);
        imbtn_back.setOnClickListener(this);
        mIsForExam = getIntent().getIntExtra(Activity_Train_Text.ISFOREXAM, 1);
        mAdapter = new TrainVedioAdapter(this);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(Activity_Train_Vedio.this, Activity_Train_Vedio_Detial.class);
                intent.putExtra(ActivityTrainVedioDetial, mAdapter.getItem(position));
                // ArrayList is Serializable, so this call uses the Serializable putExtra overload.
                // The list is sent as it stands at tap time.
                intent.putExtra(TrainVedioRecord, mTrainRecord);
                intent.putExtra(Activity_Train_Text.ISFOREXAM, mIsForExam);
                startActivity(intent);
            }
        });
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imbtn_back://返回
                finish();
                break;

            case R.id.activity_train_vedio_tip_close:
                // This only hides the tip. Nothing in this class shows it again while this
                // activity lives.
                mLayout_Tip.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }


    /**
     * Works like the text list: one value is fetched on an io thread and handled on the main
     * thread. onError only logs, so on failure the list stays empty and mTrainRecord keeps its
     * empty list.
     */
    private void getData() {

        Observable.create(new Observable.OnSubscribe<CommonModel<VolunteerVedioListBean>>() {
            @Override
            public void call(Subscriber<? super CommonModel<VolunteerVedioListBean>> subscriber) {
                android.util.Log.e("aaa", "cccccccccccccc");
                CommonModel<VolunteerVedioListBean> data = VolunteerUserManager.getInstance().getTrainVedio();
                subscriber.onNext(data);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommonModel<VolunteerVedioListBean>>() {
            @Override
            public void onCompleted() {
                Log.w(Activity_Train_Text.class.getSimpleName(), "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Log.w(Activity_Train_Text.class.getSimpleName(), "onError");
                e.printStackTrace();
            }

            @Override
            public void onNext(CommonModel<VolunteerVedioListBean> data) {
                Log.w(Activity_Train_Text.class.getSimpleName(), "成功");
                // Only a successful response ("-1") is shown. A null or failed one goes to
                // ErrorMessageUtils.
                if (data != null && "-1".equals(data.getErrorCodeS())) {
                    mAdapter.setList(data.getJSON().getVedio());
                    // The cast requires getTrainRecord to return an ArrayList or null. The field
                    // is read again at each tap, so later taps send this record.
                    mTrainRecord = (ArrayList<VolunteerVedioRecordBean>) data.getJSON().getTrainRecord();
                } else {
                    ErrorMessageUtils.execute(data, Activity_Train_Vedio.this);
                }
            }
        });


    }

}
