/*
 * Turns a ShareData into a UMeng ShareAction for one SharePlatform and relays how the share ended.
 * share decides the kind. With a targetUrl it builds a UMWeb link, whose thumbnail, if any, comes
 * from makeImage. Without one it falls through to shareImage, which needs a picture from makeImage
 * and otherwise fails at once without calling the SDK. Both paths attach a UMShareListener from
 * makeUMListener, which maps the SDK's result, error and cancel onto the given ShareListener; that
 * listener may be null.
 */
package com.pelrirex.youmengsharelib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares ShareData to WeChat, WeChat Moments and WeChat Work through the UMeng share SDK and
 * reports the outcome to a ShareListener.
 */
public class ShareHelper {
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    /**
     * True when the WeChat app is installed.
     */
    public static boolean isWeiXinAvailable(Context context) {
        // getPackageInfo throws NameNotFoundException when no installed package has that name, and
        // that is the only way this returns false.
        try {
            context.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shares to the platform: a web link when the data has a targetUrl, else its picture.
     */
    public static void share(Activity activity, SharePlatform platform, ShareData data, ShareListener listener) {
        // isEmpty treats null and "" alike, so data with no link always goes to a picture share.
        if (TextUtils.isEmpty(data.getTargetUrl())) {
            shareImage(activity, platform, data, listener);
            return;
        }
        UMWeb web = new UMWeb(data.getTargetUrl());
        web.setTitle(data.getTitle());
        web.setDescription(data.getContent());
        UMImage thumb = makeImage(activity, data);
        // A link share still goes ahead, without a thumbnail, when the data has no picture.
        if (thumb != null) {
            web.setThumb(thumb);
        }
        new ShareAction(activity)
                .setPlatform(platform.getMedia())
                .withMedia(web)
                .setCallback(makeUMListener(activity, platform, listener))
                .share();
    }

    public static void shareWechat(Activity activity, ShareData data, ShareListener listener) {
        share(activity, SharePlatform.WEIXIN, data, listener);
    }

    public static void shareWechatMoments(Activity activity, ShareData data, ShareListener listener) {
        share(activity, SharePlatform.WEIXIN_CIRCLE, data, listener);
    }

    public static void shareWechatWork(Activity activity, ShareData data, ShareListener listener) {
        share(activity, SharePlatform.WXWORK, data, listener);
    }

    /**
     * Shares only the picture of the data to WeChat Moments.
     */
    public static void shareImgWechatMoments(Activity activity, ShareData data, ShareListener listener) {
        shareImage(activity, SharePlatform.WEIXIN_CIRCLE, data, listener);
    }

    /**
     * Shares only the picture of the data to WeChat Work.
     */
    public static void shareIMGWechatWork(Activity activity, ShareData data, ShareListener listener) {
        shareImage(activity, SharePlatform.WXWORK, data, listener);
    }

    private static void shareImage(Activity activity, SharePlatform platform, ShareData data, ShareListener listener) {
        UMImage image = makeImage(activity, data);
        // With no picture there is nothing to send, so failure is reported right away, on the
        // caller's thread, and no SDK call is made.
        if (image == null) {
            if (listener != null) {
                listener.onShareFailed(activity, platform);
            }
            return;
        }
        new ShareAction(activity)
                .setPlatform(platform.getMedia())
                .withMedia(image)
                .setCallback(makeUMListener(activity, platform, listener))
                .share();
    }

    /**
     * The picture of the data: its bitmap, else its image url; null when it has neither.
     */
    private static UMImage makeImage(Activity activity, ShareData data) {
        // The bitmap wins when both are set: data holding a bitmap and an imageUrl shares the
        // bitmap.
        if (data.getImageBitmap() != null) {
            return new UMImage(activity, data.getImageBitmap());
        }
        if (!TextUtils.isEmpty(data.getImageUrl())) {
            return new UMImage(activity, data.getImageUrl());
        }
        return null;
    }

    private static UMShareListener makeUMListener(final Activity activity, final SharePlatform platform,
                                                  final ShareListener listener) {
        // One listener per share; it captures the activity and platform so each callback can
        // report them.
        return new UMShareListener() {
            // The start of a share is not reported.
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onResult(SHARE_MEDIA media) {
                // onResult is the SDK's success callback.
                if (listener != null) {
                    listener.onShareSuccess(activity, platform);
                }
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable throwable) {
                if (listener != null) {
                    listener.onShareFailed(activity, platform);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
                if (listener != null) {
                    listener.onShareCancel(activity, platform);
                }
            }
        };
    }
}
