/*
 * Runs a timed quiz with one question per screen. Each instance shows the question at the index
 * passed in its Intent and records the picked option. It then opens a fresh instance for the next
 * or previous index, handing over the whole question list and the start time as extras. The first
 * screen (index 0) fetches the questions in the background and starts the clock, while later
 * screens read both from the Intent, so the ten-minute limit spans every screen. After the last
 * answer the list is scored: all correct reports a pass to the server and opens the pass screen,
 * any wrong answer opens the error list, and running out of time opens the fail screen.
 */
package com.gallavex.bjsubway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.core.base.BaseActivity;
import com.bm.core.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.https.volunter.VolunteerUserManager;
import com.gallavex.bjsubway.model.CommonModel;
import com.gallavex.bjsubway.model.ErrorMessageUtils;
import com.gallavex.bjsubway.model.QuestionBean;
import com.gallavex.bjsubway.model.QuestionOptionBean;
import com.gallavex.bjsubway.model.QuestionsListBean;
import com.gallavex.bjsubway.model.VolunteerCourseListBean;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Activity_Exam_Detail extends BaseActivity {
    /**
     * 问题编号
     */
    public static final String QuestionIndex="QuestionIndex";
    /**
     * 问题和答案的总体对象
     */
    public static final String QuestionsList="QuestionsList";
    /**
     * 开始计时的时间
     */
    public static final String StartTime="StartTime";
    @BindView(R.id.activity_exam_detail_txt_title_pre)
    TextView mTv_QuestionPre;
    @BindView(R.id.activity_exam_detail_count_down)
    TextView mTv_CountDown;
    @BindView(R.id.activity_exam_detail_question_title)
    TextView mTv_QuestionTitle;
    @BindView(R.id.activity_exam_detail_question_image)
    ImageView mIV_QuestionImage;
    @BindView(R.id.activity_exam_detail_question)
    RadioGroup mRG_QuestionAnswers;
    @BindView(R.id.activity_exam_detail_btn)
    Button mBtn_NextButton;
    /**
     * 问题编号
     */
    int mQuestionIndex=0;
    /**
     * 问题和答案的总体对象
     */
    QuestionsListBean mQuestionsList;
    /**
     * 答题的最大计时
     */
    long mMaxTime=10*60;
    /**
     * 开始计时的时间
     */
    long mStartTime=0;

    /**
     * Wires the answer button, then loads state. Index 0 starts the clock and fetches the
     * questions; any other index takes the list and start time from the Intent and renders at
     * once. Both paths start the countdown tick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_detail);
        // Fills the @BindView fields and attaches the @OnClick listeners; everything below relies
        // on those fields being set.
        unbinder= ButterKnife.bind(this);
        mBtn_NextButton=findViewById(R.id.activity_exam_detail_btn);
        // A view holds one click listener, so this replaces the one the binding attached for
        // onClick. Taps on the answer button run this block, and onClick never sees this button's
        // id.
        mBtn_NextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mQuestionsList!=null&&mQuestionsList.getQuestions()!=null){
                    // Seconds left are the start in whole seconds, plus the limit, minus now in
                    // whole seconds. For example, started at 1,000,000 ms and tapped at 1,300,000
                    // ms gives 1000 + 600 - 1300 = 300.
                    long totalCount = mStartTime / 1000 + mMaxTime - System.currentTimeMillis() / 1000;
                    // Zero still counts as in time; only once the limit has passed does the tap go
                    // to the fail screen.
                    if (totalCount>-1) {
                        QuestionOptionBean questionOptionBean = null;
                        // Finds the checked button by matching child ids against the group's
                        // checked id. That id is -1 when nothing is picked, which leaves the bean
                        // null.
                        for (int i = 0; i < mRG_QuestionAnswers.getChildCount(); i++) {
                            if (mRG_QuestionAnswers.getChildAt(i).getId() == mRG_QuestionAnswers.getCheckedRadioButtonId()) {
                                // Each button carries its option bean as its tag, set in
                                // buildRadioButton.
                                questionOptionBean = (QuestionOptionBean) mRG_QuestionAnswers.getChildAt(i).getTag();
                            }
                        }
                        if (questionOptionBean == null) {
                            Toast.makeText(Activity_Exam_Detail.this, "请选择答案", Toast.LENGTH_SHORT).show();
                        } else {
                            // The answer is stored in the shared list, so it travels to the next
                            // screen and is scored after the last question.
                            mQuestionsList.getQuestions().get(mQuestionIndex).setUserAnswer(questionOptionBean.getOptionID());
                            mQuestionsList.getQuestions().get(mQuestionIndex).setIsCorrectAnswer(questionOptionBean.getISAnswer());
                            //如果当前问题是最后一个问题
                            if (mQuestionIndex + 1 == mQuestionsList.getQuestions().size()) {
                                //判断是否通过
                                boolean isPsss = true;
                                if (mQuestionsList != null && mQuestionsList.getQuestions() != null) {
                                    // Passing needs every question's stored flag to equal "1"; the
                                    // first other value ends the scan.
                                    for (int i = 0; i < mQuestionsList.getQuestions().size(); i++) {
                                        QuestionBean questionBean = mQuestionsList.getQuestions().get(i);
                                        if (!questionBean.getIsCorrectAnswer().equals("1")) {
                                            isPsss = false;
                                            break;
                                        }
                                    }
                                    // When all answers are correct, the pass is reported to the
                                    // server first, and the pass screen opens only if that call
                                    // succeeds.
                                    if (isPsss) {
                                        setExamPass();
                                    } else {
                                        // Any wrong answer opens the error list with the scored
                                        // list; this screen is finished so back does not return to
                                        // it.
                                        Intent intent = new Intent(Activity_Exam_Detail.this, Activity_Exam_Error_List.class);
                                        intent.putExtra(QuestionIndex, mQuestionIndex + 1);
                                        intent.putExtra(QuestionsList, mQuestionsList);
                                        intent.putExtra(StartTime, mStartTime);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            } else {
                                // Not the last question, so a new instance for the next index gets
                                // the list with this answer and the original start time, and the
                                // clock keeps running.
                                Intent intent = new Intent(Activity_Exam_Detail.this, Activity_Exam_Detail.class);
                                intent.putExtra(QuestionIndex, mQuestionIndex + 1);
                                intent.putExtra(QuestionsList, mQuestionsList);
                                intent.putExtra(StartTime, mStartTime);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }else {
                        // Time is up: the answers are not passed on, and the fail screen opens
                        // with no extras.
                        Intent intent=new Intent(Activity_Exam_Detail.this,Activity_Exam_Unpass.class);
                        startActivity(intent);
                        finish();
                    }
                }


            }
        });
        // A missing extra means 0, which is how a fresh exam starts, for example from the error
        // list's retry button.
        mQuestionIndex=getIntent().getIntExtra(QuestionIndex,0);
        if (mQuestionIndex==0){
            mTv_QuestionPre.setVisibility(View.GONE);
            // Set here so the first tick has a start time. It is set again once the questions
            // arrive, so the clock counts from the load.
            mStartTime=System.currentTimeMillis();
            // Asynchronous: mQuestionsList stays null until onNext runs, and taps on the button
            // before then do nothing.
            getData();
            mBtn_NextButton.setText("确定");
            // The first countdown tick comes after 100 ms; each tick schedules the next.
            mHandler.sendEmptyMessageDelayed(1,100);
        }else {
            // The previous-question link shows on every screen except the first, so onClick never
            // asks for index -1.
            mTv_QuestionPre.setVisibility(View.VISIBLE);
            mBtn_NextButton.setText("确定");
            mStartTime=getIntent().getLongExtra(StartTime,0);
            // If this extra is missing, nothing is rendered and the answer button does nothing.
            mQuestionsList=(QuestionsListBean) getIntent().getSerializableExtra(QuestionsList);
            if (mQuestionsList!=null && mQuestionsList.getQuestions()!=null){
                renderQuestionAnswer(mQuestionsList.getQuestions().get(mQuestionIndex));
            }
            mHandler.sendEmptyMessageDelayed(1,100);
        }
        // Relabels the button on the last question. On the first screen the list is still loading
        // at this point, so this check only takes effect on later screens.
        if (mQuestionsList!=null && mQuestionIndex+1==mQuestionsList.getQuestions().size()){
            mBtn_NextButton.setText("完成");
        }
        mRG_QuestionAnswers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i=0;i<group.getChildCount();i++){
                    if (group.getChildAt(i).getId()==checkedId) {
                    }
                }
            }
        });
    }

    /**
     * Drives the on-screen countdown with message 1. Each tick recomputes the seconds left from
     * mStartTime, shows them as minutes and seconds, and reposts itself a second later.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    if (Activity_Exam_Detail.this!=null) {
                        long totalCount = mStartTime / 1000 + mMaxTime - System.currentTimeMillis() / 1000;
                        if (mTv_CountDown!=null) {
                            // For example, 300 seconds left shows as 5分0秒.
                            mTv_CountDown.setText("答题倒计时: " + totalCount / 60 + "分" + totalCount % 60 + "秒");
                        }
                        // Rescheduling stops once time is up. The answer button makes its own time
                        // check, so it does not depend on this tick.
                        if (totalCount>-1) {
                            mHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The next or previous question is a new screen with its own countdown.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Handles back and the previous-question link. The answer button's id is also listed, but its
     * listener is replaced in onCreate.
     */
    @OnClick({R.id.activity_exam_detail_txt_title_pre,R.id.activity_exam_detail_btn,R.id.imbtn_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imbtn_back:
                finish();
                break;
            case R.id.activity_exam_detail_txt_title_pre:
                // Opens a new instance one index back with the same list and start time, so the
                // answers given so far and the clock carry over.
                Intent intent=new Intent(this,Activity_Exam_Detail.class);
                intent.putExtra(QuestionIndex,mQuestionIndex-1);
                intent.putExtra(QuestionsList,mQuestionsList);
                intent.putExtra(StartTime,mStartTime);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Shows one question: a numbered title, an optional image, and one radio button per option.
     * The options are placed below whichever of the title or image is visible.
     */
    private void renderQuestionAnswer(QuestionBean question){
        mTv_QuestionTitle.setText((mQuestionIndex+1)+". "+question.getTopic());
        // The numbered topic is written back into the bean, so the list passed on to other screens
        // carries the number in its topic.
        question.setTopic((mQuestionIndex+1)+". "+question.getTopic());
        // With no image path, the image is hidden and the options are anchored under the title, 15
        // dp down.
        if (TextUtils.isEmpty(question.getPic_path())){
            mIV_QuestionImage.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            lParams.addRule(RelativeLayout.BELOW, R.id.activity_exam_detail_question_title);
            lParams.topMargin= ScreenUtils.dpToPxInt(15);
            mRG_QuestionAnswers.setLayoutParams(lParams);
        }else {
            mIV_QuestionImage.setVisibility(View.VISIBLE);
            // Glide loads the image from the path into the view asynchronously.
            Glide.with(this).load(question.getPic_path()).into(mIV_QuestionImage);
            RelativeLayout.LayoutParams lParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            lParams.addRule(RelativeLayout.BELOW, R.id.activity_exam_detail_question_image);
            lParams.topMargin= ScreenUtils.dpToPxInt(15);
            mRG_QuestionAnswers.setLayoutParams(lParams);
        }
        // Buttons are only appended; the group starts empty because each question is shown by a
        // new activity.
        if (question.getOption()!=null&&question.getOption().size()>0){
            for (int i=0;i<question.getOption().size();i++){
                mRG_QuestionAnswers.addView(buildRadioButton(question.getOption().get(i)));
            }
        }
    }

    /**
     * Builds one option button with margins, the custom radio drawable and 14 sp text. It is
     * tagged with its bean so the click handler can read the option id and its correctness flag.
     */
    private RadioButton buildRadioButton(QuestionOptionBean questionOption) {
        RadioButton rb = new RadioButton(this);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ScreenUtils.dpToPxInt(18);
        layoutParams.topMargin = ScreenUtils.dpToPxInt(8);
        rb.setLayoutParams(layoutParams);
        rb.setPadding(ScreenUtils.dpToPxInt(8), 0, 0, 0);
        rb.setText(questionOption.getContent());
        rb.setButtonDrawable(R.drawable.radio_bg);
        rb.setTextSize(14);
        rb.setTextColor(getResources().getColor(R.color.textcolor1));
        rb.setTag(questionOption);
        return rb;
    }

    /**
     * Fetches the questions on an io thread and handles the result on the main thread; the
     * subscription is kept in mSubscription.
     */
    private void getData(){
        mSubscription = Observable.create(new Observable.OnSubscribe<CommonModel<QuestionsListBean>>() {
            @Override
            public void call(Subscriber<? super CommonModel<QuestionsListBean>> subscriber) {
                CommonModel<QuestionsListBean> result= VolunteerUserManager.getInstance().getQuestions();
                // A null result becomes an error whose message is shown as a toast in onError.
                if (result==null){
                    subscriber.onError(new Throwable("网络错误,请重试"));
                }else {
                    subscriber.onNext(result);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommonModel<QuestionsListBean>>() {
            @Override
            public void onCompleted() {
                Log.w("Activity_Train_Text","onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Log.w("Activity_Train_Text","onError");
                e.printStackTrace();
                Toast.makeText(Activity_Exam_Detail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CommonModel<QuestionsListBean> result) {
                // "-1" is the code this branch treats as success; any other result goes to
                // ErrorMessageUtils.
                if (result!=null && "-1".equals(result.getErrorCodeS())){
                    Log.w("Activity_Train_Text","onNext");
                    mQuestionsList=result.getJSON();
                    renderQuestionAnswer(mQuestionsList.getQuestions().get(mQuestionIndex));
                    // Restarts the clock from the moment the first question is shown.
                    mStartTime=System.currentTimeMillis();
                }else {
                    ErrorMessageUtils.execute(result,Activity_Exam_Detail.this);
                }
            }
        });
    }

    /**
     * Reports the pass to the server off the main thread. The pass screen opens only on a "-1"
     * result; errors leave the user on this screen with a toast.
     */
    private void setExamPass(){
        Observable.create(new Observable.OnSubscribe<CommonModel<VolunteerCourseListBean>>() {
            @Override
            public void call(Subscriber<? super CommonModel<VolunteerCourseListBean>> subscriber) {
                CommonModel<VolunteerCourseListBean> result= VolunteerUserManager.getInstance().setExamPass();
                if (result==null){
                    subscriber.onError(new Throwable("网络错误,请重试"));
                }else {
                    subscriber.onNext(result);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommonModel<VolunteerCourseListBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Toast.makeText(Activity_Exam_Detail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CommonModel<VolunteerCourseListBean> result) {
                if (result!=null && "-1".equals(result.getErrorCodeS())){
                    Intent intent=new Intent(Activity_Exam_Detail.this,Activity_Exam_Pass.class);
                    intent.putExtra(QuestionsList,mQuestionsList);
                    intent.putExtra(StartTime,mStartTime);
                    startActivity(intent);
                    finish();
                }else {
                    ErrorMessageUtils.execute(result,Activity_Exam_Detail.this);
                }
            }
        });
    }
}
