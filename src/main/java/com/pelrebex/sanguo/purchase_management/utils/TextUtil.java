/*
 * Static text helpers for purchase screens: six-digit code checks, size or color spans split
 * around the first occurrence of a marker, space padding, "key:value" list parsing, sale-type
 * labels, order-status code mapping and null-safe reads of TextView and EditText contents. The
 * span helpers find the marker with String.indexOf, so their regex argument is a literal
 * substring, not a regular expression, and no span is applied when it is absent.
 */
package com.pelrebex.sanguo.purchase_management.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

    /**
     * True only for exactly six digits with a non-zero first digit: "100080" passes, "012345" and
     * "10008" fail. A null argument throws from matcher, and the pattern is compiled on every
     * call.
     */
    public static boolean isZipNO(String zipString){
        String str = "^[1-9][0-9]{5}$";
        Pattern pattern = Pattern.compile(str);
        Matcher m = pattern.matcher(zipString);
        return m.matches();
    }

    /**
     * With start == -1 the color runs from just past the marker to the given end; otherwise a
     * given end of -1 becomes the marker's index. Example: "Total:30" with ":" (index 5), start -1
     * and end 8 colors "30"; start 0 and end -1 colors "Total". Out-of-range start or end values
     * make setSpan throw.
     */
    public static SpannableStringBuilder setDifferentColorText(String text, String regex, int start, int end, int color) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int starIndex = text.indexOf(regex);
        if(starIndex != -1){
            if(start == -1){
                start = starIndex + 1;
            }else {
                if (end == -1) {
                    end = starIndex;
                }
            }
            ssb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Text before the marker gets size1 and text after it size2, both in dip because of the true
     * flag; the marker character itself gets no span. Example: "12.50" with "." gives 0..2 size1
     * and 3..5 size2.
     */
    public static SpannableStringBuilder setDifferentSizeText(String text, String regex, int size1, int size2) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int starIndex = text.indexOf(regex);
        if(starIndex != -1){
            ssb.setSpan(new AbsoluteSizeSpan(size1, true), 0, starIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(size2, true), starIndex + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Same split as the overload above, but the styled text is set on textView, which is updated
     * even when the marker is missing.
     */
    public static void setDifferentSizeText(TextView textView, String text, String regex, int size1, int size2) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int starIndex = text.indexOf(regex);
        if(starIndex != -1){
            ssb.setSpan(new AbsoluteSizeSpan(size1, true), 0, starIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(size2, true), starIndex + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ssb);
    }

    /**
     * Like setDifferentSizeText but the first character also gets size2: for "x12.50" with ".",
     * "x" and "50" get size2 and "12" size1. The marker has to sit at index 1 or later, or the
     * middle span's range is invalid.
     */
    public static void setDifferentSizeText1(TextView textView, String text, String regex, int size1, int size2) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int starIndex = text.indexOf(regex);
        if(starIndex != -1){
            ssb.setSpan(new AbsoluteSizeSpan(size2, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(size1, true), 1, starIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(size2, true), starIndex + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ssb);
    }

    /**
     * Same start/end rules as the returning overload; the result is set on textView even when the
     * marker is missing and no span was applied.
     */
    public static void setDifferentColorText(TextView textView, String text, String regex, int start, int end, int color) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int starIndex = text.indexOf(regex);
        if(starIndex != -1){
            if(start == -1){
                start = starIndex + 1;
            }else {
                if (end == -1) {
                    end = starIndex;
                }
            }
            ssb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ssb);
    }

    /**
     * Prefixes three spaces per character of productParamsStr plus two more: "ab" gives 3 + 3 + 2
     * = 8 spaces before content. A null or empty productParamsStr sets content unpadded.
     */
    public static void setBlankSpacingForText(String productParamsStr, TextView tv, String content){
        if(TextUtils.isEmpty(productParamsStr)){
            tv.setText(content);
        }else{
            int length = productParamsStr.length();
            String spanceStr = "";
            for (int i = 0; i < length; i++) {
                spanceStr = "   " + spanceStr;
            }
            tv.setText(spanceStr + "  " + content);
        }
    }

    /**
     * regexRow is a real regular expression (String.split), while regexColumn is matched as a
     * substring. Returns the text between the first and second ":" of the first matching row, or
     * null when no row matches: "a:1,b:2" with "," and "b" gives "2". A matching row with no ":"
     * throws.
     */
    public static String splitTextForRegex(String text, String regexRow, String regexColumn) {
        String valueStr = null;
        String[] rows = text.split(regexRow);
        for (String row : rows) {
            if(row.contains(regexColumn)){
                valueStr = row.split(":")[1];
                break;
            }
        }
        return valueStr;
    }

    /**
     * A positive remainTime picks the before-start wording and anything else the before-end
     * wording. For "presell", flag "one" chooses between two wordings; "zengpin" returns null and
     * unknown types return "".
     */
    public static String showTimeDesc(String saleType, String flag, long remainTime) {
        String timeDesc = "";
        switch (saleType) {
            case "presell":
                if (remainTime > 0) {
                    if (TextUtils.equals("one", flag)) {
                        timeDesc = "距离开始仅剩";
                    } else {
                        timeDesc = "距离支付定金开始";
                    }
                } else {
                    if (TextUtils.equals("one", flag)) {
                        timeDesc = "距离结束仅剩";
                    } else {
                        timeDesc = "距离支付定金结束";
                    }
                }
                break;
            case "tuan":
                if (remainTime > 0) {
                    timeDesc = "距离团购开始";
                } else {
                    timeDesc = "距离团购结束";
                }
                break;
            case "sale":
                if (remainTime > 0) {
                    timeDesc = "距活动开始";
                } else {
                    timeDesc = "距结束结束";
                }
                break;
            case "zengpin":
                timeDesc = null;
                break;
            default:
                break;
        }
        return  timeDesc;
    }

    /**
     * 订单内展示不同产品活动类型的价格标签
     */
    public static String showPriceType(String pmSaleType, boolean pmSaleStatus, String btnFlag) {
        // The sample-price label wins when pmSaleStatus is true and btnFlag is "btnPay"; btnFlag
        // is read only then, so a null btnFlag throws only in that case. Otherwise "sale",
        // "presell1" and "presell2" get their own labels, and every other type falls back to the
        // supply-price label.
        String priceType = "";
        if(pmSaleStatus && btnFlag.equals("btnPay")){
            priceType = "样品价";
            return priceType;
        }
        switch (pmSaleType) {
            case "sale":
                priceType = "促销价";
                break;
            case "presell1":
                priceType = "预售价";
                break;
            case "presell2":
                priceType = "定金";
                break;
            default:
                priceType = "供货价";
                break;
        }
        return priceType;
    }


    /**
     * 订单内展示不同产品活动类型的价格标签
     */
    public static String showSaleType(String pmSaleType, String orderType) {
        // Unlike showPriceType, this takes a single "presell" type and picks the deposit label
        // only when orderType is "second". Types other than "sale" and "presell" return "".
        String saleType = "";
        switch (pmSaleType) {
            case "sale":
                saleType = "促销价";
                break;
            case "presell": {
                String flag = orderType;
                if ("second".equals(flag)) {
                    saleType = "定金";
                } else  {
                    saleType = "预售价";
                }
                break;
            }
            default:
                break;
        }
        return saleType;
    }

    /**
     * “单位:盒”切割解析成  “盒”
     */
    public static String getUnit(String attr){
        if(TextUtils.isEmpty(attr)){
            return "";
        }
        String[] attrString = attr.split(",");
        String unit = "";
        for(String str : attrString){
            if(str.contains("单位")){
                unit = str.split(":")[1];
                break;
            }
        }
        return unit;
    }

    /**
     * Empty or null text hides the view entirely instead of showing a blank line; non-empty text
     * makes it visible again, so reused views recover.
     */
    public static void setText(TextView tv, String text) {
        if(TextUtils.isEmpty(text)){
            tv.setVisibility(View.GONE);
        }else{
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }

    /**
     * Returns the trimmed text, or "" for a null view or text that is blank after trimming.
     */
    public static String getTextViewString(TextView tv){
        if(tv != null && !StringUtil.isEmpty(tv.getText().toString().trim())){
            return tv.getText().toString().trim();
        }
        return "";
    }

    /**
     * True for a null view or text that is blank after trimming, so whitespace-only counts as
     * empty.
     */
    public static boolean isTextViewEmpty(TextView tv){
        if(tv == null || StringUtil.isEmpty(tv.getText().toString().trim())){
            return true;
        }
        return false;
    }

    /**
     * Returns the trimmed text, or "" for a null field or text that is blank after trimming.
     */
    public static String getEditTextString(EditText et){
        if(et != null && !StringUtil.isEmpty(et.getText().toString().trim())){
            return et.getText().toString().trim();
        }
        return "";
    }

    /**
     * True for a null field or text that is blank after trimming.
     */
    public static boolean isEditTextEmpty(EditText et){
        if(et == null || StringUtil.isEmpty(et.getText().toString().trim())){
            return true;
        }
        return false;
    }


    /**
     * String 字符串 ——> Int 状态码
     */
    public static int getIntOrderStatus(String stringOrderStatus){
        switch (stringOrderStatus){
            case "pay":// 付款
                return 1;
            case "ship":// 发货
                return 2;
            case "refund":// 申请退货
                return 3;
            case "receive":// 收货（含客户分享状态）
                return 5;
            case "returning":// 申请退货中
                return 6;
            case "return":// 退货完成
                return 7;
            case "refunding":// 申请退款
                return 14;
            case "refunded":// 退款完成（含交易完成状态）
                return 8;
            case "returned":// 申请退货已完成
                return 9;
            case "cancel":// 订单取消
                return 11;
            case "evaluate":// 订单评论
                return 12;
            case "done":// 交易完成
                return 13;
            case "payend":// 订单尾款
                return 20;
            default:
                return 0;
        }
    }

    /**
     * 取两个库存中较小的值，不小于 0
     */
    public static int getStock(int stockA, int stockB){
        if(stockA <= stockB){
           return stockA <= 0 ? 0 : stockA;
        }else{
            return stockB <= 0 ? 0 : stockB;
        }
    }

    /**
     * Int 状态码 ——> String 字符串
     */
    public static String getStringOrderStatus(int intOrderStatus) {
        switch (intOrderStatus) {
            case 1:// 付款
                return "pay";
            case 2:// 发货
                return "ship";
            case 5:// 收货（含客户分享状态）
                return "receive";
            case 12:// 订单评论
                return "evaluate";
            default:
                return "";
        }
    }

     public static String nullToEmpty(String str){
         return str == null ? "" : str;
     }
}
