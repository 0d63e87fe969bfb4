/*
 * Draws a one dp line down the middle of the view and, when a marker is set, draws that marker
 * centered on the line a fixed distance from the top.
 */
package com.pelrebex.sanguo.purchase_management.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The left column of a timeline row: a vertical line through the row with a marker drawn on it at
 * the height of the row's first text line.
 */
public class TimeLineMarker extends View {

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mMarkerSize;
    private final int mMarkerTop;
    private Drawable mMarker;

    public TimeLineMarker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.parseColor("#E5E5E5"));
        mLinePaint.setStrokeWidth(dp(1));
        mMarkerSize = dp(12);
        // Sizes are converted from dp to pixels once, at construction.
        mMarkerTop = dp(14);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setMarker(Drawable marker) {
        mMarker = marker;
        // invalidate makes the new marker appear without waiting for some other cause of redraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        // The line spans the full height, so the lines of stacked rows join up.
        canvas.drawLine(centerX, 0, centerX, getHeight(), mLinePaint);
        if (mMarker != null) {
            // Centers the marker on the line: a 40 px wide view with a 36 px marker gives left 2
            // and right 38.
            int left = (int) (centerX - mMarkerSize / 2f);
            mMarker.setBounds(left, mMarkerTop, left + mMarkerSize, mMarkerTop + mMarkerSize);
            // Drawn after the line, so the marker covers it where the two overlap.
            mMarker.draw(canvas);
        }
    }
}
