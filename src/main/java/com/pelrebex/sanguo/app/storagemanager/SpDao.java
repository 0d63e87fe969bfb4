/*
 * Static getters and setters over SharedPreferences through SharePreferenceUtil, with each value
 * addressed by a file name plus a key. The common file holds the first-start flag, login flag,
 * promotion search history, current account, last login name and message switches. Purchase
 * history, fans history and tips each live in their own file. Every search history is one
 * '|'-joined string with the newest entry first. Append methods prepend without removing repeats,
 * and getSearchHistoryList drops them on read. The generic history methods take the file and key
 * from the caller, such as SP_FILE_SUB_SEARCH_NAME with SP_FILE_SUB_KEY.
 */
package com.pelrebex.sanguo.app.storagemanager;

import android.content.Context;
import android.text.TextUtils;

import com.briraria.android.frameworkbase.utils.io.SharePreferenceUtil;

import java.util.ArrayList;

public class SpDao {
    /**
     * Purchase history uses its own file, apart from SP_FILENAME_COMMON, even though its key is
     * distinct.
     */
    private static final String SP_PUR_FILENAME_COMMON = "sp_purchase";
    private static final String SP_FILENAME_TIPS = "sp_tips";
    /**
     * Public so callers can pass it as the KEY argument of getTips and setTips, which read and
     * write SP_FILENAME_TIPS.
     */
    public static final String KEY_SUB_ACCOUNT_TIPS = "key_tips";
    /**
     * Separate file for fans history, so clearFansSearchHistory can clear the whole file.
     */
    private static final String SP_FILENAME_FANS_SEARCH = "sp_fans_search";
    // 键值对的key
    private static final String KEY_FIRST_TIME_START_APP = "key_first_start_app";
    private static final String KEY_LOGIN_FLAG = "keyIsLogin";
    private static final String KEY_PROMOTION_SEARCH_HISTORY = "key_promotion_search_history";
    private static final String KEY_PURCHASE_SEARCH_HISTORY = "key_purchase_search_history";
    private static final String KEY_FANS_SEARCH_HISTORY = "key_fans_search_history";
    private static final String SP_FILENAME_COMMON = "sp_common";
    /**
     * Public file and key pair meant for the generic getSearchHistoryList, appendSearchHistoryStr
     * and clearSearchHistoryStr methods.
     */
    public static final String SP_FILE_SUB_SEARCH_NAME="sp_sub_search_history";
    public static final String SP_FILE_SUB_KEY="key_sub_history";

    private static final String KEY_ACCOUNT = "key_account";
    private static final String KEY_LAST_LOGIN_NAME = "key_last_login_name";
    // 消息开关设置项
    private static final String KEY_MSG_SWITCH_VIBRATE = "key_msg_switch_vibrate";
    private static final String KEY_MSG_SWITCH_SOUND = "key_msg_switch_sound";
    private static final String KEY_MSG_SWITCH_NEW_MSG = "key_msg_switch_new_msg";
    private static final String KEY_MSG_SWITCH_NOTIFY_SHOW_MSG_DETAIL = "key_msg_switch_notify_show_msg_detail";
    private static final String KEY_MSG_SWITCH_SYS_MSG_DISTURB = "key_msg_switch_sys_msg_disturb";


    /**
     * 判断是否首次开启app，默认为true
     * @param context
     * @return
     */
    public static boolean isFirstTimeStartApp(Context context) {
        // Defaults to true when nothing is stored, so a fresh install counts as a first start
        // until setKeyFirstTimeStartApp(false) is called.
        return SharePreferenceUtil.getBoolean(context, SP_FILENAME_COMMON, KEY_FIRST_TIME_START_APP,true);
    }

    public static void setKeyFirstTimeStartApp(Context context, boolean bl){
        SharePreferenceUtil.saveBoolean(context, SP_FILENAME_COMMON, KEY_FIRST_TIME_START_APP, bl);
    }

    /**
     * 判断用户是否已经登陆
     * @param context
     * @return
     */
    public static boolean isLogin(Context context) {
        // Defaults to false, so the user counts as logged out until setLogin(true) writes the
        // flag.
        return SharePreferenceUtil.getBoolean(context, SP_FILENAME_COMMON, KEY_LOGIN_FLAG, false);
    }

    /**
     * 设置用户是否已经登陆的标记
     * @param context
     * @param bl
     */
    public static void setLogin(Context context, boolean bl) {
        SharePreferenceUtil.saveBoolean(context, SP_FILENAME_COMMON, KEY_LOGIN_FLAG, bl);
    }
    /**
     * 设置商圈Tab页，搜索历史记录
     * @param context
     * @param history
     */
    public static void setKeyPromotionSearchHistoryStr(Context context, String history) {
        // Overwrites the whole stored history string; the append method reaches storage through
        // this method.
        SharePreferenceUtil.saveString(context, SP_FILENAME_COMMON, KEY_PROMOTION_SEARCH_HISTORY, history);
    }

    /**
     * 在已有历史记录前面增加一条历史记录
     * @param context
     * @param history
     */
    public static void appendKeyPromotionSearchHistoryStr(Context context, String history) {
        // Reads, prepends and writes back in separate calls. For example, stored "b|a" plus "c"
        // gives "c|b|a", and an empty store gives just "c".
        String hisAllStr = getKeyPromotionSearchHistoryStr(context);

        if (!TextUtils.isEmpty(hisAllStr)) {
            // A history value that itself contains '|' splits into several entries when read back
            // through getSearchHistoryList.
            history = history + "|" + hisAllStr;
        }
        setKeyPromotionSearchHistoryStr(context, history);
    }

    /**
     * 取得商圈tab页搜索历史记录
     * @param context
     * @return
     */
    public static String getKeyPromotionSearchHistoryStr(Context context) {
        return SharePreferenceUtil.getString(context, SP_FILENAME_COMMON, KEY_PROMOTION_SEARCH_HISTORY);
    }

    /**
     * 设置采购tab页搜索历史记录
     * @param context
     * @param history
     */
    public static void setKeyPurSearchHistoryStr(Context context, String history) {
        SharePreferenceUtil.saveString(context, SP_PUR_FILENAME_COMMON, KEY_PURCHASE_SEARCH_HISTORY, history);
    }

    /**
     * 采购tab页在已有历史记录前面增加一条历史记录
     * @param context
     * @param history
     */
    public static void appendKeyPurSearchHistoryStr(Context context, String history) {
        // Same prepend scheme as the promotion history, but in SP_PUR_FILENAME_COMMON.
        String hisAllStr = getKeyPurSearchHistoryStr(context);

        if (!TextUtils.isEmpty(hisAllStr)) {
            history = history + "|" + hisAllStr;
        }
        setKeyPurSearchHistoryStr(context, history);
    }

    /**
     * 取得采购tab页搜索历史记录
     * @param context
     * @return
     */
    public static String getKeyPurSearchHistoryStr(Context context) {
        return SharePreferenceUtil.getString(context, SP_PUR_FILENAME_COMMON, KEY_PURCHASE_SEARCH_HISTORY);
    }

    /**
     * 设置粉丝搜索历史记录
     * @param context
     * @param history
     */
    public static void setKeyFansSearchHistoryStr(Context context, String history) {
        SharePreferenceUtil.saveString(context, SP_FILENAME_FANS_SEARCH,KEY_FANS_SEARCH_HISTORY, history);
    }

    /**
     * 取得粉丝搜索历史记录
     * @param context
     * @return
     */
    public static String getKeyFansSearchHistoryStr(Context context) {
        return SharePreferenceUtil.getString(context,SP_FILENAME_FANS_SEARCH, KEY_FANS_SEARCH_HISTORY);
    }

    /**
     * 在已有历史记录前面增加一条历史记录
     * @param context
     * @param history
     */
    public static void appendKeyFnasSearchHistoryStr(Context context, String history) {
        // Prepends to the fans history string in SP_FILENAME_FANS_SEARCH, the same way as the
        // other append methods.
        String hisAllStr = getKeyFansSearchHistoryStr(context);

        if (!TextUtils.isEmpty(hisAllStr)) {
            history = history + "|" + hisAllStr;
        }
        setKeyFansSearchHistoryStr(context, history);
    }

    /**
     * 清空fans搜索历史记录
     * @param context
     */
    public static void clearFansSearchHistory(Context context) {
        // clear takes only a file name, so it acts on the whole fans file rather than just the
        // history key.
        SharePreferenceUtil.clear(context,SP_FILENAME_FANS_SEARCH);
    }

    /**
     * 得到指定文件和key对应的历史记录列表（去重），存储格式为以|分隔的字符串
     * 例如 "werw|swew|sdfsd|fee"
     * @param context
     * @return
     */
    public static ArrayList<String> getSearchHistoryList(Context context,String SPFileName,String KEY) {
        // Works for any file and key that store a '|'-joined string. It returns an empty list when
        // nothing is stored.
        String hisAllStr = SharePreferenceUtil.getString(context, SPFileName, KEY);
        ArrayList<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(hisAllStr)) {
            // The pipe is escaped because split takes a regex, where a bare "|" would split
            // between every character. Java's split keeps inner empty parts, so "a||b" gives "a",
            // "", "b", but it drops trailing ones.
            String[] subStr = hisAllStr.split("\\|");
            if (subStr.length > 0) {
                for (String str : subStr) {
                    // Keeps the first, and so newest, occurrence of each entry. For example,
                    // "c|b|c|a" becomes [c, b, a].
                    if (!list.contains(str)) {
                        list.add(str);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 得到指定文件和key对应的历史记录字符串形式
     * 例如 "werw|swew|sdfsd|fee"
     * @param context
     * @return
     */
    public static String getSearchHistoryStr(Context context,String SPFileName,String KEY) {
        return SharePreferenceUtil.getString(context, SPFileName, KEY);
    }

    /**
     * 设置历史记录，历史记录字符串形式
     * @param context
     * @param history
     */
    public static void setSearchHistory(Context context, String SPFileName,String KEY,String history) {
        SharePreferenceUtil.saveString(context, SPFileName, KEY, history);
    }

    /**
     * 读取次级账号提示标识
     * @param context
     * @return
     */
    public static Boolean getTips(Context context,String KEY) {
        // Returns a boxed Boolean from the overload without an explicit default. Callers pass the
        // key, for example KEY_SUB_ACCOUNT_TIPS.
        return SharePreferenceUtil.getBoolean(context, SP_FILENAME_TIPS, KEY);
    }

    /**
     * 设置次级账号提示标识
     * @param context
     * @param bl
     */
    public static void setTips(Context context, String KEY,boolean bl) {
        SharePreferenceUtil.saveBoolean(context, SP_FILENAME_TIPS, KEY, bl);
    }

    /**
     * 在已有历史记录前面增加一条历史记录
     * @param context
     * @param history
     */
    public static void appendSearchHistoryStr(Context context, String SPFileName,String KEY,String history) {
        // Generic form of the prepend used by the fixed-key append methods, reading and writing
        // the caller's file and key.
        String hisAllStr = getSearchHistoryStr(context,SPFileName,KEY);

        if (!TextUtils.isEmpty(hisAllStr)) {
            history = history + "|" + hisAllStr;
        }
        setSearchHistory(context, SPFileName, KEY, history);
    }

    /**
     * 清除搜索历史记录
     * @param context
     */
    public static void clearSearchHistoryStr(Context context,String SPFileName) {
        // Acts on the whole named file, so any other keys kept in that file are affected too.
        SharePreferenceUtil.clear(context, SPFileName);
    }

    /**
     * 取得保存的当前账号
     */
    public static String getCurrentAccount(Context context) {
        return SharePreferenceUtil.getString(context, SP_FILENAME_COMMON,KEY_ACCOUNT);
    }

    /**
     * 保存当前账号
     */
    public static void setCurrentAccount(Context context, String account){
        SharePreferenceUtil.saveString(context, SP_FILENAME_COMMON,KEY_ACCOUNT,account);
    }

    /**
     * 取得最后一次登陆的用户的名字
     */
    public static String getLastLoginName(Context context) {
        return SharePreferenceUtil.getString(context, SP_FILENAME_COMMON,KEY_LAST_LOGIN_NAME);
    }

    /**
     * 设置最后一次登陆的用户的名字
     */
    public static void setLastLoginName(Context context, String name){
        SharePreferenceUtil.saveString(context, SP_FILENAME_COMMON,KEY_LAST_LOGIN_NAME,name);
    }

    /**
     * 判断开关“是否开启了声音” 的状态
     */
    public static boolean isSoundSwitchEnable(Context context) {
        // Unlike isFirstTimeStartApp and isLogin, the switch getters pass no default and rely on
        // SharePreferenceUtil's own.
        return SharePreferenceUtil.getBoolean(context, SP_FILENAME_COMMON, KEY_MSG_SWITCH_SOUND);
    }

    /**
     * 设置开关“是否开启了声音”的状态
     */
    public static void setSoundSwitch(Context context, boolean bl) {
        SharePreferenceUtil.saveBoolean(context, SP_FILENAME_COMMON, KEY_MSG_SWITCH_SOUND, bl);
    }

    /**
     * 判断开关“是否开启了振动” 的状态
     */
    public static boolean isVibrateSwitchEnable(Context context) {
        return SharePreferenceUtil.getBoolean(context, SP_FILENAME_COMMON, KEY_MSG_SWITCH_VIBRATE);
    }

    /**
     * 设置开关“是否开启了振动”的状态
     */
    public static void setVibrateSwitch(Context context, boolean bl) {
        SharePreferenceUtil.saveBoolean(context, SP_FILENAME_COMMON, KEY_MSG_SWITCH_VIBRATE, bl);
    }

    /**
     * 判断开关“是否接受信息” 的状态
     */
    public static boolean isNewMessageSwitchEnable(Context context) {
        return SharePreferenceUtil.getBoolean(context, SP_FILENAME_COMMON, KEY_MSG_SWITCH_NEW_MSG);
    }

    /**
     * 设置开关“是否接受信息”的状态
     */
    public static void setNewMessageSwitch(Context context, boolean bl) {
        SharePreferenceUtil.saveBoolean(context, SP_FILENAME_COMMON, KEY_MSG_SWITCH_NEW_MSG, bl);
    }

    /**
     * 判断开关“是否在通知栏显示消息详情” 的状态
     */
    public static boolean isShowMessageDetailNotifySwitchEnable(Context context) {
        return SharePreferenceUtil.getBoolean(context, SP_FILENAME_COMMON, KEY_MSG_SWITCH_NOTIFY_SHOW_MSG_DETAIL);
    }

    /**
     * 设置开关“是否在通知栏显示消息详情”的状态
     */
    public static void setShowMessageDetailNotifySwitch(Context context, boolean bl) {
        SharePreferenceUtil.saveBoolean(context, SP_FILENAME_COMMON, KEY_MSG_SWITCH_NOTIFY_SHOW_MSG_DETAIL, bl);
    }

    /**
     * 判断开关“是否开启了系统消息免打扰” 的状态
     */
    public static boolean isSystemMessageDisturbSwitchEnable(Context context) {
        return SharePreferenceUtil.getBoolean(context, SP_FILENAME_COMMON, KEY_MSG_SWITCH_SYS_MSG_DISTURB);
    }

    /**
     * 设置开关“是否开启了系统消息免打扰”的状态
     */
    public static void setSystemMessageDisturbSwitch(Context context, boolean bl) {
        SharePreferenceUtil.saveBoolean(context, SP_FILENAME_COMMON, KEY_MSG_SWITCH_SYS_MSG_DISTURB, bl);
    }
}
