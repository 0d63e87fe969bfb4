/*
 * Names the message type strings shared by the message center, its lists and the server answers,
 * and maps a message to the web page it opens. getMessageStartIntent puts the target id and
 * current account into a query on a fixed page address. It wraps that address in a
 * CommonWebViewActivity intent for the caller to start.
 */
package com.pelrebex.sanguo.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.web.CommonWebViewActivity;
import com.briraria.android.framework.httprequest.UrlParams;

/**
 * Message types and the screens a message opens.
 */
public class MessageConstants {
    /** 系统消息 */
    public static final String TYPE_SYSTEM = "system_msg";
    /** 订单消息 */
    public static final String TYPE_ORDER = "order";
    /** 商品消息 */
    public static final String TYPE_ITEM = "item";
    /** 资讯信息 (学习中心) */
    public static final String TYPE_NEWS = "news";
    /** 交易记录 */
    public static final String TYPE_BILL_RECORD = "bill_record";
    /** 客服消息 */
    public static final String TYPE_KF = "kf";

    /**
     * The intent that opens what a message is about, or null when the message opens nothing: a
     * goods message ("item") opens the goods page and a news message ("news") the article, both
     * for the message's target id and the current shop. msgTargetType is not used for these.
     */
    public static Intent getMessageStartIntent(Context context, String targetId, String type, String msgTargetType) {
        Account account = AccountManager.getCurrentAccount();
        // Without a signed-in account or a target id there is nothing to address, so the message
        // opens nothing.
        if (account == null || TextUtils.isEmpty(targetId)) {
            return null;
        }
        if (TYPE_ITEM.equals(type)) {
            UrlParams params = new UrlParams();
            params.put("id", targetId);
            params.put("userId", account.getId());
            params.put("storeId", account.getId());
            // Goods pages get the account id as both userId and storeId: for target 42 and account
            // 7 the query holds id=42, userId=7, storeId=7 and isSubAccount.
            params.put("isSubAccount", account.getSubAccount());
            return CommonWebViewActivity.getStartIntent(context,
                    UrlParams.getUrlWithQueryString(UrlCenter.WEB_GOODS_DETAIL, params));
        }
        if (TYPE_NEWS.equals(type)) {
            UrlParams params = new UrlParams();
            params.put("id", targetId);
            params.put("userId", account.getId());
            // News pages carry no storeId and always send covePicUrl as "0".
            params.put("covePicUrl", "0");
            params.put("isSubAccount", account.getSubAccount());
            return CommonWebViewActivity.getStartIntent(context,
                    UrlParams.getUrlWithQueryString(UrlCenter.ARTICLE_URL, params));
        }
        // Every other type, including order, system and bill messages, returns null.
        return null;
    }
}
