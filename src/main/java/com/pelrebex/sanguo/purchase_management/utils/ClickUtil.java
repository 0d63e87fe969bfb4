/*
 * Rate-limits taps with one timestamp shared by every caller, so taps on different buttons count
 * against each other.
 */
package com.pelrebex.sanguo.purchase_management.utils;

/**
 * Guards against repeated taps: isFastClick answers true when enough time has passed since the
 * previous call, so the action may run, and false for a tap that comes too soon after it.
 */
public class ClickUtil {

    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        return isFastClick(MIN_DELAY_TIME);
    }

    /**
     * @param delayTime least time in milliseconds between two accepted calls
     */
    public static boolean isFastClick(int delayTime) {
        long currentTime = System.currentTimeMillis();
        boolean accepted = currentTime - lastClickTime >= delayTime;
        // Stored even for a rejected call, so each early tap restarts the wait: with 1000 ms and
        // taps at t, t+600 and t+1200, only the one at t passes.
        lastClickTime = currentTime;
        return accepted;
    }
}
