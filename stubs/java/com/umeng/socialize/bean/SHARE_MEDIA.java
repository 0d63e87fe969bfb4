/*
 * Stand-in for UMeng share (com.umeng.socialize, an outside share service not rebuilt here), written
 * for this project from its call sites. Like a device with no share target installed, every
 * platform reports as not installed and a share ends in an error saying so.
 */
package com.umeng.socialize.bean;

/** The platforms a share can go to. */
public enum SHARE_MEDIA {
    /**
     * Only the platforms the app uses; UMeng's enum lists many more.
     */
    WEIXIN, WEIXIN_CIRCLE, WXWORK, QQ, QZONE, SINA, SMS
}
