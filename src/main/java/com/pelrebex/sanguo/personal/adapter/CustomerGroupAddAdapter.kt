/*
 * Wraps a list of GroupAddInfo in a BaseQuickAdapter with layout id 0; convert writes nothing to
 * the row.
 */
package com.pelrebex.sanguo.personal.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.personal.bean.GroupAddInfo

class CustomerGroupAddAdapter(data: List<GroupAddInfo>) :
    BaseQuickAdapter<GroupAddInfo, BaseViewHolder>(0, data) {

    public override fun convert(helper: BaseViewHolder?, item: GroupAddInfo?) {

    }
}
