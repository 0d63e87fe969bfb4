/*
 * Draws grid dividers in two steps: getItemOffsets reserves room on each cell's right and bottom,
 * and onDraw paints rectangles into that room around every visible child. The span count is read
 * from the layout manager on every call, so a change in the column count takes effect on the next
 * layout pass.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Grid divider: a line of the given width (in pixels) and colour to the right of every cell but
 * the last column and below every cell but the last row. The context is kept only for the
 * callers' convenience; nothing is read from it, so it may be null or not yet attached.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mDividerWidth;
    private final Paint mPaint;

    public DividerGridItemDecoration(Context context, int dividerWidth, int color) {
        mDividerWidth = dividerWidth;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Adds no room when the view has no adapter position, such as while it is being removed.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int itemCount = state.getItemCount();
        // Example: with three columns, position 2 gives 3 % 3 == 0 and ends its row, while
        // position 3 does not.
        boolean lastColumn = (position + 1) % spanCount == 0;
        // The last row starts at the first position of the row that holds the last item, for
        // example items 4 and 5 of 6 in two columns.
        int lastRowStart = itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount);
        // Example: 7 items in three columns give 7 % 3 == 1, so lastRowStart is 6 and only
        // position 6 gets no bottom room.
        boolean lastRow = position >= lastRowStart;
        // Only the right and bottom sides get room, so the grid's outer left and top edges have no
        // divider.
        outRect.set(0, 0, lastColumn ? 0 : mDividerWidth, lastRow ? 0 : mDividerWidth);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Below the cell, across its width and the right divider.
            int left = child.getLeft() - params.leftMargin;
            // Adding the divider width makes the horizontal line also cover the corner where it
            // meets the cell's right-hand line.
            int right = child.getRight() + params.rightMargin + mDividerWidth;
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + mDividerWidth, mPaint);
            // Right of the cell, down its height.
            int vLeft = child.getRight() + params.rightMargin;
            int vTop = child.getTop() - params.topMargin;
            int vBottom = child.getBottom() + params.bottomMargin;
            c.drawRect(vLeft, vTop, vLeft + mDividerWidth, vBottom, mPaint);
        }
    }

    /**
     * A list counts as one column.
     */
    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }
}
