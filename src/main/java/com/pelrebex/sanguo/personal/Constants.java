/*
 * Shared constants for the personal module: local storage paths, status and type strings, share
 * targets, gift-order statuses, intent extra keys and sex codes. The two paths are computed once,
 * when the class is first loaded.
 */
package com.pelrebex.sanguo.personal;

import android.os.Environment;

public class Constants {

    /**
     * Built from the external storage root when the class loads, so this value does not follow
     * later storage changes.
     */
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sumgotea";

    /**
     * Points at an app folder under the public DCIM directory, where saved images become visible
     * to gallery apps.
     */
    public static final String DICM_PATH = Environment.getExternalStoragePublicDirectory
            (Environment.DIRECTORY_DCIM).getAbsolutePath() +
            "/sumgotea";
    public static final String  FANS_ID = "fansId";
    public static final String INCOME="income";
    public static final String APPLY="apply";
    public static final String AGREEN="agreen";
    public static final String REJECT="reject";
    public static final String WITHDRAW="withdraw";
    public static final String FAIL="fail";
    public static final String DONE="done";
    public static final String CHANGE="change";
    public static final String WLOCK="wlock";
    public static final String SERVICE="service";
    public static final String SHARE_TYPE_WX_FRIEND = "weChatFriend";
    public static final String SHARE_TYPE_WX_FRIEND_CIRCLE = "weChatFriendCircle";
    public static final String GIFT_ORDER_STATUS_WAIT = "sharing";// 待分享
    /**
     * Holds the same string as DONE, so a plain string comparison cannot tell the two apart.
     */
    public static final String GIFT_ORDER_STATUS_CONFIRM = "done";// 确认中
    public static final String GIFT_ORDER_STATUS_IS_GET = "isgetted";// 已领取
    public static final String GIFT_ORDER_STATUS_ALL = "";// 全部
    /**
     * The extra keys carry the package name as a prefix so they do not clash with extras from
     * other components in the same Intent.
     */
    public static final String INTENT_ONE = "com.pelrebex.sanguo.personal.one";
    public static final String INTENT_TWO= "com.pelrebex.sanguo.personal.two";
    public static final String INTENT_THREE = "com.pelrebex.sanguo.personal.three";
    public static final String INTENT_PHONE = "com.pelrebex.sanguo.personal.phone";
    public static final String INTENT_RESULT = "com.pelrebex.sanguo.personal.result";
    public static final String INTENT_MAX_LENGTH = "com.pelrebex.sanguo.personal.max_length";
    //性别-女
    public static final String SEX_FEMALE = "0";
    //性别-男
    public static final String SEX_MALE = "1";

}
