/*
 * Fills the share arguments from the current account when the dialog is created. With no one
 * logged in, it falls back to an empty title and shop id and a null picture. Sharing itself is
 * left to ShareTwoDialog.
 */
package com.pelrebex.sanguo.personal.dialog;

import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;

/**
 * Shares the current shop's own page (SHARE_WECHAT_PERSONAL for this shop's id), titled with the
 * shop's name and pictured with its avatar, to WeChat friends or Moments.
 */
public class ShareOneDialog extends ShareTwoDialog {

    public static ShareOneDialog newInstance() {
        ShareOneDialog dialog = new ShareOneDialog();
        Account account = AccountManager.getCurrentAccount();
        // With no account, the page address is formatted with an empty shop id.
        String shopId = account == null ? "" : account.getId();
        String name = account == null ? "" : account.getName();
        String icon = account == null ? null : account.getHeadImgUrl();
        dialog.setArguments(shareArguments(name, "欢迎光临我的店铺", icon,
                String.format(UrlCenter.SHARE_WECHAT_PERSONAL, shopId)));
        return dialog;
    }
}
