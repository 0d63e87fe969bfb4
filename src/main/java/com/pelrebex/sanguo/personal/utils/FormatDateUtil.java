/*
 * Formats epoch-millisecond timestamps with SimpleDateFormat patterns held as constants.
 * formatTime applies a pattern in the default locale and time zone. formatDate chooses a pattern
 * with or without the year, depending on whether the timestamp falls in the current year. Both
 * formatDate overloads return "" for zero or negative times.
 */
package com.pelrebex.sanguo.personal.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化工具
 *
 */
public class FormatDateUtil {

    /**
     * 24小时制，包含日期和秒
     */
    public static final String HOURS_24 = "yyyy-MM-dd HH:mm:ss";
    /**
     * 24小时制，不包含年，包含秒
     */
    public static final String HOURS_24_NO_YEAR = "MM-dd HH:mm:ss";
    /**
     * 24小时制，不包含年，包含秒
     */
    public static final String HOURS_24_NO_YEAR_SECOND = "MM-dd HH:mm:ss";

    /**
     * 12小时制，包含日期，不包含秒
     */
    public static final String HOURS_12_NO_SECOND = "yyyy-MM-dd hh:mm";
    /**
     * 24小时制hours_24的变体
     * 24小时，包含日期，不包含秒
     */
    public static final String HOURS_24_NO_SECOND = "yyyy-MM-dd HH:mm";
    /**
     * 24小时制hours_24的变体
     * 24小时，不包含日期，不包含秒
     */
    public static final String HOURS_24_NO_YEAR_NO_SECOND = "MM-dd HH:mm";
    /**
     * 12小时制
     * 12小时，不包含日期，不包含秒
     */
    public static final String HOURS_12_NO_YEAR_NO_SECOND = "MM-dd hh:mm";


    /**
     * 12小时制
     */
    public static final String HOURS_12 = "yyyy-MM-dd hh:mm:ss";

    /**
     * 只获取日期
     */
    public static final String NO_TIME = "yyyy-MM-dd";



    /**
     * 格式化时间，返回24小时制字符串
     * @param time
     * @return
     */
    public static String formatTime(long time) {
        return formatTime(time, HOURS_24);
    }

    /**
     * 格式化时间
     * @param time
     * @param format
     * @return
     */
    public static String formatTime(long time, String format) {
        Date d = new Date(time);
        // A new formatter is built on each call, so concurrent callers share no formatter state;
        // hh patterns give 01–12 with no AM/PM marker.
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(d);
    }

    /**
     * 日期格式化，默认展示完整的日期格式
     */
    public static String formatDate(long time){
        if(time <= 0){
            return "";
        }
        // By default, a time in the current year is shown as MM-dd HH:mm:ss and any other time as
        // yyyy-MM-dd HH:mm:ss.
        return formatDate(time, HOURS_24, HOURS_24_NO_YEAR);
    }

    /**
     * 日期格式化，是否显示不包含年在于用户如果是今年的年份的时候，直接显示不包含年前缀的时间
     * @param time
     * @param yearContain
     * @param yearNotContain
     * @return
     */
    public static String formatDate(long time, String yearContain, String yearNotContain) {
        //如果没有时间,或者时间是负数，直接返回空字符串
        if(time <= 0){
            return "";
        }

        String currentTimeString = formatTime(new Date().getTime(), HOURS_24);
        String timeString = formatTime(time, HOURS_24);
        // The year test compares the first four characters of both HOURS_24 strings, which are the
        // yyyy field, with the clock at the time of the call.
        if(currentTimeString.substring(0, 4).equals(timeString.substring(0, 4))){//是今年
            return formatTime(time, yearNotContain);
        } else {
            return formatTime(time, yearContain);
        }
    }
}
