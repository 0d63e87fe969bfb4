package com.pelrebex.sanguo.common.web;

import com.pelrebex.sanguo.app.UrlCenter;

/**
 * 在线商城: the online mall site, opened signed in as the current shop (login-free address from
 * the server).
 */
public class WeiMobActivity extends CommonWebViewActivity {

    @Override
    protected void loadContent() {
        loadLoginFreePage(UrlCenter.WEIMOB_DOLOGIN);
    }
}
