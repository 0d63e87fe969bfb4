/*
 * Holds the items behind a TagFlowLayout and gives it one view per item: either a view handed in
 * with the item, or one built by the subclass. Every add or remove made through these methods
 * calls notifyDataSetChanged. Once attach has linked a layout, that call makes the layout rebuild
 * all its tags through getItemCount, getView and getItemData.
 */
package com.pelrebex.sanguo.view.tag;

import android.view.View;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Data of a {@link TagFlowLayout}. Subclasses build each tag's view in
 * {@link #getItemView(TagFlowLayout, int, Object)}; a view handed in with
 * {@link #addItemView(View, Object, int)} is used for that item instead. The list from
 * {@link #getData()} is the live list: after changing it, call {@link #notifyDataSetChanged()}.
 */
public abstract class TagFlowLayoutAdapter<T> {

    private List<T> mData = new ArrayList<>();
    /**
     * Views given with an item, keyed by the item object itself so they follow it when the list
     * changes around it.
     */
    private final Map<T, View> mItemViews = new IdentityHashMap<>();
    private TagFlowLayout mLayout;

    /**
     * Called for every item without a given view each time the layout rebuilds; the view it
     * returns is placed inside a fresh TagView.
     */
    public abstract View getItemView(TagFlowLayout parent, int position, T t);

    /**
     * Keeps the given list as the live list (an empty one for null); call
     * {@link #notifyDataSetChanged()} to show it.
     */
    public void setData(List<T> data) {
        mData = data != null ? data : new ArrayList<T>();
        // Given views belong to the items of the old list, so they are dropped along with it.
        mItemViews.clear();
    }

    public List<T> getData() {
        return mData;
    }

    public int getItemCount() {
        return mData.size();
    }

    public T getItemData(int position) {
        return mData.get(position);
    }

    /**
     * Appends the item, its view built by getItemView, and shows it at once.
     */
    public void addItemView(T t) {
        mData.add(t);
        notifyDataSetChanged();
    }

    /**
     * Inserts the item at position with a ready view, and shows it at once.
     */
    public void addItemView(View view, T t, int position) {
        // position may run from 0 to the item count; List.add throws outside that range.
        mData.add(position, t);
        mItemViews.put(t, view);
        notifyDataSetChanged();
    }

    /**
     * Removes the item at position, and its view, at once.
     */
    public void removeItemView(int position) {
        T t = mData.remove(position);
        mItemViews.remove(t);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (mLayout != null) {
            mLayout.onDataChanged();
        }
    }

    View getView(TagFlowLayout parent, int position) {
        T t = mData.get(position);
        View view = mItemViews.get(t);
        // A given view takes precedence and is reused across rebuilds, which is why the layout
        // first detaches it from its old frame.
        return view != null ? view : getItemView(parent, position, t);
    }

    void attach(TagFlowLayout layout) {
        // Only one layout is linked at a time; attaching again replaces the earlier one.
        mLayout = layout;
    }
}
