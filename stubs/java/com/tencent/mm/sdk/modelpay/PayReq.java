/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk, an outside app and pay service not rebuilt here),
 * written for this project from its call sites. Like a device without WeChat: isWXAppInstalled() is
 * false, registering and sending fail, so a payment is never made; the requests sent are kept for
 * tests (WXAPIFactory.sentRequests). A WeChat pay result reaches the app through its own event,
 * which only a test posts.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** A payment request, filled from the order the server prepared. */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
