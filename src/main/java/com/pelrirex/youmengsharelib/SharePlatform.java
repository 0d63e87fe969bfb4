/*
 * Ties each UMeng SHARE_MEDIA target to the label and icon drawable that a chooser grid shows for
 * it. ShareHelper passes getMedia to the SDK, and PlateformsAdapter reads getShowName and
 * getIconRes.
 */
package com.pelrirex.youmengsharelib;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The places a share can go, with the name and icon a chooser shows.
 */
public enum SharePlatform {
    WEIXIN(SHARE_MEDIA.WEIXIN, "微信", R.drawable.share_ic_wechat),
    WEIXIN_CIRCLE(SHARE_MEDIA.WEIXIN_CIRCLE, "朋友圈", R.drawable.share_ic_wechat_moments),
    WXWORK(SHARE_MEDIA.WXWORK, "企业微信", R.drawable.share_ic_wechat_work);

    private final SHARE_MEDIA media;
    private final String showName;
    private final int iconRes;

    SharePlatform(SHARE_MEDIA media, String showName, int iconRes) {
        this.media = media;
        this.showName = showName;
        this.iconRes = iconRes;
    }

    public SHARE_MEDIA getMedia() {
        return media;
    }

    public String getShowName() {
        return showName;
    }

    public int getIconRes() {
        return iconRes;
    }
}
