/*
 * ListView that measures to the full height of all its rows instead of scrolling within itself.
 */
package com.briraria.android.framework.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度随内容展开的ListView, 用于放在可滚动的父布局中显示全部搜索历史
 */
public class SearchListView extends ListView {

    public SearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size a MeasureSpec can hold beside its two mode bits, and
        // with AT_MOST the list lays out every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
