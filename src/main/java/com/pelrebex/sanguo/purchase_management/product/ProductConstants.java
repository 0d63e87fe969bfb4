/*
 * Shared constants for product screens: the length of a day, two page sizes and activity type
 * codes.
 */
package com.pelrebex.sanguo.purchase_management.product;

public class ProductConstants {
    /**
     * 24*60*60*1000 = 86,400,000 milliseconds, small enough to compute in int before it widens to
     * long.
     */
    public static final long DAY_TIME_MILLIS = 24 * 60 * 60 * 1000;
    public static final int PAGE_SIZE_20 = 20;
    public static final int PAGE_SIZE_10 = 10;

    public static final String ACTIVITY_TYPE_SALE = "sale";
    public static final String ACTIVITY_TYPE_TUAN = "tuan";
    public static final String ACTIVITY_TYPE_ZP = "zengpin";
    public static final String ACTIVITY_TYPE_PRE_SELL = "presell";
}
