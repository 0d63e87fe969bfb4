package com.pelrebex.sanguo.purchase_management.product.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * 列表Item点击事件的监听
 */
public interface OnItemClickListener<T> {

    /**
     * 点击事件
     *
     * @param t 点击的Item
     * @param position 索引
     */
    void onItemClick(ViewGroup parent, View view, T t, int position);

    /**
     * 长按事件
     *
     * @return 是否响应长按事件  true可以，false不接收
     */
    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);

}
