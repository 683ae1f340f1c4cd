/*
 * Describes one route result: cost, time, total length and walking length, all as strings, plus
 * the ordered list of MapSegmentBean legs. Nothing here adds up segment values or checks them
 * against the totals.
 */
package com.gallavex.bjsubway.model;

import java.util.List;

public class MapBusBean {

        /**
         * All four summary values are strings, so any arithmetic on them needs parsing by the
         * caller.
         */
        private String expense;
        private String expensetime;
        private String allLength;
        private String allfootlength;
        /**
         * Null until set; each element is one leg with its own walking and riding figures.
         */
        private List<MapSegmentBean> segmentlist;

        public String getExpense() {
                return expense;
        }

        public void setExpense(String expense) {
                this.expense = expense;
        }

        public String getExpensetime() {
                return expensetime;
        }

        public void setExpensetime(String expensetime) {
                this.expensetime = expensetime;
        }

        public String getAllLength() {
                return allLength;
        }

        public void setAllLength(String allLength) {
                this.allLength = allLength;
        }

        public String getAllfootlength() {
                return allfootlength;
        }

        public void setAllfootlength(String allfootlength) {
                this.allfootlength = allfootlength;
        }

        public List<MapSegmentBean> getSegmentlist() {
                return segmentlist;
        }

        public void setSegmentlist(List<MapSegmentBean> segmentlist) {
                this.segmentlist = segmentlist;
        }
}
