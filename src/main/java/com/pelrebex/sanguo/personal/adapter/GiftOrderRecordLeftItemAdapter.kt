/*
 * Fills one gift line inside a GiftOrderRecordAdapter card with the goods name and quantity, as
 * the child adapter that card creates.
 */
package com.pelrebex.sanguo.personal.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.personal.bean.GiftOrderRecordBean

/**
 * 赠品订单记录 子类
 */
class GiftOrderRecordLeftItemAdapter(mData: List<GiftOrderRecordBean.RespBean>?) :
    BaseQuickAdapter<GiftOrderRecordBean.RespBean, BaseViewHolder>(
        R.layout.adapter_gift_order_recode_left_item, mData
    ) {
    public override fun convert(helper: BaseViewHolder?, item: GiftOrderRecordBean.RespBean?) {
        // Skips the row when the holder or item is null; otherwise the quantity is shown with an x
        // prefix, so num 3 appears as x3.
        if (helper == null || item == null) return
        //赠品姓名
        helper.setText(R.id.tvGiftName, item.tradeGoodName)
        //赠品数量
        helper.setText(R.id.tvGiftNum, "x${item.num}")
    }
}
