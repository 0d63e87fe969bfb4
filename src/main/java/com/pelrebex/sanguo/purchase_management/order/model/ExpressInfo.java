/*
 * Holds the tracking result of one parcel: a state code and the list of timestamped entries. The
 * state is kept as a string, so tests must compare against the quoted codes, and both "-1" and an
 * empty value have to be handled before a state is shown.
 */
package com.pelrebex.sanguo.purchase_management.order.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

import java.util.List;

/**
 * Tracking of one parcel: its state and the tracking entries, newest first.
 */
public class ExpressInfo extends BaseBean {

    /**
     * "0" in transit, "1" picked up, "2" problem, "3" signed, "4" out for delivery, "5" refused,
     * "6" sent back; "-1" or empty when nothing is known yet.
     */
    private String state;
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One tracking entry: where the parcel was (context) and when (time, "yyyy-MM-dd HH:mm:ss").
     */
    public static class DataBean extends BaseBean {
        private String context;
        /**
         * Kept as text in the stated pattern; anything that sorts or compares entries must parse
         * it first.
         */
        private String time;

        public String getContext() {
            return context;
        }

        public String getTime() {
            return time;
        }
    }
}
