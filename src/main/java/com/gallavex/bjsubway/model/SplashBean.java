package com.gallavex.bjsubway.model;

import java.util.List;

/**
 * Start-map pictures; the first one's thumbnail is shown.
 */
public class SplashBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String thumbnail;

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
