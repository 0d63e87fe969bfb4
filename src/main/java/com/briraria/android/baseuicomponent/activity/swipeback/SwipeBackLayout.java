/*
 * FrameLayout that takes over the window's content and lets the user drag it right from the left
 * edge through ViewDragHelper. attachToActivity reparents the DecorView's first child into this
 * layout. Touch events pass through the drag helper, which captures the content only on a
 * left-edge drag because tryCaptureView refuses direct touches. On release the content settles to
 * the full width or back to 0, and computeScroll keeps that animation running. Reaching the full
 * width finishes the activity without a transition.
 */
package com.briraria.android.baseuicomponent.activity.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * 包住页面内容的布局: 从左边缘向右拖动内容, 松手时超过一半宽度(或快速右滑)则滑出并关闭页面, 否则回弹。
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * 松手时内容左边超过宽度的这个比例就关闭页面
     */
    private static final float SCROLL_THRESHOLD = 0.5f;

    private Activity mActivity;
    private View mContentView;
    private ViewDragHelper mDragHelper;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * 取出DecorView的第一个子视图(页面内容)放进本布局, 再把本布局加回DecorView
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        // The theme attribute is unaffected by the transparent window drawable, so the original
        // background resource is recovered here. It is 0 when the theme sets none.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        // 窗口背景已透明, 内容自己带上原来的背景
        decorChild.setBackgroundResource(background);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (mContentView != null) {
                mDragHelper.captureChildView(mContentView, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and the layout width. For example, a drag to -40 stays
            // at 0, and one to 1200 on a 1080-wide layout stays at 1080.
            return Math.min(getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = getWidth();
            // Any rightward release velocity closes the page however little it moved. Otherwise
            // the left edge must pass half the width, for example 541 on a 1080-wide layout.
            boolean close = xvel > 0 || releasedChild.getLeft() > width * SCROLL_THRESHOLD;
            mDragHelper.settleCapturedViewAt(close ? width : 0, 0);
            // invalidate schedules a draw, which calls computeScroll and starts the settle loop.
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // 完全滑出屏幕后关闭页面
            if (left >= getWidth() && mActivity != null && !mActivity.isFinishing()) {
                // The exit animation is suppressed because the content has already slid off
                // screen.
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }
    }
}
