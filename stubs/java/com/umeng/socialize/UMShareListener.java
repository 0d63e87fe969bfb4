/*
 * Stand-in for UMeng share (com.umeng.socialize, an outside share service not rebuilt here), written
 * for this project from its call sites. Like a device with no share target installed, every
 * platform reports as not installed and a share ends in an error saying so.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** The outcome of a share. */
public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
