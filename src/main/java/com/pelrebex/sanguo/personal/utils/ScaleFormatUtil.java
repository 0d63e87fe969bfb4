/*
 * Formats numbers as text with DecimalFormat. scaleDouble always uses two decimals. scaleFormat
 * takes a pattern such as the FORMAT_MODE constants, where the number of zeros after the point is
 * the number of decimals kept.
 */
package com.pelrebex.sanguo.personal.utils;

import java.text.DecimalFormat;

/**
 * 精确到小数点 util
 *
 */

public class ScaleFormatUtil {

    public static final String FORMAT_MODE_0 = "0";
    public static final String FORMAT_MODE_1 = "0.0";
    public static final String FORMAT_MODE_2 = "0.00";
    public static final String FORMAT_MODE_3 = "0.000";
    public static final String FORMAT_MODE_4 = "0.0000";
    public static final String FORMAT_MODE_5 = "0.00000";
    public static final String FORMAT_MODE_6 = "0.000000";

    /**
     * For example, 3 gives "3.00". Rounding is DecimalFormat's default half-even, and the decimal
     * separator follows the default locale.
     */
    public static final String scaleDouble(int num){
        DecimalFormat fnum = new DecimalFormat("0.00");
        String s1 = fnum.format(num);
        return s1;
    }

    public static final String scaleDouble(double num){
        DecimalFormat fnum = new DecimalFormat("0.00");
        String s1 = fnum.format(num);
        return s1;
    }

    public static final String scaleDouble(float num){
        DecimalFormat fnum = new DecimalFormat("0.00");
        String s1 = fnum.format(num);
        return s1;
    }

    public static final String scaleFormat(int num , String mode){
        DecimalFormat fnum = new DecimalFormat(mode);
        String s1 = fnum.format(num);
        return s1;
    }

    /**
     * With FORMAT_MODE_0, 2.5 gives "2" and 3.5 gives "4" under half-even rounding.
     */
    public static final String scaleFormat(double num , String mode){
        DecimalFormat fnum = new DecimalFormat(mode);
        String s1 = fnum.format(num);
        return s1;
    }

    public static final String scaleFormat(float num , String mode){
        DecimalFormat fnum = new DecimalFormat(mode);
        String s1 = fnum.format(num);
        return s1;
    }

    public static final String scaleFormat(String num , String mode){
        DecimalFormat fnum = new DecimalFormat(mode);
        // A null or non-numeric num makes Double.parseDouble throw.
        String s1 = fnum.format(Double.parseDouble(num));
        return s1;
    }

}
