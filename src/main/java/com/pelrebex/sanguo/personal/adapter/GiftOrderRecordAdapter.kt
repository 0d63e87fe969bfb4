/*
 * Draws each gift order record as a card with a status label, coloured by its text, and a nested
 * RecyclerView that lists the order's gift lines through GiftOrderRecordLeftItemAdapter. Every
 * convert call builds a new child adapter and layout manager from the item's own list, so a
 * recycled card shows only the current order's gifts.
 */
package com.pelrebex.sanguo.personal.adapter

import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.personal.bean.GiftOrderRecordBean

/**
 * 赠品订单记录
 */
class GiftOrderRecordAdapter(mData: List<GiftOrderRecordBean>?) :
    BaseQuickAdapter<GiftOrderRecordBean, BaseViewHolder>(
        R.layout.adapter_gift_order_record, mData
    ) {
    public override fun convert(helper: BaseViewHolder?, item: GiftOrderRecordBean?) {
        if (helper == null || item == null) return
        //设置子类
        val giftOrderRecordLeftItemAdapter = GiftOrderRecordLeftItemAdapter(item.giftOrderListInfoRespList)
        val giftRecycler: RecyclerView = helper.getView(R.id.giftRecycler)
        // Vertical scrolling is turned off so the inner list never scrolls on its own inside the
        // outer list.
        giftRecycler.layoutManager = object :LinearLayoutManager(mContext){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        giftRecycler.adapter = giftOrderRecordLeftItemAdapter

        //赠品状态
        helper.setText(R.id.tvGiftStatus, item.giftStatusStr)
        // Only the two listed status strings set a colour; any other text leaves the label's
        // colour as it is.
        when (item.giftStatusStr) {
            "待领取" -> {
                helper.setTextColor(R.id.tvGiftStatus, Color.parseColor("#FD754B"))
            }

            "已领取" -> {
                helper.setTextColor(R.id.tvGiftStatus, Color.parseColor("#CC9B4B"))
            }
        }

    }

}
