/*
 * Loads the course site through the base activity's login-free request, then builds the address
 * from the answer's data.
 */
package com.pelrebex.sanguo.common.web;

import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.purchase_management.order.model.XiaoETongLoginInfoBean;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.frameworkbase.utils.JsonUtil;

/**
 * 学习中心: the course site, opened signed in as the current shop (login-free answer: the site's
 * url and the login token, handed to the site as token_key=token_value).
 */
public class XiaoETongActivity extends CommonWebViewActivity {

    @Override
    protected void loadContent() {
        loadLoginFreePage(UrlCenter.XIAOETONG_DOLOGIN);
    }

    @Override
    protected String pageOf(String data) {
        XiaoETongLoginInfoBean info = JsonUtil.getBean(data, XiaoETongLoginInfoBean.class);
        UrlParams params = new UrlParams();
        // The parameter name itself comes from the answer, so the site decides what the token is
        // called.
        params.put(info.getTokenKey(), info.getTokenValue());
        // The base address is read from the same data string by its "url" field, not from the
        // parsed bean.
        return UrlParams.getUrlWithQueryString(JsonUtil.getString(data, "url"), params);
    }
}
