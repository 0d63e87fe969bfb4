/*
 * Contract for screens whose swipe-to-go-back gesture can be switched on or off.
 */
package com.briraria.android.baseuicomponent.activity.swipeback;

public interface SwipeBackable {
	/**
	 * 设置是否侧滑退出
	 */
	void setSwipeBackEnable(boolean enable);
}
