/*
 * Pages through the entries of one section. onCreate reads the section from the intent, picks the
 * grid or linear layout with its adapter, wires item clicks, load-more and pull-to-refresh, then
 * shows the loading state and requests page 1. mPageNum and isLoadMore are the shared paging
 * state: load-more raises the page before requesting, refresh resets it to 1, and the response
 * callbacks clear the flags and then replace or append the data. Tapping an entry opens the
 * article page in the common web view, with the entry id and the current account's details as
 * query parameters.
 */
package com.pelrebex.sanguo.app.promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.common.web.CommonWebViewActivity
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.briraria.android.baseuicomponent.activity.BaseActivity
import com.briraria.android.framework.httprequest.UrlParams
import com.briraria.android.frameworkbase.utils.JsonUtil

import kotlinx.android.synthetic.main.activity_study_center_hot_list.*

import okhttp3.Call
import okhttp3.Response

import org.json.JSONObject

/**
 * All entries of one study-centre section, opened from its "more" link. The section name comes in
 * the "type" extra: "短视频专区" shows the videos two per row, any other section (the weekly hot
 * topics) one per row. Pages of 20 load as the list reaches its end.
 */
class StudyCenterHotListActivity : BaseActivity() {

    /**
     * Serves as both the request's type field and the screen title; it is empty when the extra is
     * missing.
     */
    private var mType = ""
    private val mPageSize = 20
    /**
     * The 1-based page of the latest request. Refresh sets it to 1, load-more raises it, and a
     * failed load-more lowers it again.
     */
    private var mPageNum = 1
    /**
     * True while a load-more request is in flight; both response callbacks reset it.
     */
    private var isLoadMore = false
    /**
     * Assigned in onCreate before any listener that reads it is registered.
     */
    private lateinit var mAdapter: BaseQuickAdapter<PromotionHotItemBean, BaseViewHolder>

    override fun createDataView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.activity_study_center_hot_list, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mType = intent.getStringExtra(KEY_TYPE) ?: ""
        title = mType
        enableBackButton()

        // The comparison is exact, so any other value, including an empty one, gets the
        // one-per-row adapter.
        if (mType == TYPE_VIDEO) {
            rlStudyCenterHotList.layoutManager = GridLayoutManager(this, 2)
            mAdapter = StudyCenterVideoAdapter(null)
        } else {
            rlStudyCenterHotList.layoutManager = LinearLayoutManager(this)
            mAdapter = StudyCenterHotAdapter(null)
        }
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val itemBean = mAdapter.getItem(position) as PromotionHotItemBean
                val urlParams = UrlParams()
                urlParams.put("id", itemBean.id.toString())
                // The current account is read at tap time, so these values reflect whoever is
                // logged in when the entry is opened.
                urlParams.put("userId", AccountManager.getCurrentAccount().id)
                urlParams.put("covePicUrl", itemBean.covePicUrl)
                urlParams.put("isSubAccount", AccountManager.getCurrentAccount().subAccount)
                // UrlParams appends the four pairs to ARTICLE_URL as a query string.
                CommonWebViewActivity.start(this@StudyCenterHotListActivity,
                        UrlParams.getUrlWithQueryString(UrlCenter.ARTICLE_URL, urlParams))
            }
        })
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // One page at a time: further calls are dropped until the response arrives.
                if (isLoadMore) return
                isLoadMore = true
                mPageNum++
                requestList()
            }
        })
        rlStudyCenterHotList.adapter = mAdapter

        swStudyCenterHotList.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Starts again from the first page; a reply that finds mPageNum at 1 replaces the
                // list instead of appending to it.
                mPageNum = 1
                requestList()
            }
        })

        // The full loading view covers only this first request; refresh and load-more rely on the
        // swipe spinner and the adapter instead.
        showLoading(true)
        requestList()
    }

    /**
     * Page 1 replaces the list, later pages are appended; a page shorter than 20 is the last.
     */
    private fun requestList() {
        val param = JSONObject()
        param.put("type", mType)
        // For example, pageNum 3 with pageSize 20 asks for records 41 to 60.
        param.put("pageNum", mPageNum)
        param.put("pageSize", mPageSize)
        OkGo.post<String>(UrlCenter.STUDY_HOT_LIST)
            .upJson(param)
            .execute(object : StringCallback() {
                override fun onSuccess(s: String?, call: Call?, response: Response?) {
                    if (isDestroyed) return
                    showLoading(false)
                    swStudyCenterHotList.isRefreshing = false
                    isLoadMore = false
                    // The list sits at data.results.records and is reached by re-reading one level
                    // at a time.
                    val data = JsonUtil.getString(s, "data")
                    val results = JsonUtil.getString(data, "results")
                    val records = JsonUtil.getString(results, "records")
                    val list = JsonUtil.getBeanList(records, PromotionHotItemBean::class.java)
                    // Reads mPageNum as it is when the reply arrives, not as it was when the
                    // request was sent.
                    if (mPageNum == 1) {
                        mAdapter.setNewData(list)
                    } else {
                        mAdapter.addData(list)
                    }
                    // For example, 20 records leave load-more open and 7 records end it. A final
                    // page of exactly 20 therefore costs one more request, which returns fewer.
                    if (list.size < mPageSize) {
                        mAdapter.loadMoreEnd()
                    } else {
                        mAdapter.loadMoreComplete()
                    }
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    if (isDestroyed) return
                    showLoading(false)
                    // A failed refresh keeps the current list and page; only a failed load-more
                    // takes back its page increment.
                    swStudyCenterHotList.isRefreshing = false
                    // The failed page is asked for again on the next load-more.
                    if (isLoadMore) {
                        // For example, a failed request for page 3 sets mPageNum back to 2, so the
                        // next load-more asks for 3 again.
                        mPageNum--
                        isLoadMore = false
                        // Marks the load-more as finished so that scrolling to the end can trigger
                        // it again.
                        mAdapter.loadMoreComplete()
                    }
                }
            })
    }

    companion object {
        /**
         * Callers must use KEY_TYPE as the extra name; TYPE_VIDEO is compared verbatim with that
         * extra.
         */
        const val KEY_TYPE = "type"
        const val TYPE_VIDEO = "短视频专区"
    }
}
