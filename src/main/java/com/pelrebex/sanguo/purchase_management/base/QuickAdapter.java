/*
 * Keeps its own list of items. getView hands the recycled view, the layout and the position to
 * BaseAdapterHelper and lets the subclass fill the row in convert. Every change to the list ends
 * with notifyDataSetChanged, so the view refreshes. Items reach the adapter only through the
 * constructor or these methods, never through the caller's list.
 */
package com.pelrebex.sanguo.purchase_management.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelrebex.sanguo.purchase_management.widgets.BaseAdapterHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of ListViews and GridViews whose rows all use one layout; a subclass only fills a row in
 * convert.
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final int layoutResId;
    /**
     * Changes to the list the caller passed in do not reach the adapter; that list has to be
     * handed in again through setNewData.
     */
    protected final List<T> data;

    /**
     * @param data copied; null gives an empty list
     */
    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with an item when rows are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
        // Each call fills the row again in full, because a recycled row may still show another
        // item's values.
        convert(helper, getItem(position), position);
        return helper.getView();
    }

    /**
     * Replaces the rows; null leaves none.
     */
    public void setNewData(List<T> newData) {
        data.clear();
        if (newData != null) {
            data.addAll(newData);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addAllRefresh(List<T> newData) {
        // newData must not be null, since ArrayList.addAll throws on null; the items go after the
        // existing rows.
        data.addAll(newData);
        notifyDataSetChanged();
    }

    protected abstract void convert(BaseAdapterHelper helper, T item, int position);
}
