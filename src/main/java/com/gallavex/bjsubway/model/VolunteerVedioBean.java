package com.gallavex.bjsubway.model;

import java.io.Serializable;

/**
 * One training video (SOAP GetVideoInfo), passed to the detail screen as an extra.
 */
public class VolunteerVedioBean implements Serializable {
    private String VedioID;
    private String VedioName;
    private String VedioURL;

    public String getVedioID() {
        return VedioID;
    }

    public String getVedioName() {
        return VedioName;
    }

    public String getVedioURL() {
        return VedioURL;
    }
}
