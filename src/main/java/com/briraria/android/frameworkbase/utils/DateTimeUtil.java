/*
 * Formats and parses dates with SimpleDateFormat in the device's default locale, and opens the
 * platform date and time pickers set to a given Date. Every call builds its own formatter, so no
 * formatter state is shared. The fixed patterns give yyyy-MM-dd dates and 24-hour HH:mm times, for
 * a given Date or for now.
 */
package com.briraria.android.frameworkbase.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间的格式化、解析和选择对话框
 */
public class DateTimeUtil {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "HH:mm";

    /**
     * 按pattern格式化, 如 getDateStrOf(date, "yyyy-MM-dd HH:mm:ss")
     */
    public static String getDateStrOf(Date date, String pattern) {
        // SimpleDateFormat is not thread-safe, so a new one is made for each call. A malformed
        // pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 按pattern解析, 解析失败返回null
     */
    public static Date parseDateTimeStr(String dateTimeStr, String pattern) {
        if (dateTimeStr == null) {
            return null;
        }
        try {
            // parse(String) may stop before trailing text and is lenient by default. Out-of-range
            // fields roll over instead of failing, so "2001-13-01" becomes January of the next
            // year. Only ParseException is turned into null.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateTimeStr);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * yyyy-MM-dd
     */
    public static String getDateStr(Date date) {
        return getDateStrOf(date, DATE_PATTERN);
    }

    /**
     * HH:mm
     */
    public static String getTimeStr(Date date) {
        return getDateStrOf(date, TIME_PATTERN);
    }

    public static String getCurrDateStr() {
        return getDateStr(new Date());
    }

    public static String getCurrTimeStr() {
        return getTimeStr(new Date());
    }

    /**
     * 显示日期选择对话框, 初始为date的日期
     */
    public static void showDateSettingDialog(Context context, Date date, DatePickerDialog.OnDateSetListener listener) {
        Calendar ca = Calendar.getInstance();
        // The Calendar only splits the Date into fields in the default time zone. A null date
        // throws here.
        ca.setTime(date);
        // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects; the listener
        // also receives a zero-based month.
        new DatePickerDialog(context, listener, ca.get(Calendar.YEAR), ca.get(Calendar.MONTH),
                ca.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 显示时间选择对话框(24小时制), 初始为date的时间
     */
    public static void showTimeSettingDialog(Context context, Date date, TimePickerDialog.OnTimeSetListener listener) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        // The final true selects 24-hour mode, so the listener receives hourOfDay from 0 to 23.
        new TimePickerDialog(context, listener, ca.get(Calendar.HOUR_OF_DAY), ca.get(Calendar.MINUTE), true).show();
    }
}
