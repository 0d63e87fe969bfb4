/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk, an outside app and pay service not rebuilt here),
 * written for this project from its call sites. Like a device without WeChat: isWXAppInstalled() is
 * false, registering and sending fail, so a payment is never made; the requests sent are kept for
 * tests (WXAPIFactory.sentRequests). A WeChat pay result reaches the app through its own event,
 * which only a test posts.
 */
package com.tencent.mm.sdk.modelbase;

/** A request to WeChat. */
public abstract class BaseReq {
}
