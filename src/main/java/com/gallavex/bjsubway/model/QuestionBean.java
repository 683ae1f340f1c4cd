/*
 * Holds one quiz question: an id, topic text, a picture path, a list of options, a correct-answer
 * value and the user's answer. It implements Serializable so instances can be written out with the
 * list they hold.
 */
package com.gallavex.bjsubway.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance succeeds only if the options list and each of its QuestionOptionBean
 * elements can also be serialized.
 */
public class QuestionBean implements Serializable {


    /**
     * Field names start with a capital letter, so the setters assign them without this.
     */
    private String QuestionID;
    private String Topic;
    private String Pic_path;
    private List<QuestionOptionBean> options;
    private String IsCorrectAnswer;
    private String UserAnswer;

    public String getQuestionID() {
        return QuestionID;
    }

    public void setQuestionID(String questionID) {
        QuestionID = questionID;
    }

    public String getTopic() {
        return Topic;
    }

    public void setTopic(String topic) {
        Topic = topic;
    }

    public String getPic_path() {
        return Pic_path;
    }

    public void setPic_path(String pic_path) {
        Pic_path = pic_path;
    }

    /**
     * The accessor is named getOption and its setter setOption in the singular, but both use the
     * options field.
     */
    public List<QuestionOptionBean> getOption() {
        return options;
    }

    public void setOption(List<QuestionOptionBean> option) {
        this.options = option;
    }

    public String getIsCorrectAnswer() {
        return IsCorrectAnswer;
    }

    public void setIsCorrectAnswer(String isCorrectAnswer) {
        IsCorrectAnswer = isCorrectAnswer;
    }

    public String getUserAnswer() {
        return UserAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        UserAnswer = userAnswer;
    }
}
