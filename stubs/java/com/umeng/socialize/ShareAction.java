/*
 * Stand-in for UMeng share (com.umeng.socialize, an outside share service not rebuilt here), written
 * for this project from its call sites. Like a device with no share target installed, every
 * platform reports as not installed and a share ends in an error saying so. The shares asked for
 * are kept for tests (ShareAction.sent).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One share: what to send to which platform, and whom to tell the outcome. */
public class ShareAction {
    private static final List<ShareAction> SENT = new ArrayList<>();

    private SHARE_MEDIA platform;
    private String text;
    private UMImage image;
    private UMWeb web;
    private UMShareListener callback;

    /**
     * The activity is ignored here, while UMeng opens the chosen platform's share screen from it.
     */
    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Tells the callback, on the main thread, that the share started and failed: not installed. */
    public void share() {
        SENT.add(this);
        final UMShareListener target = callback;
        final SHARE_MEDIA to = platform;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onStart(to);
                target.onError(to, new Throwable(to + " is not installed"));
            }
        });
    }

    // ---- For tests ----

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMImage getImage() {
        return image;
    }

    public UMWeb getWeb() {
        return web;
    }

    /** Every share the app asked for, oldest first. */
    public static List<ShareAction> sent() {
        return Collections.unmodifiableList(new ArrayList<>(SENT));
    }

    /** Forgets the shares asked for. */
    public static void reset() {
        SENT.clear();
    }
}
