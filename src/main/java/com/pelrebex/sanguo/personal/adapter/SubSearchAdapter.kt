/*
 * Search-list adapter for SubAccountInfo, and because bindView is empty, rows show only what the
 * layout itself declares.
 */
package com.pelrebex.sanguo.personal.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.personal.bean.SubAccountInfo

class SubSearchAdapter(
    @LayoutRes layoutResId: Int, data: MutableList<SubAccountInfo>
) : BaseSearchAdapter<SubAccountInfo, BaseViewHolder>(layoutResId, data) {
    override fun bindView(helper: BaseViewHolder, item: SubAccountInfo) {

    }
}
