package com.gallavex.bjsubway.model;

import java.util.List;

/**
 * Payload of GetVideoInfo and AddTrainRecord: the videos and the watch records.
 */
public class VolunteerVedioListBean {
    private List<VolunteerVedioBean> Vedio;
    private List<VolunteerVedioRecordBean> TrainRecord;

    public List<VolunteerVedioBean> getVedio() {
        return Vedio;
    }

    public List<VolunteerVedioRecordBean> getTrainRecord() {
        return TrainRecord;
    }
}
