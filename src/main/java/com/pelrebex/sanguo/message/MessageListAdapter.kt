/*
 * Fills each message row with its title, content and formatted date. It also routes taps and long
 * presses on the row layout to the listeners set on the adapter, giving them data-list positions
 * rather than holder positions.
 */
package com.pelrebex.sanguo.message

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.personal.utils.FormatDateUtil
import com.pelrebex.sanguo.personal.utils.ViewUtils

class MessageListAdapter(layoutResId : Int, list: MutableList<MessageListInfo>?) : BaseQuickAdapter<MessageListInfo,BaseViewHolder>(layoutResId,list) {

    override fun convert(helper: BaseViewHolder?, item: MessageListInfo?) {
        if (helper == null || item == null) return

        ViewUtils.setListViewLine(mContext,helper.getView(R.id.line))
        helper.setText(R.id.message_list_tv_title,item.title)
        helper.setText(R.id.message_list_tv_date,FormatDateUtil.formatDate(item.dateCreated,"yyyy-MM-dd HH:mm","MM-dd HH:mm"))
        helper.setText(R.id.message_list_tv_content,item.content)

        // Listeners are checked at bind time, so a listener set after rows are bound only applies
        // once those rows bind again.
        if (mOnItemLongClickListener != null){
            helper.getView<ConstraintLayout>(R.id.message_list_layout).setOnLongClickListener {
                // Subtracts the header count so the index matches the data list; with one header,
                // holder position 3 becomes data index 2. Returning true consumes the press, so no
                // tap follows it.
                mOnItemLongClickListener.onLongClick(helper.adapterPosition - headerLayoutCount)
                return@setOnLongClickListener true
            }
        }

        if (mOnItemClickListener != null){
            helper.getView<ConstraintLayout>(R.id.message_list_layout).setOnClickListener {
                mOnItemClickListener.onItemClick(it,helper.adapterPosition-headerLayoutCount)
            }
        }

    }
}
