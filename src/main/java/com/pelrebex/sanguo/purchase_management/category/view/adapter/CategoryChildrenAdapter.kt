/*
 * Binds one sub-category tile with its name and image. The default category icon is used when
 * imgUrl is empty, and otherwise serves as the placeholder and error image for the loaded picture.
 */
package com.pelrebex.sanguo.purchase_management.category.view.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.purchase_management.category.model.Category
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil

class CategoryChildrenAdapter(data: MutableList<Category>) : BaseQuickAdapter<Category, BaseViewHolder>(R.layout.item_category_second, data) {

    override fun convert(helper: BaseViewHolder?, item: Category?) {
        if (helper == null) return
        if (item == null) return
        helper.setText(R.id.tvCategoryName, item.name)
        val ivBrand = helper.getView<ImageView>(R.id.ivBrand)
        if (TextUtils.isEmpty(item.imgUrl)) {
            ivBrand.setImageResource(R.drawable.icon_category_def)
        } else {
            GlideUtil.setImage(ivBrand, item.imgUrl, R.drawable.icon_category_def, R.drawable.icon_category_def)
        }
        // The listener is checked at bind time, so rows bound before it is set get no click
        // handler. adapterPosition is the index in this adapter's own list.
        if (mOnItemClickListener != null) {
            helper.itemView.setOnClickListener {
                mOnItemClickListener.onItemClick(it, helper.adapterPosition)
            }
        }
    }
}
