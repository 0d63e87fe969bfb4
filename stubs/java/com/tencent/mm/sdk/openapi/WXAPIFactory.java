/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk, an outside app and pay service not rebuilt here),
 * written for this project from its call sites. Like a device without WeChat: isWXAppInstalled() is
 * false, registering and sending fail, so a payment is never made; the requests sent are kept for
 * tests (WXAPIFactory.sentRequests). A WeChat pay result reaches the app through its own event,
 * which only a test posts.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WXAPIFactory {
    private static final List<BaseReq> SENT = new ArrayList<>();

    private WXAPIFactory() {
    }

    /**
     * The context and appId are ignored here, while in the WeChat SDK the appId ties the API to
     * the app registered with WeChat.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                SENT.add(req);
                return false;
            }
        };
    }

    // ---- For tests ----

    /** Every request the app tried to send, oldest first. */
    public static List<BaseReq> sentRequests() {
        return Collections.unmodifiableList(new ArrayList<>(SENT));
    }

    /** Forgets the requests sent. */
    public static void reset() {
        SENT.clear();
    }
}
