package com.gallavex.bjsubway.model;

import java.io.Serializable;

/**
 * One answer option of an exam question; ISAnswer is "1" for the correct one.
 */
public class QuestionOptionBean implements Serializable {
    private String OptionID;
    private String Content;
    private String ISAnswer;

    public String getOptionID() {
        return OptionID;
    }

    public String getContent() {
        return Content;
    }

    public String getISAnswer() {
        return ISAnswer;
    }
}
