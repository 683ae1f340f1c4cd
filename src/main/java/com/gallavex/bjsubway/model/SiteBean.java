package com.gallavex.bjsubway.model;

import java.util.List;

/**
 * Station picker of the metro circle: groups (nearby, all, one per line) and their stations.
 * The check flags are kept by the screen, not sent by the server.
 */
public class SiteBean {
    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {
        public boolean check;
        private String title;
        private String lineId;
        private List<DataBean> data;

        public String getTitle() {
            return title;
        }

        public String getLineId() {
            return lineId;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            public boolean check;
            private String stationZhName;
            private int stationId;

            public String getStationZhName() {
                return stationZhName;
            }

            public int getStationId() {
                return stationId;
            }
        }
    }
}
