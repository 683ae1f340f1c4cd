/*
 * Read-only holder of a station list reply. The outer data list holds groups, and each group's own
 * data list holds stations with a transfer line, Chinese name, numeric id and darurl.
 */
package com.gallavex.bjsubway.model;

import java.util.List;

/**
 * Station index: group 0 holds the nearest stations, group 1 every station.
 */
public class AllSiteBean {
    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One station; with no setters, values are only read through these getters, and stationId
         * reads 0 until assigned.
         */
        public static class DataBean {
            private String exchangeLine;
            private String stationZhName;
            private int stationId;
            private String darurl;

            public String getExchangeLine() {
                return exchangeLine;
            }

            public String getStationZhName() {
                return stationZhName;
            }

            public int getStationId() {
                return stationId;
            }

            public String getDarurl() {
                return darurl;
            }
        }
    }
}
