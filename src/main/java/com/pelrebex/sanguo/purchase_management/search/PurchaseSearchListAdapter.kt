/*
 * Binds each search result string to a row and forwards taps on the row's content area to the item
 * click listener with its position.
 */
package com.pelrebex.sanguo.purchase_management.search

import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R

class PurchaseSearchListAdapter(data: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_item_search_result, data) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        if (helper == null || item == null) return
        helper.setText(R.id.tvContent,item)
        // Checked at bind time, so rows bound before a listener is set get no click handler until
        // they rebind.
        if (mOnItemClickListener != null){
            helper.itemView.findViewById<RelativeLayout>(R.id.rlContent)!!.setOnClickListener {
                mOnItemClickListener.onItemClick(it,helper.adapterPosition)
            }
        }

    }
}
