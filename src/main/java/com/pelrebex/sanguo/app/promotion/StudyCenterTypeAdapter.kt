/*
 * Binds StudyCenterTypeInfo entries into a layout with an icon loaded from imgUrl and a name. When
 * mOnItemClickListener is set, a tap on the content area reports the item's data index.
 */
package com.pelrebex.sanguo.app.promotion

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.app.promotion.bean.StudyCenterTypeInfo

public class StudyCenterTypeAdapter(data: MutableList<StudyCenterTypeInfo>?) : BaseQuickAdapter<StudyCenterTypeInfo, BaseViewHolder>(R.layout.study_center_type_item, data) {

    override fun convert(helper: BaseViewHolder?, item: StudyCenterTypeInfo?) {

        if (helper == null || null == item) {
            return
        }

        // No error or placeholder drawable is given, so a failed load leaves the view without a
        // new image.
        Glide.with(mContext.applicationContext).load(item.imgUrl).into(helper.getView<ImageView>(R.id.ivStudyCenterTypeItemIcon))
        helper.setText(R.id.tvStudyCenterTypeItemName, item.name)

        if (null != mOnItemClickListener) {
            helper.getView<LinearLayout>(R.id.llStudyCenterTypeItemContent).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The header count is subtracted so the index matches the data list. For
                    // example, with one header, adapterPosition 3 is reported as 2.
                    mOnItemClickListener.onItemClick(v, helper.adapterPosition - headerLayoutCount)
                }

            })
        }
    }
}
