/*
 * Opens the current shop's management site as a web page, building its address from the account
 * and showing it as both home and start address.
 */
package com.pelrebex.sanguo.common.web;

import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.briraria.android.framework.httprequest.UrlParams;

/**
 * The merchant pages of the current shop (SHOP_MANAGEMENT) as a web page; back closes it from
 * their home page.
 */
public class MallActivity extends CommonWebViewActivity {

    @Override
    protected void loadContent() {
        Account account = AccountManager.getCurrentAccount();
        UrlParams params = new UrlParams();
        // The same account id goes in as both userId and storeId.
        params.put("userId", account.getId());
        params.put("storeId", account.getId());
        params.put("isSubAccount", account.getSubAccount());
        String url = UrlParams.getUrlWithQueryString(UrlCenter.SHOP_MANAGEMENT, params);
        showPage(url, url);
    }
}
