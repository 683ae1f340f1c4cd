/*
 * Lists the text training courses, using each course's name as its row text.
 */
package com.gallavex.bjsubway.adapter;

import android.content.Context;

import com.gallavex.bjsubway.model.VolunteerCourseBean;

/**
 * 文本培训课程列表
 */
public class TrainTextAdapter extends TrainListAdapter<VolunteerCourseBean> {
    public TrainTextAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getText(VolunteerCourseBean item) {
        return item.getCourseName();
    }
}
