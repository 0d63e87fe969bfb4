/*
 * Holds the item list and a separate selection list for flow layouts, and supplies one child view
 * per item through getView. Subclasses override the getView overload that matches their layout
 * type, because both base versions return null. Changing the data refreshes nothing by itself;
 * callers must call notifyDataChanged, which calls the single registered OnDataChangedListener,
 * such as FansFlowLayout, to rebuild.
 */
package com.pelrebex.sanguo.personal.widget.tagflowlayout;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FlowLayoutAdapter<T> {
    /**
     * After an array has been passed in, mData is a fixed-size Arrays.asList view, so addData and
     * removeData then throw UnsupportedOperationException.
     */
    private List<T> mData = new ArrayList<>();
    /**
     * Entries are matched with equals in remove and in contains checks.
     */
    private List<T> selectData = new ArrayList<>();
    private OnDataChangedListener mOnDataChangedListener;
    private Context mContext;

    public FlowLayoutAdapter(Context context) {
        mContext = context;
    }

    public FlowLayoutAdapter(Context context, List<T> datas) {
        mContext = context;
        // Keeps the caller's list itself, so later changes the caller makes to it show up here.
        mData = datas;
    }

    public FlowLayoutAdapter(Context context, T[] datas) {
        if (datas == null || datas.length == 0) {
            mData = new ArrayList<>();
        } else {
            mData = Arrays.asList(datas);
        }
    }

    public View getView(FlowLayout parent, int position, T t) {
        return null;
    }

    public View getView(LimitLineFlowLayout parent, int position, T t) {
        return null;
    }

    public int getCount() {
        return mData.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
     */
    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * Null or empty input is replaced with a new modifiable list. Any other list is kept as given.
     */
    public void setData(List<T> datas) {
        if (datas == null || datas.size() == 0) {
            mData = new ArrayList<>();
        } else {
            mData = datas;
        }
    }

    public void setData(T[] datas) {
        if (datas == null || datas.length == 0) {
            mData = new ArrayList<>();
        } else {
            mData = Arrays.asList(datas);
        }
    }

    public void addData(T data) {
        mData.add(data);
    }

    public void addDataAll(List<T> datas) {
        mData.addAll(datas);
    }

    public void removeData(T data) {
        mData.remove(data);
    }

    public void removeData(int position) {
        mData.remove(position);
    }

    public void addSelectData(T t) {
        selectData.add(t);
    }

    public void removeSelectData(T t) {
        selectData.remove(t);
    }

    public void removeSelectData(int position) {
        selectData.remove(position);
    }

    /**
     * Replaces the list instead of clearing it, so a list obtained earlier from getSelectData
     * keeps its old contents.
     */
    public void removeAllSelectData() {
        selectData = new ArrayList<>();
    }

    /**
     * Returns the live list, so changes made through it affect the adapter.
     */
    public List<T> getSelectData() {
        return selectData;
    }

    public List<T> getData() {
        return mData;
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    /**
     * Does nothing when no listener is registered. Only one listener is kept, the last one set.
     */
    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public interface OnDataChangedListener {
        void onChanged();
    }

}
