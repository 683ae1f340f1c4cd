/*
 * Holder of the topics reply. Each data entry pairs a numeric specialId with the specialName shown
 * on its tab.
 */
package com.gallavex.bjsubway.model;

import java.util.List;

/**
 * Topics of the metro circle, one tab each.
 */
public class TabBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int specialId;
        private String specialName;

        public int getSpecialId() {
            return specialId;
        }

        public String getSpecialName() {
            return specialName;
        }
    }
}
