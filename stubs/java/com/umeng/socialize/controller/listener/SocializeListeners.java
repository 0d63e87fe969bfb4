/*
 * Stand-in for UMeng share (com.umeng.socialize, an outside share service not rebuilt here), written
 * for this project from its call sites. Like a device with no share target installed, every
 * platform reports as not installed and a share ends in an error saying so.
 */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public final class SocializeListeners {
    private SocializeListeners() {
    }

    /** The outcome of a post: status code 200 on success, 40000 when the user cancelled. */
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int statusCode, SocializeEntity entity);
    }
}
