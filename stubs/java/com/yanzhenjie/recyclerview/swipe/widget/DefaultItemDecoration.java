/*
 * Stand-in replacement of SwipeRecyclerView 1.1.x (com.yanzhenjie.recyclerview.swipe), written for
 * this project from its call sites: only the members the app calls, over AndroidX RecyclerView.
 */
package com.yanzhenjie.recyclerview.swipe.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dividers of one colour between rows: dividerHeight pixels under each row of a vertical list,
 * dividerWidth pixels right of each column of a horizontal list or grid (a size of 0 or less draws
 * none).
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {

    private final int dividerWidth;
    private final int dividerHeight;
    private final Paint paint = new Paint();

    public DefaultItemDecoration(int color, int dividerWidth, int dividerHeight) {
        this.dividerWidth = Math.max(0, dividerWidth);
        this.dividerHeight = Math.max(0, dividerHeight);
        paint.setColor(color);
    }

    private boolean vertical(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof LinearLayoutManager && !(manager instanceof GridLayoutManager)
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (vertical(parent)) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerWidth, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = vertical(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin;
            int right = child.getRight() + lp.rightMargin;
            int top = child.getBottom() + lp.bottomMargin;
            if (dividerHeight > 0) {
                c.drawRect(left, top, vertical ? right : right + dividerWidth, top + dividerHeight, paint);
            }
            if (!vertical && dividerWidth > 0) {
                c.drawRect(right, child.getTop() - lp.topMargin, right + dividerWidth, top, paint);
            }
        }
    }
}
