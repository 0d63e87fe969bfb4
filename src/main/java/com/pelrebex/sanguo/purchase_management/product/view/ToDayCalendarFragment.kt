/*
 * Fetches today's calendar entry over HTTP once the view exists, reads the response's "data" field
 * into a CalendarLibraryBean and loads its picture into the image view with Glide. Control runs
 * from onViewCreated into getToDayData and then into the asynchronous callback, which does all
 * view work. A missing bean or a failed image load shows the no-data layout instead. Tapping the
 * image opens a share dialog built from the same bean.
 */
package com.pelrebex.sanguo.purchase_management.product.view

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.purchase_management.product.model.CalendarLibraryBean
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.briraria.android.baseuicomponent.fragment.BaseFragment
import com.briraria.android.frameworkbase.utils.JsonUtil
import okhttp3.Call
import okhttp3.Response

class ToDayCalendarFragment : BaseFragment() {
    /**
     * Assigned only inside the image click handler, so reading it before the first tap throws
     * because it is lateinit.
     */
    lateinit var mShareFragment: TeaCalendarShareFragment

    override fun createDataView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_to_day_canclendar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started here and not in createDataView because the callback finds its widgets through
        // view, which is only available once the layout has been returned.
        getToDayData()

    }

    private fun getToDayData() {
        OkGo.get(UrlCenter.CALENDAR_TODAY).execute(object : StringCallback() {
            override fun onSuccess(s: String?, call: Call?, response: Response?) {
                // The callback can arrive after the fragment is gone, so it stops before any of
                // the view!! lookups below.
                if (isDestroyed) return
                // Two-step parse: the "data" member is pulled out as a string and then mapped to
                // the bean; a null bean sends control to the run block below.
                val data = JsonUtil.getString(s, "data")
                val bean = JsonUtil.getBean(data, CalendarLibraryBean::class.java)
                bean?.let {
                    Log.d("onSuccess", "onSuccess    data     $data")
                    Log.d("onSuccess", "onSuccess    bean     $bean")
                    Log.d("onSuccess", "onSuccess    bean.picture     ${bean.picture}")
                    Glide.with(activity)
                            .load(it.picture)
                            .listener(object : RequestListener<String, GlideDrawable> {
                                // Returning false keeps Glide's own failure handling for the
                                // target; the listener only adds the no-data layout on top of it.
                                override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
                                    view!!.findViewById<LinearLayout>(R.id.layoutNoData)!!.visibility = View.VISIBLE
                                    return false
                                }

                                // Returning false lets Glide put the loaded drawable into the
                                // ImageView itself.
                                override fun onResourceReady(resource: GlideDrawable, model: String, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                                    return false
                                }

                            }).into(view!!.findViewById<ImageView>(R.id.mIvCalendarToDayImg))
                    // Attached as soon as the bean exists, whatever the image load later does, so
                    // a tap can still open the share dialog after a failed load.
                    view!!.findViewById<ImageView>(R.id.mIvCalendarToDayImg)!!.setOnClickListener {
                        // A new share fragment is built on every tap and replaces the previous
                        // reference.
                        mShareFragment = TeaCalendarShareFragment.getInstance(bean)
                        mShareFragment.show(activity?.supportFragmentManager)
                    }

                } ?: kotlin.run {
                    // Reached when the response has no usable "data" member or it does not parse
                    // into a bean.
                    view!!.findViewById<LinearLayout>(R.id.layoutNoData)!!.visibility = View.VISIBLE
                }


            }
        })
    }
}
