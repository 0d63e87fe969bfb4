/*
 * Renders category names as a single-selection list: the row at selectedPosition is drawn white
 * with its tag visible and red text, and every other row is transparent with the tag hidden and
 * dark text. Row taps are passed to the item click listener with the row position.
 * selectedPosition is not changed here, so the click handler must set it and rebind the rows for
 * the highlight to move.
 */
package com.pelrebex.sanguo.purchase_management.product.view.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.purchase_management.product.model.CalendarClassifyBean

class CalendarClassifyAdapter(data: List<CalendarClassifyBean>?) : BaseQuickAdapter<CalendarClassifyBean, BaseViewHolder>(R.layout.adapter_calendar_classify, data) {

    /**
     * Starts on the first row; with an empty list getSelectId throws IndexOutOfBoundsException.
     */
    var selectedPosition = 0;

    override fun convert(helper: BaseViewHolder?, item: CalendarClassifyBean?) {
        if (helper == null || item == null) return
        helper.itemView.setOnClickListener {
            mOnItemClickListener.onItemClick(it, helper.adapterPosition)
        }
        val ivTag = helper.itemView.findViewById<ImageView>(R.id.ivTag)!!
        val tvContent = helper.itemView.findViewById<TextView>(R.id.tvContent)!!
        // The name is read from data at adapterPosition rather than from item.
        tvContent.text = data[helper.adapterPosition].name
        if (selectedPosition == helper.adapterPosition) {
            helper.itemView.setBackgroundColor(Color.WHITE)
            ivTag.visibility = View.VISIBLE
            tvContent.setTextColor(Color.parseColor("#D52323"))
        } else {
            helper.itemView.setBackgroundColor(Color.TRANSPARENT)
            ivTag.visibility = View.GONE
            tvContent.setTextColor(Color.parseColor("#221815"))
        }
    }

    /**
     * Returns the id of the row at selectedPosition, for example 0 gives data[0].id.
     */
    fun getSelectId(): Long {
        return data[selectedPosition].id
    }

}
