/*
 * Plays the video passed in the intent and, when playback reaches its end, posts a training record
 * for it unless the record list passed alongside already holds that video id. The record call runs
 * on an io thread and its result comes back on the main thread, where success sets mRecorded so
 * later completions post nothing. An exam button, hidden only when ISFOREXAM is 0, opens the exam
 * screen; any other wired click finishes.
 */
package com.gallavex.bjsubway.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.https.volunter.VolunteerUserManager;
import com.gallavex.bjsubway.model.CommonModel;
import com.gallavex.bjsubway.model.ErrorMessageUtils;
import com.gallavex.bjsubway.model.VolunteerVedioBean;
import com.gallavex.bjsubway.model.VolunteerVedioListBean;
import com.gallavex.bjsubway.model.VolunteerVedioRecordBean;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 志愿者培训：播放一个视频。Watching it to the end is recorded (AddTrainRecord) unless the
 * records passed by the list already hold it.
 */
public class Activity_Train_Vedio_Detial extends BaseActivity {
    private VolunteerVedioBean mVedio;
    /**
     * True once this video is known to be recorded, either from the passed records or from a
     * successful call.
     */
    private boolean mRecorded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_vedio_detial);
        mVedio = (VolunteerVedioBean) getIntent().getSerializableExtra(Activity_Train_Vedio.ActivityTrainVedioDetial);
        // The extra is cast without a check; a missing list leaves mRecorded false.
        List<VolunteerVedioRecordBean> records = (List<VolunteerVedioRecordBean>) getIntent().getSerializableExtra(Activity_Train_Vedio.TrainVedioRecord);
        if (records != null) {
            for (VolunteerVedioRecordBean record : records) {
                // |= keeps a match once found: records with ids A and B, with this video B, end
                // true. The video extra must be present because its id is read here.
                mRecorded |= mVedio.getVedioID().equals(record.getVedioID());
            }
        }
        findTextViewById(R.id.tv_title).setText(mVedio.getVedioName());
        View examBtn = findViewById(R.id.activity_train_vedio_detial_btn);
        // A missing extra reads as 1, so the button shows unless the caller passed 0.
        examBtn.setVisibility(getIntent().getIntExtra(Activity_Train_Text.ISFOREXAM, 1) == 0 ? View.GONE : View.VISIBLE);
        examBtn.setOnClickListener(this);
        findViewById(R.id.imbtn_back).setOnClickListener(this);

        VideoView videoView = (VideoView) findViewById(R.id.activity_train_vedio_detial_video);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (!mRecorded) {
                    addRecord();
                }
            }
        });
        videoView.setVideoURI(Uri.parse(mVedio.getVedioURL()));
        // VideoView keeps the start request and begins playing once the media is prepared.
        videoView.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_train_vedio_detial_btn) {
            startActivity(new Intent(this, Activity_Exam_Detail.class));
        } else {
            finish();
        }
    }

    private void addRecord() {
        Observable.fromCallable(new Callable<CommonModel<VolunteerVedioListBean>>() {
            @Override
            public CommonModel<VolunteerVedioListBean> call() {
                return VolunteerUserManager.getInstance().addTrainRecord(mVedio.getVedioID());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CommonModel<VolunteerVedioListBean>>() {
            @Override
            public void call(CommonModel<VolunteerVedioListBean> model) {
                // An error code of "-1" means success; any other code, or a null model, goes to
                // ErrorMessageUtils.
                if (model != null && "-1".equals(model.getErrorCodeS())) {
                    mRecorded = true;
                    Toast.makeText(Activity_Train_Vedio_Detial.this, "已完成观看", Toast.LENGTH_SHORT).show();
                } else {
                    ErrorMessageUtils.execute(model, Activity_Train_Vedio_Detial.this);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // A thrown failure is reported to ErrorMessageUtils as a null model.
                ErrorMessageUtils.execute(null, Activity_Train_Vedio_Detial.this);
            }
        });
    }
}
