package com.pelrebex.sanguo.common.web;

import com.pelrebex.sanguo.app.UrlCenter;

/**
 * 学习中心: the course site, opened signed in as the current shop (login-free address from the
 * server).
 */
public class XiaoETongActivity extends CommonWebViewActivity {

    @Override
    protected void loadContent() {
        loadLoginFreePage(UrlCenter.XIAOETONG_DOLOGIN);
    }
}
