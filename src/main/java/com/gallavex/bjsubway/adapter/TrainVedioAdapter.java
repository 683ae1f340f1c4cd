/*
 * Lists the training videos, using each video's name as its row text.
 */
package com.gallavex.bjsubway.adapter;

import android.content.Context;

import com.gallavex.bjsubway.model.VolunteerVedioBean;

/**
 * 培训视频列表
 */
public class TrainVedioAdapter extends TrainListAdapter<VolunteerVedioBean> {
    public TrainVedioAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getText(VolunteerVedioBean item) {
        return item.getVedioName();
    }
}
