/*
 * Callbacks ShareHelper calls once a share ends; each receives the activity that shared and the
 * platform the share went to.
 */
package com.pelrirex.youmengsharelib;

import android.app.Activity;

/**
 * How a share ended, on the platform it was sent to.
 */
public abstract class ShareListener {

    public abstract void onShareSuccess(Activity activity, SharePlatform platform);

    public abstract void onShareFailed(Activity activity, SharePlatform platform);

    public abstract void onShareCancel(Activity activity, SharePlatform platform);
}
