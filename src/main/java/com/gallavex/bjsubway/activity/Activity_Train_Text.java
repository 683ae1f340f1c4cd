/*
 * Lists volunteer training texts. onCreate binds the views, reads the exam flag from the launching
 * Intent, attaches a TrainTextAdapter to the list and then calls getData. getData fetches the
 * course list on an io thread and passes it to the adapter on the main thread. Tapping a row opens
 * Activity_Train_Text_Detial with that row's item and the same exam flag, so the flag carries
 * through to the detail screen.
 */
package com.gallavex.bjsubway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.adapter.TrainTextAdapter;
import com.gallavex.bjsubway.https.volunter.VolunteerUserManager;
import com.gallavex.bjsubway.model.CommonModel;
import com.gallavex.bjsubway.model.ErrorMessageUtils;
import com.gallavex.bjsubway.model.VolunteerCourseListBean;
import com.umeng.socialize.utils.Log;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 志愿者培训--文本
 */
public class Activity_Train_Text extends BaseActivity {
    /**
     * This is the Intent extra key for the chosen course item. The detail screen reads it back
     * with this same constant.
     */
    public static final String ActivityTrainTextDetial = "ActivityTrainTextDetial";
    /**
     * This is the Intent extra key for the exam flag, and Activity_Train_Vedio reads it too. The
     * detail screen hides its exam button only when the value is 0.
     */
    public static final String ISFOREXAM = "IsForExam";
    @BindView(R.id.activity_train_text_list)
    ListView mList;
    TrainTextAdapter mAdapter;
    @BindView(R.id.imbtn_back)
    ImageButton imbtn_back;


    /**
     * Defaults to 1 when the launching Intent has no ISFOREXAM extra. It is forwarded unchanged to
     * each detail screen opened from this list.
     */
    int mIsForExam = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_text);
        unbinder = ButterKnife.bind(this);
        imbtn_back.setOnClickListener(this);
        mIsForExam = getIntent().getIntExtra(ISFOREXAM, 1);
        mAdapter = new TrainTextAdapter(this);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(Activity_Train_Text.this, Activity_Train_Text_Detial.class);
                // The detail screen reads this extra with getSerializableExtra and casts it to
                // VolunteerCourseBean.
                intent.putExtra(ActivityTrainTextDetial, mAdapter.getItem(position));
                intent.putExtra(ISFOREXAM, mIsForExam);
                startActivity(intent);
            }
        });
        // getData runs after the adapter is set, so onNext always finds mAdapter ready.
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imbtn_back://返回

                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Calls getTrainText on an io thread and delivers its one result on the main thread, where the
     * adapter may update the ListView. If getTrainText throws, RxJava routes the exception to
     * onError. onError only logs it, so the list stays empty.
     */
    private void getData() {

        Observable.create(new Observable.OnSubscribe<CommonModel<VolunteerCourseListBean>>() {
            @Override
            public void call(Subscriber<? super CommonModel<VolunteerCourseListBean>> subscriber) {
                CommonModel<VolunteerCourseListBean> data = VolunteerUserManager.getInstance().getTrainText();
                subscriber.onNext(data);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommonModel<VolunteerCourseListBean>>() {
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
            public void onNext(CommonModel<VolunteerCourseListBean> data) {
                // A response counts as success only when its error code string is "-1". Putting
                // the constant first keeps a null code from throwing. A null response or any other
                // code goes to ErrorMessageUtils.execute, which receives data even when it is
                // null.
                if (data != null && "-1".equals(data.getErrorCodeS())) {
                    mAdapter.setList(data.getJSON().getCourse());
                } else {
                    ErrorMessageUtils.execute(data, Activity_Train_Text.this);
                }
            }
        });
    }
}
