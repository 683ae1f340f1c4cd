/*
 * Shows the questions answered wrongly in a finished exam. It takes the scored list from the
 * Intent, keeps every question whose correctness flag is not "1", and shows their count before
 * handing them to the list adapter. Its button starts a new exam from the first question.
 */
package com.gallavex.bjsubway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.adapter.ActivityExamErrorListAdapter;
import com.gallavex.bjsubway.model.QuestionBean;
import com.gallavex.bjsubway.model.QuestionsListBean;

import java.util.ArrayList;
import java.util.List;

public class Activity_Exam_Error_List extends BaseActivity {
    @BindView(R.id.activity_exam_error_count)
    TextView mErrorCount;
    @BindView(R.id.activity_exam_error_list)
    ListView mListView;
    ActivityExamErrorListAdapter mAdapter;
    QuestionsListBean mQuestionsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_error_list);
        ButterKnife.bind(this);
        mAdapter=new ActivityExamErrorListAdapter(this);
        mListView.setAdapter(mAdapter);
        // The list is read under the key Activity_Exam_Detail uses; without it, the screen shows
        // zero wrong answers.
        mQuestionsList=(QuestionsListBean) getIntent().getSerializableExtra(Activity_Exam_Detail.QuestionsList);
        List<QuestionBean> questionBeanList=new ArrayList<>();
        if (mQuestionsList!=null && mQuestionsList.getQuestions()!=null){
            for (int i=0;i<mQuestionsList.getQuestions().size();i++){
                // The constant comes first in equals, so a question with no flag is counted as
                // wrong.
                if (!"1".equals(mQuestionsList.getQuestions().get(i).getIsCorrectAnswer())){
                    questionBeanList.add(mQuestionsList.getQuestions().get(i));
                }
            }
        }
        mErrorCount.setText(String.format("错题数:%s道",questionBeanList.size()));
        mAdapter.setList(questionBeanList);
    }

    @OnClick({R.id.activity_exam_error_btn})
    public void ButtonClick(View v){
        switch (v.getId()){
            case R.id.activity_exam_error_btn:
                // With no extras, the detail screen starts at index 0, reloads the questions and
                // restarts the clock.
                Intent intent=new Intent(this,Activity_Exam_Detail.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
