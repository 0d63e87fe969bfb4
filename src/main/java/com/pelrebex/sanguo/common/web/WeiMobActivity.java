/*
 * Loads its page through the base activity's login-free request and turns the answer's data into
 * the address to show.
 */
package com.pelrebex.sanguo.common.web;

import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.purchase_management.order.model.WeiMobLoginInfoBean;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.frameworkbase.utils.JsonUtil;

/**
 * 在线商城: the online mall site, opened signed in as the current shop (login-free address from
 * the server: its h5Url, with the app ticket when the answer has one).
 */
public class WeiMobActivity extends CommonWebViewActivity {

    @Override
    protected void loadContent() {
        loadLoginFreePage(UrlCenter.WEIMOB_DOLOGIN);
    }

    @Override
    protected String pageOf(String data) {
        // Called from the base activity's success callback with the data field as a string, which
        // here holds a JSON object rather than an address.
        WeiMobLoginInfoBean info = JsonUtil.getBean(data, WeiMobLoginInfoBean.class);
        UrlParams params = new UrlParams();
        if (info.getResults() != null) {
            params.put("appTicket", info.getResults().getAppTicket());
        }
        return UrlParams.getUrlWithQueryString(info.getH5Url(), params);
    }
}
