/*
 * Stand-in replacement of QuickSideBar (com.bigkoo.quicksidebar), written for this project from its
 * call sites: only the members the app calls (including its header icon and tips text view).
 */
package com.bigkoo.quicksidebar.listener;

/** Touches on a {@code QuickSideBarView}. */
public interface OnQuickSideBarTouchListener {
    /**
     * The finger moved onto another letter: its index and the y of its centre in the side bar.
     * On the header icon the letter is null, the position -1 and y negative.
     */
    void onLetterChanged(String letter, int position, float y);

    /** True when a touch on the bar starts, false when it ends. */
    void onLetterTouching(boolean touching);
}
