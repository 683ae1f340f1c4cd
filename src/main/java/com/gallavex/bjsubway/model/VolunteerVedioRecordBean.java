package com.gallavex.bjsubway.model;

import java.io.Serializable;

/**
 * A training video the volunteer has watched to the end.
 */
public class VolunteerVedioRecordBean implements Serializable {
    private String VedioID;

    public String getVedioID() {
        return VedioID;
    }
}
