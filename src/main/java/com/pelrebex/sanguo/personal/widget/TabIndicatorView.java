/*
 * Horizontal LinearLayout that fills itself with one TextView per pager page and draws a moving
 * underline in onDraw. setViewPager creates the tabs and registers a page listener. That listener
 * keeps mCurrentPosition and mPositionOffset, which onDraw reads to place the line between the
 * current tab and the next. Tab text colours change only when a page is selected, while the
 * underline moves on every scroll step.
 */
package com.pelrebex.sanguo.personal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of equal-width tabs, one per page of a ViewPager, titled with the adapter's page titles.
 * The selected tab is highlighted and underlined; the underline follows the pager while it
 * scrolls, and tapping a tab switches the page.
 */
public class TabIndicatorView extends LinearLayout {

    private static final int COLOR_SELECTED = 0xffcc9b4b;
    private static final int COLOR_NORMAL = 0xff333333;

    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Underline height in pixels, 2dp rounded.
     */
    private final int mIndicatorHeight;

    private ViewPager mViewPager;
    private int mCurrentPosition;
    /**
     * How far the pager has moved from mCurrentPosition towards the next page, from 0 to 1.
     */
    private float mPositionOffset;

    public TabIndicatorView(Context context) {
        this(context, null);
    }

    public TabIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; this turns it on so the underline gets drawn.
        setWillNotDraw(false);
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
        mIndicatorPaint.setColor(COLOR_SELECTED);
    }

    /**
     * Builds the tabs from the pager's adapter, so set the adapter first.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Old tabs are dropped so a second call rebuilds the row from the current adapter.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final copy of i gives each tab's listener its own page.
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the row equally: 3 tabs in 900px are 300px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Starting from the pager's current page with no offset puts the line under it straight
        // away.
        mCurrentPosition = viewPager.getCurrentItem();
        mPositionOffset = 0;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a scroll, position is the page at the left of the visible area and
                // positionOffset how far the next page has come in.
                mCurrentPosition = position;
                mPositionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                // Clearing the offset snaps the line fully under the chosen tab.
                mPositionOffset = 0;
                updateTabColors(position);
                invalidate();
            }
        });
        updateTabColors(mCurrentPosition);
    }

    private void updateTabColors(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
            }
            // setSelected also lets tabs with state-based backgrounds change.
            child.setSelected(i == selected);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getChildCount();
        // Nothing is drawn before the tabs exist, or when the position is past the last tab.
        if (count == 0 || mCurrentPosition >= count) {
            return;
        }
        View current = getChildAt(mCurrentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        if (mPositionOffset > 0 && mCurrentPosition < count - 1) {
            View next = getChildAt(mCurrentPosition + 1);
            // Linear interpolation between tabs: at offset 0.5 between tabs spanning 0–300 and
            // 300–600, left becomes 150 and right 450.
            left += (next.getLeft() - left) * mPositionOffset;
            right += (next.getRight() - right) * mPositionOffset;
        }
        // The underline covers the middle half of the tab.
        float inset = (right - left) / 4f;
        // E.g. a 300px span gives an inset of 75, so the line runs from 75 to 225 along the bottom
        // edge, mIndicatorHeight tall.
        canvas.drawRect(left + inset, getHeight() - mIndicatorHeight, right - inset, getHeight(), mIndicatorPaint);
    }
}
