/*
 * Fills each shipment row with the shipping company, the tracking number, a numbered package label
 * and a status text chosen from the state code. Row taps go to the adapter's item-click listener
 * with the header rows subtracted from the position.
 */
package com.pelrebex.sanguo.purchase_management.order.view.logistics

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.purchase_management.order.OrderExpress

class LogisticsListAdapter(layoutResId: Int, data: MutableList<OrderExpress>?) : BaseQuickAdapter<OrderExpress, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: OrderExpress?) {
        if (helper != null && item != null) {
            helper.setText(R.id.logistics_item_tv_source, item.expressCompany)
            helper.setText(R.id.logistics_item_tv_code, item.expressNumber)
            // The package number is the adapter position minus the header count plus one. For
            // example, with one header, the first data row sits at adapter position 1 and shows
            // package 1.
            helper.setText(R.id.logistics_item_tv_name, "包裹" + (helper.adapterPosition - headerLayoutCount + 1))
            // Codes "-1" through "6" each map to a fixed status text. Any other value shows the
            // same text as "-1".
            when (item.state) {
                "-1" -> helper.setText(R.id.logistics_item_tv_status, "暂无物流信息")
                "0" -> helper.setText(R.id.logistics_item_tv_status, "正在派送")
                "1" -> helper.setText(R.id.logistics_item_tv_status, "已经揽件")
                "2" -> helper.setText(R.id.logistics_item_tv_status, "疑难件")
                "3" -> helper.setText(R.id.logistics_item_tv_status, "已签收")
                "4" -> helper.setText(R.id.logistics_item_tv_status, "派件中")
                "5" -> helper.setText(R.id.logistics_item_tv_status, "用户退签")
                "6" -> helper.setText(R.id.logistics_item_tv_status, "退回")
                else -> helper.setText(R.id.logistics_item_tv_status, "暂无物流信息")
            }

            // The listener is checked when the row is bound. Rows bound before a listener is set
            // get no click handler until they are bound again.
            if (mOnItemClickListener != null) {
                // The position is read when the tap happens, so the data index passed to the
                // listener stays current after items move.
                helper.getView<ConstraintLayout>(R.id.logistics_item_layout).setOnClickListener { view ->
                    mOnItemClickListener.onItemClick(view, helper.adapterPosition - headerLayoutCount)
                }
            }
        }
    }
}
