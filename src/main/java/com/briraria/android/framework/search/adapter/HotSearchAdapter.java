/*
 * Holds a copy of the tag items and leaves creating each tag's view to subclasses.
 * SearchFlexBoxLayout reads count, item and view by index.
 */
package com.briraria.android.framework.search.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 热门搜索标签的适配器: 为每个标签创建一个视图, 由SearchFlexBoxLayout依次添加
 */
public abstract class HotSearchAdapter<T> {

    private List<T> mDatas;

    public HotSearchAdapter(T[] datas) {
        // The items are copied into a new ArrayList, so later writes to the caller's array don't
        // reach the adapter.
        mDatas = new ArrayList<>(Arrays.asList(datas));
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * 创建第position个标签的视图
     */
    public abstract View getView(ViewGroup parent, int position, T t);
}
