package com.pelrebex.sanguo.message

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.personal.utils.FormatDateUtil
import com.pelrebex.sanguo.personal.utils.SystemUtil
import com.qiyukf.unicorn.api.UnreadCountChangeListener
import com.uuzuche.lib_zxing.DisplayUtil

/**
 * Binds one message-category row: title, date, preview text, icon, unread dot, divider style, and
 * click forwarding.
 */
class MessageTypeAdapter(layoutResId: Int, data: ArrayList<MessageTypeInfo>) :
    BaseQuickAdapter<MessageTypeInfo, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: MessageTypeInfo?) {

        if (helper != null && item != null) {
            helper.setText(R.id.message_tv_type, item.name)
            // A zero or negative timestamp means no date, so the text is cleared explicitly rather
            // than left over from a recycled row.
            if (item.dateCreated > 0) {
                helper.setText(
                    R.id.message_tv_date, FormatDateUtil.formatDate(
                        item.dateCreated,
                        "yyyy-MM-dd HH:mm", "MM-dd HH:mm"
                    )
                )
            } else {
                helper.setText(R.id.message_tv_date, "")
            }
            helper.setText(R.id.message_tv_content, item.content)
            val imageView = helper.getView<ImageView>(R.id.message_iv_icon)
            Glide.with(mContext).load(item.iconId).into(imageView)
            // Only the exact string "F" shows the unread dot; an empty or any other value hides
            // it.
            if (item.isRead.equals("F")) {
                helper.setVisible(R.id.message_iv_circle, true)
            } else {
                helper.setVisible(R.id.message_iv_circle, false)
            }
            // Order rows get a thick light-grey gap; other rows get a thin grey line, 1dp on
            // tablets and 0.5dp elsewhere.
            if (item.bigType == "order") {
                helper.getView<View>(R.id.line).layoutParams.height = DisplayUtil.dip2px(mContext, 10f)
                helper.getView<View>(R.id.line).setBackgroundColor(Color.parseColor("#F5F5F5"))
            } else if(SystemUtil.isTabletDevice(mContext)){
                helper.getView<View>(R.id.line).layoutParams.height = DisplayUtil.dip2px(mContext, 1f)
                helper.getView<View>(R.id.line).setBackgroundColor(Color.parseColor("#CCCCCC"))
            }else {
                helper.getView<View>(R.id.line).layoutParams.height = DisplayUtil.dip2px(mContext, 0.5f)
                helper.getView<View>(R.id.line).setBackgroundColor(Color.parseColor("#CCCCCC"))
            }
            // For the customer-service row, the unread dot follows the live unread count and
            // overrides the isRead flag set above.
            if (item.bigType == "kf") {
                //七鱼
                if (UnicornUtil.getUnreadCount() > 0) {
                    helper.setVisible(R.id.message_iv_circle, true)
                } else {
                    helper.setVisible(R.id.message_iv_circle, false)
                }
                // A new listener is added on every bind and captures this holder, so an update may
                // reach a holder now showing a different row.
                UnicornUtil.addUnreadCountChangeListener(UnreadCountChangeListener {
                    if (it > 0) {
                        helper.setVisible(R.id.message_iv_circle, true)
                    } else {
                        helper.setVisible(R.id.message_iv_circle, false)
                    }
                }, true)
            }

            if (mOnItemClickListener != null) {
                helper.getView<ConstraintLayout>(R.id.message_type_layout)
                    .setOnClickListener {
                        // Subtracting the header count turns the adapter position into an index
                        // into the data list.
                        mOnItemClickListener.onItemClick(
                            it,
                            helper.adapterPosition - headerLayoutCount
                        )
                    }
            }
        }
    }
}
