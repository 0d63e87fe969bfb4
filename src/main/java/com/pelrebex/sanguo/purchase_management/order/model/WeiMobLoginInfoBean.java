/*
 * Holds a login response: a URL for a web page and a nested results object carrying an app ticket.
 * Both levels only store and return values, and results stays null if the response had none.
 */
package com.pelrebex.sanguo.purchase_management.order.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

public class WeiMobLoginInfoBean extends BaseBean {

    private String h5Url;
    private WeiMobTicketInfoBean results;

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public WeiMobTicketInfoBean getResults() {
        return results;
    }

    public void setResults(WeiMobTicketInfoBean results) {
        this.results = results;
    }

    /**
     * Static, so it can be created on its own without an enclosing instance, for example when
     * filled from a parsed response.
     */
    public static class WeiMobTicketInfoBean {

        private String appTicket;

        public String getAppTicket() {
            return appTicket;
        }

        public void setAppTicket(String appTicket) {
            this.appTicket = appTicket;
        }
    }
}
