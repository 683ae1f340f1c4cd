/*
 * Wraps the list of QuestionBean items; it is Serializable, like its elements.
 */
package com.gallavex.bjsubway.model;

import java.io.Serializable;
import java.util.List;

public class QuestionsListBean implements Serializable {
    private List<QuestionBean> Questions;

    public List<QuestionBean> getQuestions() {
        return Questions;
    }

    public void setQuestions(List<QuestionBean> questions) {
        Questions = questions;
    }
}
