/*
 * ViewPager whose swipe handling can be turned off while page changes made from code keep working.
 */
package com.briraria.android.frameworkbase.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关闭手势滑动的ViewPager; 关闭后仍可用setCurrentItem切换页面
 */
public class SlideControlableViewPager extends ViewPager {

    private boolean mPageSlideEnabled = true;

    public SlideControlableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageSlideEnabled(boolean enabled) {
        mPageSlideEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the super call is skipped. The pager then never intercepts its children's
        // touches and returns false for its own, leaving the gesture unconsumed.
        return mPageSlideEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mPageSlideEnabled && super.onTouchEvent(ev);
    }
}
