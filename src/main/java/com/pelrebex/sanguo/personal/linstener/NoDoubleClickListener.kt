/*
 * Ignores clicks that come within 200 ms of the last accepted click, and passes accepted clicks to
 * onNoDoubleClick.
 */
package com.pelrebex.sanguo.personal.linstener

import android.view.View

import java.util.Calendar

/**
 * 非连续点击监听
 */
abstract class NoDoubleClickListener : View.OnClickListener {

    private var lastClickTime: Long = 0
    private val MIN_CLICK_DELAY_TIME = 200

    override fun onClick(v: View?) {
        val currentTime = Calendar.getInstance().timeInMillis
        // Only accepted clicks update lastClickTime, so after a click accepted at 1000 ms, one at
        // 1150 ms is ignored and one at 1201 ms is accepted.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime
            onNoDoubleClick(v)
        }
    }

    abstract fun onNoDoubleClick(v: View?)

}
