/*
 * Reserves a fixed bottom offset for each item; nothing is drawn, so the list background shows
 * through the gap.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of space px below every item of a list.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public MyItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The last item gets the gap too, leaving space after the end of the list.
        outRect.set(0, 0, 0, space);
    }
}
