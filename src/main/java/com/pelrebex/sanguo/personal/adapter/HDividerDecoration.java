/*
 * Reserves the divider space in getItemOffsets, and onDraw paints into that space. The layout
 * manager type is checked again on every call. A colour resource, when set, is resolved on every
 * draw and overrides the plain colour. Drawing is skipped when size is not positive or the colour
 * is fully transparent.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider of size px after every item, painted in its colour (transparent by default, which
 * leaves a plain gap): below the item in a vertical list, to its right in a horizontal one, and
 * on both sides in a grid. Built with Builder, e.g.
 * {@code new HDividerDecoration.Builder().color(0xfff5f5f5).size(20).build()}.
 */
public class HDividerDecoration extends RecyclerView.ItemDecoration {

    private final int mSize;
    /**
     * Not final, because onDraw overwrites it with the resolved resource colour.
     */
    private int mColor;
    private final int mColorResId;
    private final Paint mPaint = new Paint();

    protected HDividerDecoration(Builder builder) {
        mSize = builder.size;
        mColor = builder.color;
        mColorResId = builder.colorResId;
    }

    private boolean isGrid(RecyclerView parent) {
        return parent.getLayoutManager() instanceof GridLayoutManager;
    }

    private boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it is excluded here; grids take the
        // both-sides branch instead.
        return lm instanceof LinearLayoutManager && !(lm instanceof GridLayoutManager)
                && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (isGrid(parent)) {
            outRect.set(0, 0, mSize, mSize);
        } else if (isHorizontal(parent)) {
            outRect.set(0, 0, mSize, 0);
        } else {
            outRect.set(0, 0, 0, mSize);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mColorResId != 0) {
            mColor = ContextCompat.getColor(parent.getContext(), mColorResId);
        }
        if (mSize <= 0 || Color.alpha(mColor) == 0) {
            return;
        }
        mPaint.setColor(mColor);
        boolean grid = isGrid(parent);
        boolean horizontal = isHorizontal(parent);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margins are added so the bars start outside the child's margin box, inside the space
            // reserved by getItemOffsets.
            int left = child.getLeft() - lp.leftMargin;
            int right = child.getRight() + lp.rightMargin;
            int top = child.getTop() - lp.topMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            if (grid || !horizontal) {
                // In a grid the bottom bar runs mSize further so it also fills the corner under
                // the right bar; for example, with size 20 a child ending at x=100 gets a bottom
                // bar up to x=120.
                c.drawRect(left, bottom, grid ? right + mSize : right, bottom + mSize, mPaint);
            }
            if (grid || horizontal) {
                c.drawRect(right, top, right + mSize, bottom, mPaint);
            }
        }
    }

    public static class Builder {
        /**
         * With these defaults an unconfigured divider is a 1 px transparent gap.
         */
        int size = 1;
        int color = Color.TRANSPARENT;
        int colorResId;

        /**
         * 分割线宽度（px）
         */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        /**
         * 分割线颜色（ARGB）
         */
        public Builder color(int color) {
            this.color = color;
            // A plain colour clears an earlier resource, while a resource set after a colour
            // overrides it at draw time.
            this.colorResId = 0;
            return this;
        }

        /**
         * 分割线颜色资源，绘制时取值
         */
        public Builder colorResId(int colorResId) {
            this.colorResId = colorResId;
            return this;
        }

        public HDividerDecoration build() {
            return new HDividerDecoration(this);
        }
    }
}
