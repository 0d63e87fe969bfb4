/*
 * Shows a two-pane picker: a vertical list of calendar categories fetched from the server, and a
 * two-column grid of calendar images for the chosen category, loaded ten per page. getClassifyList
 * runs once the view exists. Its success picks the adapter's selected category and calls
 * getCalendarList, which each category tap and each load-more request also call. These callbacks
 * share selectedId, mPageNum and mCoutPage: mPageNum is the next page to ask for, and mCoutPage is
 * the page total from the last reply. Tapping a grid item opens TeaCalendarShareFragment with that
 * item and the current category id.
 */
package com.pelrebex.sanguo.purchase_management.product.view

import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.personal.utils.HandlerUtil
import com.pelrebex.sanguo.personal.utils.ToastUtils
import com.pelrebex.sanguo.purchase_management.product.model.CalendarClassifyBean
import com.pelrebex.sanguo.purchase_management.product.model.CalendarLibraryBean
import com.pelrebex.sanguo.purchase_management.product.view.adapter.CalendarClassifyAdapter
import com.pelrebex.sanguo.purchase_management.product.view.adapter.CalendarLibraryAdapter
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.briraria.android.baseuicomponent.fragment.BaseFragment
import com.briraria.android.frameworkbase.utils.JsonUtil
import com.uuzuche.lib_zxing.DisplayUtil
import okhttp3.Call
import okhttp3.Response

class CalendarLibraryFragment : BaseFragment() {
    private lateinit var mClassifyAdapter: CalendarClassifyAdapter
    lateinit var mAdapter: CalendarLibraryAdapter
    /**
     * Id of the current category. It is sent as classifyId, passed to the share dialog, and
     * compared in getCalendarList to drop replies for a category that is no longer selected.
     */
    var selectedId: Long = 0

    private lateinit var mShareFragment: TeaCalendarShareFragment
    private var isLoadMore = false
    /**
     * Next page number to request. It starts at 1, is reset to 1 on a category tap and goes up by
     * one after each successful page.
     */
    var mPageNum = 1
    private val mPageSize = 10
    /**
     * Page total reported by the last page reply; load-more fetches only while this is at least
     * mPageNum.
     */
    var mCoutPage = 1
    override fun createDataView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_canclendar_library, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mClassifyAdapter = CalendarClassifyAdapter(null)
        mClassifyAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Marks the tapped row before reading its id back, then resets paging and empties
                // the grid so the new category starts from page 1.
                mClassifyAdapter.selectedPosition = position
                mClassifyAdapter.notifyDataSetChanged()
                selectedId = mClassifyAdapter.getSelectId()
                mPageNum = 1
                mAdapter.setData(null)
                mAdapter.notifyDataSetChanged()
                getCalendarList(selectedId)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerViewClassify)!!.layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewClassify)!!.adapter =
            mClassifyAdapter
        mAdapter = CalendarLibraryAdapter(null)
        requireView().findViewById<RecyclerView>(R.id.mRlCalendarLibrary)!!.layoutManager =
            androidx.recyclerview.widget.GridLayoutManager(
                context,
                2
            )

        requireView().findViewById<RecyclerView>(R.id.mRlCalendarLibrary)!!.addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The cast relies on the GridLayoutManager set above. The left column (span 0)
                // gets 2dp on its right and the right column 2dp on its left, giving a 4dp gap
                // between them; every cell gets 10dp below it.
                val params = view.layoutParams as GridLayoutManager.LayoutParams
                if (params.spanIndex == 0) {
                    outRect.right = DisplayUtil.dip2px(context, 2F)
                } else {
                    outRect.left = DisplayUtil.dip2px(context, 2F)
                }

                outRect.bottom = DisplayUtil.dip2px(context,10F)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.mRlCalendarLibrary)!!.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                mShareFragment = TeaCalendarShareFragment.getInstance(
                    mAdapter.getItem(position) as CalendarLibraryBean,
                    selectedId
                )
                mShareFragment.show(activity?.supportFragmentManager)
            }
        })

        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Waits 1000 ms before deciding. Example: after page 1 of a category with 3 pages,
                // mPageNum is 2 and mCoutPage is 3, so pages 2 and 3 are fetched. After page 3,
                // mPageNum is 4, 3 >= 4 fails, and the footer shows the "no more" text.
                HandlerUtil.delayedTask(object : HandlerUtil.HandlerCallback {
                    override fun onRun() {
                        if (mCoutPage >= mPageNum) {
                            getCalendarList(selectedId)
                        } else {
                             mAdapter.loadMoreEnd()
                            mAdapter.setLoadMoreEndText("没有更多了")
                        }
                    }
                }, 1000)
            }
        })


        // The grid request needs a category id, so it is made from this call's success rather than
        // here.
        getClassifyList()
    }

    private fun getClassifyList() {
        OkGo.post<String>(UrlCenter.TEA_CALENDAR_CLASSIFY).execute(object : StringCallback() {
            override fun onSuccess(body: String?, call: Call?, response: Response?) {
                // Network callbacks can arrive after the fragment is torn down, so they return
                // without touching views or the activity.
                if (this@CalendarLibraryFragment.isDestroyed) {
                    return
                }
                // A code of "0000" marks success; the categories sit in data.results.
                if (JsonUtil.getString(body, "code").equals("0000")) {
                    val dataStr = JsonUtil.getString(body, "data")
                    val pageStr = JsonUtil.getString(dataStr, "results")
                    val list = JsonUtil.getBeanList(pageStr, CalendarClassifyBean::class.java)
                    mClassifyAdapter.setData(list)
                    mClassifyAdapter.notifyDataSetChanged()
                    selectedId = mClassifyAdapter.getSelectId()
                    getCalendarList(selectedId)
                } else {
                    ToastUtils.toastShort(JsonUtil.getString(body, "msg"))
                    activity?.finish()
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                if (this@CalendarLibraryFragment.isDestroyed) {
                    return
                }
                ToastUtils.toastLong(response?.message())
                activity?.finish()
            }
        })
    }

    /**
     * The page number is read when the request is built, so it is the value before this reply
     * raises it.
     */
    fun getCalendarList(id: Long) {
        OkGo.post<String>(UrlCenter.TEA_CALENDAR_BY_CLASSIFY)
            .params("classifyId", id.toString())
            .params("pageNum", mPageNum)
            .params("pageSize", mPageSize)
            .execute(object : StringCallback() {
                override fun onSuccess(body: String?, call: Call?, response: Response?) {
                    // The id captured for this request is checked against the current selection,
                    // so a late reply for a previously tapped category is ignored and does not
                    // advance mPageNum.
                    if (selectedId != id) {
                        return
                    }
                    if (this@CalendarLibraryFragment.isDestroyed) {
                        return
                    }
                    if (!JsonUtil.getString(body, "code").equals("0000")) {
                        ToastUtils.toastShort(JsonUtil.getString(body, "msg"))
                        // A failure code leaves the page number unchanged, so retrying load-more
                        // asks for the same page.
                        mAdapter.loadMoreFail()
                        return
                    }
                    isLoadMore = true
                    mPageNum ++

                    val dataStr = JsonUtil.getString(body, "data")
                    val pageStr = JsonUtil.getString(dataStr, "results")
                    val totalPages: Int = JsonUtil.getInt(pageStr,"pages")
                    val list = JsonUtil.getBeanList(JsonUtil.getString(pageStr, "records"), CalendarLibraryBean::class.java)

                    if (isLoadMore) {
                        isLoadMore = false
                        // Appends the new page to the grid and clears the adapter's loading state
                        // so further load-more requests can fire.
                        mAdapter.addData(list)
                        mAdapter.notifyDataSetChanged()
                        mAdapter.loadMoreComplete()
                    } else {
                        mAdapter.setNewData(list)
                    }

                    Log.d("onSuccess",  "onSuccess  mPageNum  " + mPageNum)
                    Log.d("onSuccess",  "onSuccess  totalPages  " + totalPages)
                    Log.d("onSuccess",  "onSuccess  listBean  " + list)
                    Log.d("onSuccess",  "onSuccess  mAdapter.data.size  " + mAdapter.data.size)

                    // The load-more check compares this total with the already raised mPageNum.
                    mCoutPage = totalPages
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    if (this@CalendarLibraryFragment.isDestroyed) {
                        return
                    }
                    // The page number is kept, so a retried load-more requests the same page.
                    super.onError(call, response, e)
                    isLoadMore = true
                    mAdapter.loadMoreFail()
                }
            })
    }
}
