/*
 * Formats millisecond timestamps as date or time strings, using the China locale and the device's
 * default time zone. A timestamp of exactly 0 counts as absent and yields an empty string.
 */
package com.pelrebex.sanguo.common.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {
    private static final String DATETIME_FORMAT_DEF = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_FORMAT_DEF = "yyyy-MM-dd";
    private static final String DATE_FORMAT_DEF1 = "MM-dd HH:mm";
    private static final String TIME_FORMAT_DEF = "HH:mm:ss";

    //时间戳 long-->date
    public static String Long2StringDate(long time) {
        // Only 0 is special; negative values are formatted as times before the epoch.
        if (time != 0) {
            // A new formatter is made on every call, because SimpleDateFormat keeps mutable state
            // and is not safe to share between threads.
            SimpleDateFormat sdf = new SimpleDateFormat(DATETIME_FORMAT_DEF, Locale.CHINA);
            return sdf.format(time);
        }
        return "";
    }

    public static String long2DataDay(long time) {
        if (time != 0) {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_DEF, Locale.CHINA);
            return sdf.format(time);
        }
        return "";
    }

    /**
     * Same pattern, and therefore the same output, as long2DataDay.
     */
    public static String Long2Day(long time) {
        if (time != 0) {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_DEF,
                    Locale.CHINA);
            return sdf.format(time);
        }
        return "";
    }

    //时间格式化
    public static String time2Day(long time) {
        if (time != 0) {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_DEF1,
                    Locale.CHINA);
            // Each "-" becomes 月 and the one space becomes 号, so text shaped MM-dd HH:mm turns
            // into MM月dd号HH:mm, while the HH:mm part has neither character.
            return sdf.format(time).replace("-", "月").replace(" ", "号");
        }
        return "";
    }
}
