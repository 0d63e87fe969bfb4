/*
 * A RecyclerView that tells PullToRefreshLayout whether it sits at its top or bottom edge. Both
 * checks read the first and last visible positions from a LinearLayoutManager, a type that
 * GridLayoutManager extends. An empty adapter counts as pullable in either direction. Any other
 * layout manager yields false.
 */
package com.briraria.android.baseuicomponent.refreshable.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PullableRecycleView extends RecyclerView implements Pullable {

    public PullableRecycleView(Context context) {
        super(context);
    }

    public PullableRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canPullDown() {
        LinearLayoutManager layoutManager = null;
        if(getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) getLayoutManager();
        } else if (getLayoutManager() instanceof GridLayoutManager) {
            layoutManager = (GridLayoutManager) getLayoutManager();
        }
        if (layoutManager != null) {
            // An adapter must be set whenever a linear layout manager is. With no items, the list
            // counts as being at its top.
            if (getAdapter().getItemCount() == 0) {
                return true;
            }

            // The list is at its top when item 0 is visible and the first child's top is not above
            // the list's top edge, meaning getTop() is 0 or more.
            if (layoutManager.findFirstVisibleItemPosition() == 0
                    && getChildAt(0).getTop() >= 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    @Override
    public boolean canPullUp() {
        boolean result = false;
        LinearLayoutManager layoutManager = null;
        if(getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) getLayoutManager();
        } else if (getLayoutManager() instanceof GridLayoutManager) {
            layoutManager = (GridLayoutManager) getLayoutManager();
        }
        if (layoutManager != null) {
            if (getAdapter().getItemCount() == 0) {
                return true;
            }

            // The child index is the last visible position minus the first. With items 3 to 9
            // visible out of 10, child 6 holds item 9, and its bottom must lie within the measured
            // height.
            if (layoutManager.findLastVisibleItemPosition() == (getAdapter().getItemCount() - 1)) {
                // 最后一项的底部在可视区域内
                if (getChildAt(layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition()) != null && getChildAt(layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition()).getBottom() <= getMeasuredHeight()) {
                    result = true;
                }
            }
        }

        return result;
    }

}
