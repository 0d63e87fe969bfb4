/*
 * Binds each PromotionHotItemBean into the promotion hot-item layout, with its title and a cover
 * image loaded by Glide. convert runs once per bound row and does three things: it sets the text,
 * picks the image path from whether covePicUrl is empty, and wires the row click to
 * mOnItemClickListener. If the URL is empty or fails to load, the same error drawable is shown and
 * the ImageView is switched to FIT_CENTER.
 */
package com.pelrebex.sanguo.app.promotion

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.briraria.android.frameworkbase.utils.StringUtil

class StudyCenterHotAdapter(data: List<PromotionHotItemBean>?) : BaseQuickAdapter<PromotionHotItemBean, BaseViewHolder>(R.layout.list_item_promotion_hot_item, data) {

    override fun convert(helper: BaseViewHolder?, item: PromotionHotItemBean?) {
        // Nothing is bound for a null holder or item, so that row keeps whatever it showed before.
        if (helper == null || null == item) {
            return
        }

        helper.setText(R.id.tvTitle, item.title)
        val view = helper.getView<ImageView>(R.id.ivImage)
        // An empty cover URL skips the network request and loads the local error drawable
        // directly, centred like the failure case.
        if (StringUtil.isEmpty(item.covePicUrl)) {
            view.scaleType = ImageView.ScaleType.FIT_CENTER
            Glide.with(mContext.applicationContext).load(R.drawable.icon_list_error).into(view)
        } else {
            // The listener only touches the scale type. The drawable shown on failure comes from
            // error(...) further down this chain.
            Glide.with(mContext.applicationContext).load(item.covePicUrl).listener(object : RequestListener<String, GlideDrawable> {
                override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean {
                    // FIT_CENTER is set before the error drawable is placed, so the fallback is
                    // centred and not cropped. Returning false lets Glide go on and apply
                    // error(R.drawable.icon_list_error).
                    view.scaleType = ImageView.ScaleType.FIT_CENTER
                    return false
                }

                override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                    // Returning false leaves it to Glide to put the loaded drawable into the view.
                    return false
                }
            }).error(R.drawable.icon_list_error).into(view)
        }

        // The click handler is attached only if a listener already exists when the row is bound.
        // The position passed is the raw adapterPosition, with no header offset taken off.
        if (null != mOnItemClickListener) {
            helper.getView<RelativeLayout>(R.id.rlPromotionItem).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mOnItemClickListener.onItemClick(v, helper.adapterPosition)
                }
            })
        }
    }
}
