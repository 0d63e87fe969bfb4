/*
 * Measures and places children in wrapping rows. onMeasure and onLayout apply the same wrapping
 * rule: a child starts a new line when adding its margin-inclusive width would pass the usable
 * width and the current line already holds something. onLayout reuses the sizes measured in
 * onMeasure and breaks lines against the final width, so both passes agree when that width matches
 * the one measured. getMaxLines is the hook a subclass overrides to cap the rows. The
 * layout-params overrides make every child carry MarginLayoutParams, which both passes cast to.
 */
package com.pelrebex.sanguo.personal.widget.tagflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and starts a new line when the next child would not fit
 * the width. Child margins are honoured; lines are as tall as their tallest child.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Tags whose checked state was changed since the children were last built; subclasses clear
     * it whenever they rebuild.
     */
    protected List<TagView> selectStateChangeView = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Largest number of lines shown; children past the last line are laid out with no size.
     */
    protected int getMaxLines() {
        // The default is no limit, so every child is measured and placed.
        return Integer.MAX_VALUE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // An UNSPECIFIED width gives no limit, so all children stay on one line and the content
        // width is their total.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        // Starts at 1 because the first child always opens a line; the cap is compared against
        // this count.
        int lines = 1;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full parent spec with no used space, not against
            // the room left on the current line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            if (lineWidth + childWidth > maxLineWidth && lineWidth > 0) {
                // 换行
                if (lines >= getMaxLines()) {
                    // The line limit is reached: the rest of the children are not shown.
                    break;
                }
                // Closes the finished line: the widest line sets the content width, and heights
                // add up line by line.
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
                lines++;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last open line is never closed inside the loop, including after a break at the line
        // cap, so it is added here.
        width = Math.max(width, lineWidth);
        height += lineHeight;

        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        // EXACTLY takes the spec size, AT_MOST clamps the content size to it, and UNSPECIFIED
        // takes the content size. With AT_MOST 300, content 200 gives 200 and content 400 gives
        // 300.
        setMeasuredDimension(
                widthMode == MeasureSpec.EXACTLY ? widthSize : Math.min(width, widthMode == MeasureSpec.AT_MOST ? widthSize : width),
                heightMode == MeasureSpec.EXACTLY ? heightSize : Math.min(height, heightMode == MeasureSpec.AT_MOST ? heightSize : height));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final width, not the measure spec, so the line breaks follow the size this view
        // actually got.
        int maxRight = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        int lines = 1;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // The left > getPaddingLeft() test mirrors the lineWidth > 0 guard in onMeasure, so an
            // oversized child stays on its own line in both passes.
            if (left + childWidth > maxRight && left > getPaddingLeft()) {
                lines++;
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Checked after the wrap, so the first child of the line past the cap and every later
            // child get zero-size bounds at the origin.
            if (lines > getMaxLines()) {
                // Past the line limit: nothing more is shown.
                child.layout(0, 0, 0, 0);
                continue;
            }
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            // Advances by the margin-inclusive width, so the next child's left margin starts after
            // this child's right margin.
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params that are not MarginLayoutParams are rejected here and converted by
        // generateLayoutParams(LayoutParams), so the casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        // Only the width and height carry over from plain params; the margins start at zero.
        return new MarginLayoutParams(p);
    }
}
