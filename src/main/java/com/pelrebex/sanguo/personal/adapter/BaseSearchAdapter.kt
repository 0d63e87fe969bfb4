/*
 * Routes the library's convert callback into an abstract bindView that receives a non-null holder,
 * and adds an isSearch flag to list adapters built on BaseQuickAdapter.
 */
package com.pelrebex.sanguo.personal.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 带搜索状态的列表适配器基类
 */
abstract class BaseSearchAdapter<T, U : BaseViewHolder?>(layoutResId: Int, data: MutableList<T>?) :
    BaseQuickAdapter<T, U>(layoutResId, data) {
    var isSearch = false

    public override fun convert(helper: U, item: T) {
        bindView(helper!!, item)
    }

    abstract fun bindView(helper: U, item: T)

}
