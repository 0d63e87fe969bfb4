/*
 * Binds promotion items to list rows: the title, comma-separated tags built as red-text TextViews,
 * a publish time shortened when it falls in the current year, the read count, a Glide-loaded cover
 * with a fallback icon, and a video overlay for type 2. Because rows are recycled, the tag area
 * and the overlay are set explicitly in both branches on every bind. A row click forwards a data
 * index to the adapter's item click listener.
 */
package com.pelrebex.sanguo.app.promotion

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.personal.utils.FormatDateUtil
import com.briraria.android.frameworkbase.utils.DateTimeUtil
import com.briraria.android.frameworkbase.utils.StringUtil

import java.util.Date

class StudyCenterContentAdapter(data: List<PromotionItemBean>?) :
    BaseQuickAdapter<PromotionItemBean, BaseViewHolder>(R.layout.list_item_promotion_item, data) {
    override fun convert(helper: BaseViewHolder?, item: PromotionItemBean?) {
        if (helper != null && item != null) {
            helper.setText(R.id.tvTitle, item!!.title)
            val studyTag = item!!.studyTag;
            val tagLayout: LinearLayout = helper.getView(R.id.item_tags)
            if (!StringUtil.isEmpty(studyTag)) {
                tagLayout.visibility = View.VISIBLE
                // Clears tags left from the item this recycled row showed before; otherwise they
                // would pile up.
                tagLayout.removeAllViews()
                // Trailing empty pieces are dropped, so "a,b," gives a and b, while an empty piece
                // in the middle still becomes an empty tag.
                val strings = studyTag.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                for (tag in strings) {
                    //动态创建TextView并设置布局属性
                    val textView = TextView(mContext);
                    textView.text = tag
                    textView.setTextColor(Color.parseColor("#F05353"))
                    textView.textSize = 11f
                    val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Margins and padding are in raw pixels, not dp.
                    params.setMargins(5, 5, 5, 5)
                    textView.layoutParams = params
                    textView.background = ContextCompat.getDrawable(
                        mContext,
                        R.drawable.bg_red_kuan
                    )
                    textView.setPadding(10, 0, 10, 0)
                    tagLayout.addView(textView)
                }
            } else {
                tagLayout.visibility = View.GONE
            }

            val sysTime = System.currentTimeMillis()
            val sysYear = DateTimeUtil.getDateStrOf(Date(sysTime), "yyyy-MM-dd")
            val time2 = FormatDateUtil.formatTime(item.publishTime, "yyyy-MM-dd HH:mm")
            // Only the year, the text before the first dash, is compared between now and the
            // publish time.
            val sysYearList = sysYear.split("-".toRegex()).dropLastWhile { it.isEmpty() }
            val sysYearListResult = sysYearList[0]
            val time2List = time2.split("-".toRegex()).dropLastWhile { it.isEmpty() }
            val time2ListResult = time2List[0]
            if (sysYearListResult == time2ListResult) {
                // Same year: the year and its dash are cut off, so yyyy-MM-dd HH:mm becomes MM-dd
                // HH:mm.
                val time3 = time2.substring(time2.indexOf("-") + 1, time2.length)
                helper.setText(R.id.tvCreateDate, time3)
            } else {
                // Other year: the first 11 characters are kept, which is the date plus the
                // following space, so time2 must be at least that long or substring throws.
                val time3 = time2.substring(0, 11)
                helper.setText(R.id.tvCreateDate, time3)
            }

            // Concatenating with an empty string turns readNum into text, so the text overload of
            // setText is used.
            helper.setText(R.id.tvWatched, "" + item.readNum)

            val imageView: ImageView = helper.getView(R.id.ivImage)
            val context = mContext
            if (StringUtil.isEmpty(item.covePicUrl)) {
                // The fallback icon is shown fitted whole inside the view.
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                Glide.with(context.getApplicationContext()).load(R.drawable.icon_list_error)
                    .into(imageView);
            } else {
                // The application context ties the request to the app's lifetime rather than to
                // the hosting screen's.
                Glide.with(context.getApplicationContext()).load(item.covePicUrl)
                    .listener(object : RequestListener<String?, GlideDrawable?> {
                        override fun onException(
                            e: Exception?,
                            model: String?,
                            target: com.bumptech.glide.request.target.Target<GlideDrawable?>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide go on to show the error drawable, now
                            // fitted by FIT_CENTER.
                            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                            return false
                        }

                        override fun onResourceReady(
                            resource: GlideDrawable?,
                            model: String?,
                            target: com.bumptech.glide.request.target.Target<GlideDrawable?>?,
                            isFromMemoryCache: Boolean,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false leaves Glide to put the loaded image on the view as
                            // usual.
                            return false
                        }
                    }).error(R.drawable.icon_list_error).into(imageView)

            }
            // Both branches set visibility because a recycled row may still show the overlay from
            // an earlier type-2 item.
            if (item.type == 2) {
                helper.setVisible(R.id.ivVedio, true);
                helper.setVisible(R.id.viewMask, true);
            } else {
                helper.setVisible(R.id.ivVedio, false);
                helper.setVisible(R.id.viewMask, false);
            }

            if (mOnItemClickListener != null) {
                // adapterPosition is read at click time, so it follows later list changes; less the
                // header row, it indexes the data. The listener is attached only if one was set
                // before binding.
                helper.getView<View>(R.id.rlPromotionItem).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        mOnItemClickListener.onItemClick(view, helper.adapterPosition - headerLayoutCount)
                    }
                })
            }
        }
    }
}
