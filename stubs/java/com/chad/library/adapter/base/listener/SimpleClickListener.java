/*
 * Stand-in replacement of BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written for this
 * project from its call sites: only the members the app calls, doing the real work over AndroidX
 * RecyclerView.
 */
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Touch listener added to a RecyclerView ({@code addOnItemTouchListener}) whose adapter is a
 * {@link BaseQuickAdapter}: a tap on a data row is reported as a row click, or as a child click
 * when it falls on a child the row marked with {@link BaseViewHolder#addOnClickListener}.
 * Positions are data positions (header rows not counted).
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    /** Log tag that subclasses use. */
    public static String TAG = "SimpleClickListener";

    private RecyclerView recyclerView;
    private GestureDetector gestureDetector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        detector(rv).onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        detector(rv).onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private GestureDetector detector(RecyclerView rv) {
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            // Only single taps are handled. The library's listener also reports long presses
            // through onItemLongClick and onItemChildLongClick, which do not exist here, so a long
            // press on a row or child reports nothing.
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return onTap(e);
                }
            });
        }
        return gestureDetector;
    }

    private boolean onTap(MotionEvent e) {
        if (!(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return false;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return false;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        if (!(holder instanceof BaseViewHolder) || isSpecialView(holder.getItemViewType())) {
            return false;
        }
        BaseViewHolder vh = (BaseViewHolder) holder;
        int position = vh.getLayoutPosition() - adapter.getHeaderLayoutCount();
        for (Integer id : vh.getChildClickViewIds()) {
            View childView = child.findViewById(id);
            if (childView != null && childView.isShown() && childView.isEnabled() && contains(childView, e)) {
                onItemChildClick(adapter, childView, position);
                return true;
            }
        }
        onItemClick(adapter, child, position);
        return true;
    }

    private boolean contains(View view, MotionEvent e) {
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        recyclerView.offsetDescendantRectToMyCoords(view, rect);
        return rect.contains((int) e.getX(), (int) e.getY());
    }

    private static boolean isSpecialView(int type) {
        return type == BaseQuickAdapter.EMPTY_VIEW || type == BaseQuickAdapter.HEADER_VIEW
                || type == BaseQuickAdapter.FOOTER_VIEW || type == BaseQuickAdapter.LOADING_VIEW;
    }

    /** A tap on a row. */
    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    /** A tap on a child the row marked with addOnClickListener. */
    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
