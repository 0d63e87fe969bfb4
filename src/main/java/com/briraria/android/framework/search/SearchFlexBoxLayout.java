/*
 * FlexboxLayout that wraps its children onto new lines and is filled from a HotSearchAdapter, one
 * child per item.
 */
package com.briraria.android.framework.search;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.briraria.android.framework.search.adapter.HotSearchAdapter;

/**
 * 自动换行排列热门搜索标签的布局
 */
public class SearchFlexBoxLayout extends FlexboxLayout {

    public SearchFlexBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    /**
     * 移除已有标签, 按适配器重新添加全部标签视图
     */
    public void setAdapter(HotSearchAdapter adapter) {
        // Each call rebuilds from scratch: old tags are removed, and the adapter creates a new
        // view for every item in order, with this layout as parent.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
