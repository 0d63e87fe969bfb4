/*
 * Small view helpers: sizing views in dp, masking card numbers in a TextView, normalising strings
 * that look empty, building a location line from an Account, and setting the height of list
 * divider lines. dp values are converted with the screen density of the application context, or of
 * a given context. The string checks count null, zero length, the literal text "null" and a string
 * of two double quotes as empty.
 */
package com.pelrebex.sanguo.personal.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.app.MyApplication;
import com.briraria.android.frameworkbase.utils.StringUtil;
import com.uuzuche.lib_zxing.DisplayUtil;

public class ViewUtils {


    /**
     * w and h are in dp, and a value of 0 or less leaves that dimension unchanged. v must already
     * have layout params, so call this after it has been inflated or attached.
     */
    public static void setSize(View v, int w, int h) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (w > 0) {
            params.width = dip2px(w);
        }
        if (h > 0) {
            params.height = dip2px(h);
        }
        v.setLayoutParams(params);
    }

    /**
     * Multiplies by the density and adds 0.5 so the truncating cast rounds to the nearest pixel,
     * e.g. 10 dp at density 2.75 gives 27.5 + 0.5, which becomes 28 px.
     */
    public static int dip2px(float dpValue) {
        final float scale = MyApplication.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 隐藏银行卡-样式一
     */
    public static void hideBankCode(TextView mTv, String code) {
        // Only codes of 16 to 19 characters are masked. For anything else the TextView is left
        // unchanged.
        if (code == null || code.length() <= 15 || code.length() >= 20) {
            return;
        }
        int start = 4;
        int last = 4;
        // len is the number of middle characters replaced by stars, e.g. 16 characters give 8
        // stars.
        int len = code.length() - start - last;
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < len; i++) {
            stars.append("*");
        }
        // The tail starts at len + last, which equals the length minus 4, so the first and last
        // four characters stay visible.
        String hideCode = code.substring(0, start) + stars + code.substring(len + last, code.length());
        mTv.setText(hideCode);
    }


    /**
     * 隐藏银行卡 -样式二
     */
    public static void hideBankCodeTwo(TextView mTv, String cardID) {
        // Empty input leaves the TextView unchanged.
        if (StringUtil.isEmpty(cardID)) {
            return;
        }
        int len = 4;
        // Codes of up to four characters are shown as they are, since there is nothing to hide.
        if (cardID.length() < 5) {
            mTv.setText(cardID);
            return;
        }
        // Every character except the last four becomes a star, e.g. "123456789" is shown as
        // "*****6789".
        int cutLen = cardID.length() - len;
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < cutLen; i++) {
            stars.append("*");
        }
        String hideCode = stars + cardID.substring(cutLen, cardID.length());
        mTv.setText(hideCode);
    }


    /**
     * The "null" and two-quote comparisons match only when source is a String, while the null and
     * length checks apply to any CharSequence.
     */
    public static boolean isEmpty(CharSequence source) {
        if (source == null || "\"\"".equals(source) || "null".equals(source) || source.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns "" for any value that isEmpty treats as empty, and otherwise returns the text
     * unchanged.
     */
    public static String isEmptyText(String text){
        if (text == null || "\"\"".equals(text) || "null".equals(text) || text.length() == 0) {
            return "";
        }
        return text;
    }
    /**
     * Uses the same emptiness test as isEmptyText, but substitutes "0.00" instead of "".
     */
    public static String isEmptyTextZero(String text){
        if (text == null || "\"\"".equals(text) || "null".equals(text) || text.length() == 0) {
            return "0.00";
        }
        return text;
    }

    /**
     * Joins province, city, country and address in that order, skipping each empty part and
     * putting a space after each of the first three. For example, a city "A" and an address "B"
     * give "A B". The result is set on locationStr and also returned, and acc must be non-null.
     */
    public static String getLocationStr(TextView locationStr, Account acc) {
        StringBuilder location = new StringBuilder();
        if (!isEmpty(acc.getProvince())) {
            // 用户所在省
            location.append(acc.getProvince());
            location.append(" ");
        }
        if (!isEmpty(acc.getCity())) {
            // 用户所在城市
            location.append(acc.getCity());
            location.append(" ");
        }
        if (!isEmpty(acc.getCountry())) {
            location.append(acc.getCountry());
            location.append(" ");
        }
        if (!isEmpty(acc.getAddress())) {
            // 用户所在地址
            location.append(acc.getAddress());
        }
        locationStr.setText(location.toString());
        return location.toString();
    }

    public static void setListViewLine(Context mContext, View mView) {
        // Tablets get a 1 dp line and other devices 0.5 dp. The height is written straight into
        // the existing layout params.
        if (SystemUtil.isTabletDevice(mContext)) {
            mView.getLayoutParams().height = DisplayUtil.dip2px(mContext, 1.0f);
        } else {
            mView.getLayoutParams().height = DisplayUtil.dip2px(mContext, 0.5f);
        }
        mView.invalidate();
    }
}
