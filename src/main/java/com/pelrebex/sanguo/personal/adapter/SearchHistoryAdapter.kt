/*
 * Shows each search-history string in history_tv_name and sends taps on that text view to the
 * adapter's item click listener, together with the row's adapter position.
 */
package com.pelrebex.sanguo.personal.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R

/**
 * 历史记录
 */
class SearchHistoryAdapter(layoutResId: Int, data: MutableList<String>?) :
    BaseSearchAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun bindView(helper: BaseViewHolder, item: String) {
        val view = helper.getView<TextView>(R.id.history_tv_name)
        view.text = item
        // The handler is attached only if a listener is already set when the row is bound.
        if (mOnItemClickListener != null) {
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The position is read when the tap happens, not when the row is bound.
                    mOnItemClickListener.onItemClick(v, helper.adapterPosition)
                }
            })
        }

    }
}
