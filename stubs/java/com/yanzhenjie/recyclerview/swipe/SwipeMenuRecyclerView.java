/*
 * Stand-in replacement of SwipeRecyclerView 1.1.x (com.yanzhenjie.recyclerview.swipe), written for
 * this project from its call sites: only the members the app calls, over AndroidX RecyclerView.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView whose rows can slide open a menu made by a {@link SwipeMenuCreator}, with header
 * views before the app's rows. The adapter the app sets is shown through a wrapper; one menu is
 * open at a time.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    /**
     * Only header views are kept here; the library's SwipeMenuRecyclerView also takes footer views
     * through addFooterView, which this stub does not have.
     */
    private final List<View> headerViews = new ArrayList<>();
    private SwipeMenuCreator swipeMenuCreator;
    private SwipeMenuItemClickListener swipeMenuItemClickListener;
    private SwipeItemClickListener swipeItemClickListener;
    private SwipeAdapterWrapper wrapper;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.swipeMenuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.swipeMenuItemClickListener = listener;
    }

    public void setSwipeItemClickListener(SwipeItemClickListener listener) {
        this.swipeItemClickListener = listener;
    }

    SwipeMenuCreator getSwipeMenuCreator() {
        return swipeMenuCreator;
    }

    SwipeMenuItemClickListener getSwipeMenuItemClickListener() {
        return swipeMenuItemClickListener;
    }

    SwipeItemClickListener getSwipeItemClickListener() {
        return swipeItemClickListener;
    }

    List<View> getHeaderViews() {
        return headerViews;
    }

    /** A view shown before the app's rows (menus and row positions leave it out). */
    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapper != null) {
            wrapper.notifyItemInserted(headerViews.size() - 1);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapper != null) {
            wrapper.release();
            wrapper = null;
        }
        if (adapter != null) {
            wrapper = new SwipeAdapterWrapper(this, adapter);
        }
        super.setAdapter(wrapper);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View touched = findChildViewUnder(e.getX(), e.getY());
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != touched && child instanceof SwipeMenuLayout && ((SwipeMenuLayout) child).isMenuOpen()) {
                    ((SwipeMenuLayout) child).closeMenu();
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
