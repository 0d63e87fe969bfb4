/*
 * Stand-in replacement of NineGridView (com.lzy.ninegrid), written for this project from its call
 * sites: only the members the app calls; images load through Glide.
 */
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shows up to nine pictures in a grid of three columns (two for four pictures); a single picture
 * shows larger. Tapping a picture hands it to the adapter.
 */
public class NineGridView extends ViewGroup {

    private static final int MAX_SIZE = 9;

    private final int spacing;
    private final int singleImageSize;
    private NineGridViewAdapter adapter;
    private int count;
    private int columns;
    private int rows;
    private int cellSize;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = dp(3);
        singleImageSize = dp(250);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        List<ImageInfo> infos = adapter == null ? null : adapter.getImageInfo();
        count = infos == null ? 0 : Math.min(infos.size(), MAX_SIZE);
        columns = count == 4 ? 2 : 3;
        rows = (count + columns - 1) / columns;
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < count; i++) {
            ImageView imageView = i < getChildCount() ? (ImageView) getChildAt(i) : newImageView(i);
            // Pictures load straight through Glide, with a flat grey placeholder and error colour.
            // The library loads them through the loader registered once with
            // NineGridView.setImageLoader, which this stub lacks.
            Glide.with(getContext()).load(infos.get(i).thumbnailUrl)
                    .placeholder(new ColorDrawable(0xFFEEEEEE))
                    .error(new ColorDrawable(0xFFEEEEEE))
                    .into(imageView);
        }
        requestLayout();
    }

    private ImageView newImageView(final int index) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.onImageItemClick(getContext(), NineGridView.this, index, adapter.getImageInfo());
                }
            }
        });
        addView(imageView);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
            width = dp(300);
        }
        int inner = width - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (count == 1) {
            // A single picture is capped at two thirds of the inner width: 300dp with no padding
            // gives min(250dp, 200dp) = 200dp. The library caps it only at the full width and then
            // applies its single-image ratio, which does not exist here.
            cellSize = Math.min(singleImageSize, inner * 2 / 3);
            height = cellSize;
        } else if (count > 1) {
            cellSize = (inner - spacing * 2) / 3;
            height = cellSize * rows + spacing * (rows - 1);
        }
        for (int i = 0; i < getChildCount(); i++) {
            int spec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(width, count == 0 ? 0 : height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (cellSize + spacing);
            int top = getPaddingTop() + row * (cellSize + spacing);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
