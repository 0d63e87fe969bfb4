/*
 * Shows one page of contributions, filtered by the audit status passed in through getInstance's
 * arguments and fetched page by page from STUDY_CONTRIBUTION_LIST with OkGo. Requests come from
 * three places: the first load in initView, a swipe or a ContributionListEvent (both reset to page
 * 1 and set isRefresh), and load-more (which moves to the next page and sets isLoadMore).
 * onSuccess uses those flags to decide whether to replace or append the list, then clears them.
 * Responses for the all and waiting pages also post a ContributionEvent with the unchecked count,
 * which the hosting activity shows on its tab. EventBus registration lasts from createDataView to
 * onDestroyView.
 */
package com.pelrebex.sanguo.app.promotion

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.app.promotion.bean.ContributionEvent
import com.pelrebex.sanguo.app.promotion.bean.ContributionListEvent
import com.pelrebex.sanguo.app.promotion.bean.ContributionListInfo
import com.pelrebex.sanguo.common.web.CommonWebViewActivity
import com.pelrebex.sanguo.personal.utils.HandlerUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.briraria.android.baseuicomponent.fragment.BaseFragment
import com.briraria.android.framework.httprequest.UrlParams
import com.briraria.android.frameworkbase.utils.JsonUtil
import com.briraria.android.frameworkbase.utils.StringUtil
import kotlinx.android.synthetic.main.fragment_contribution_list.*
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ContributionListFragment : BaseFragment(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Audit status filter sent as "auditStatus"; an empty string is TYPE_ALL.
     */
    private var mType = ""
    /**
     * Sent as "ps"; a response with fewer items than this is treated as the last page.
     */
    private val mPageSize = 20
    private var mAdapter: ContributionListAdapter? = null
    /**
     * Page number sent as "pn", starting at 1; a refresh resets it, load-more increments it, and a
     * failed load-more steps it back.
     */
    private var mPageNum = 1
    /**
     * Blocks overlapping load-more requests; set in onLoadMoreRequested and cleared in onSuccess
     * or onError.
     */
    private var isLoadMore = false
    /**
     * True while a refresh is pending; onSuccess then replaces the data and stops the refresh
     * spinner.
     */
    var isRefresh = false

    override fun createDataView(inflater: LayoutInflater?, container: ViewGroup?,
                                savedInstanceState: Bundle?): View {
        val view = inflater?.inflate(R.layout.fragment_contribution_list, container, false)
        // Registered together with view creation; onDestroyView unregisters, so a recreated view
        // registers again.
        EventBus.getDefault().register(this)
        return view!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() {

        // Without arguments, mType stays "", which requests every status.
        if (arguments != null) {
            val data = arguments!!.getString(KEY_DATA)
            mType = data ?: ""
        }


        rlFragmentContributionList.layoutManager = LinearLayoutManager(context?.applicationContext)
        // Starts with no data; the first response fills it through setNewData.
        mAdapter = ContributionListAdapter(null)
        rlFragmentContributionList.adapter = mAdapter
        mAdapter?.setOnLoadMoreListener(this)

        refreshFragmentContributionList.setOnRefreshListener(
                object : SwipeRefreshLayout.OnRefreshListener {
                    override fun onRefresh() {
                        // Ignores further pulls while a refresh is still pending.
                        if (isRefresh) {
                            return
                        }
                        isRefresh = true
                        // The page reset and request run after a 500 ms delay.
                        HandlerUtil.delayedTask(object : HandlerUtil.HandlerCallback {

                            override fun onRun() {
                                mPageNum = 1
                                requestData()
                            }

                        }, 500)
                    }
                })
        // First load: neither flag is set, so onSuccess takes its last branch.
        requestData()
        mAdapter?.setOnItemClickListener { _, i ->
            val data = mAdapter?.getItem(i)
            // "reject" is the same value as TYPE_NOT_USE. Rejected items open
            // CommonWebViewActivity with the extras flag and keyId added, while other items open
            // it through start with the URL alone. Both URLs are built from the same query
            // parameters.
            if (data?.auditStatus == "reject") {
                val urlParams = UrlParams()
                urlParams.put("id", data?.id)
                urlParams.put("userId", AccountManager.getCurrentAccount().getId())
                urlParams.put("covePicUrl", "0")
                urlParams.put("isSubAccount", AccountManager.getCurrentAccount().getSubAccount())
                val url = UrlParams.getUrlWithQueryString(UrlCenter.ARTICLE_URL, urlParams)
                val intent = Intent(context!!, CommonWebViewActivity::class.java)
                        .putExtra("extra_url", url)
                        .putExtra("flag", true)
                        .putExtra("keyId", mAdapter!!.getItem(i)!!.id)
                startActivity(intent)
            } else {
                val adapter = mAdapter?.getItem(i)

                val urlParams = UrlParams()
                urlParams.put("id", adapter?.id)
                urlParams.put("userId", AccountManager.getCurrentAccount().getId())
                urlParams.put("covePicUrl", "0")
                urlParams.put("isSubAccount", AccountManager.getCurrentAccount().getSubAccount())
                CommonWebViewActivity.start(activity, UrlParams.getUrlWithQueryString(UrlCenter.ARTICLE_URL, urlParams))

            }


        }
    }

    /**
     * Called by the adapter when the list reaches its end; it fetches the next page after 500 ms.
     */
    override fun onLoadMoreRequested() {
        if (isLoadMore) return
        isLoadMore = true

        HandlerUtil.delayedTask(object : HandlerUtil.HandlerCallback {

            override fun onRun() {
                mPageNum++
                requestData()
            }

        }, 500)
    }

    /**
     * All query values, including mPageNum and mType, are read when this is called, so callers
     * must set the page first.
     */
    fun requestData() {
        OkGo.get(UrlCenter.STUDY_CONTRIBUTION_LIST)
                .params("storeId", AccountManager.getCurrentAccount().getId())
                .params("auditStatus", mType)
                .params("ps", mPageSize)
                .params("pn", mPageNum)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: String?, call: Call?, response2: Response?) {
                        // Drops the response when isDestroyed is true, before any view access.
                        if (isDestroyed) return
                        val data = JsonUtil.getString(response, "data")
                        // Only the all and waiting pages post the count, so the tab title is
                        // updated from their responses alone.
                        if (mType.isEmpty() || mType == TYPE_WAIT) {
                            val uncheckedCount = JsonUtil.getInt(data, "uncheckedCount")

                            //更新待审核数量
                            EventBus.getDefault().post(ContributionEvent(uncheckedCount))
                        }
                        // The items are read from data.resultList in the response.
                        val resultList = JsonUtil.getString(data, "resultList")
                        val list = JsonUtil.getBeanList(resultList, ContributionListInfo::class.java)
                        // Refresh branch: replaces the list, clears the flag and stops the
                        // spinner; an empty result shows layout_default.
                        if (isRefresh) {
                            if (list.size == 0) {
                                requireView().findViewById<LinearLayout>(R.id.layout_default).visibility = View.VISIBLE
                            } else {
                                requireView().findViewById<LinearLayout>(R.id.layout_default).visibility = View.GONE
                            }
                            mAdapter?.setData(list)
                            mAdapter?.notifyDataSetChanged()
                            isRefresh = false
                            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshFragmentContributionList).isRefreshing = false
                        } else if (isLoadMore) {
                            isLoadMore = false
                            mAdapter?.addData(list)
                        } else {
                            // First-load branch: replaces the data through setNewData and shows or
                            // hides layout_default.
                            if (list.size == 0) {
                                requireView().findViewById<LinearLayout>(R.id.layout_default).visibility = View.VISIBLE
                            } else {
                                requireView().findViewById<LinearLayout>(R.id.layout_default).visibility = View.GONE
                            }
                            mAdapter?.setNewData(list)
                        }
                        Log.d("onSuccess", "onSuccess  list.size" + "  " + list.size)
                        // With mPageSize 20, a page of 20 items allows another load-more; a page
                        // of 7 ends paging.
                        if (list.size < mPageSize) {
                            mAdapter?.loadMoreEnd()
                        } else {
                            mAdapter?.loadMoreComplete()
                        }
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        super.onError(call, response, e)
                        if (isDestroyed) return
                        // On failure, any pending refresh is cleared and its spinner stopped, so a
                        // later pull can start a new one.
                        if (isRefresh) {
                            isRefresh = false
                            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshFragmentContributionList).isRefreshing = false
                        }
                        if (isLoadMore) {
                            isLoadMore = false
                            // Undoes the increment so a retry asks for the same page; if pn 3
                            // fails, mPageNum goes back to 2 and the next load-more asks for 3
                            // again.
                            if (mPageNum > 1) mPageNum--
                            mAdapter?.loadMoreFail()
                        }
                    }
                })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEvent(event: ContributionListEvent) {
        if (event.isRefresh) {
            // Only the all, waiting and not-used pages reload on this event; the adopted page
            // ignores it.
            if (StringUtil.isEmpty(mType) || mType == TYPE_WAIT || mType == TYPE_NOT_USE) {
                isRefresh = true
                mPageNum = 1
                requestData()
            }
        }
    }

    companion object {
        /**
         * The TYPE values are sent to the server as auditStatus and compared with item.auditStatus
         * by the adapter.
         */
        val KEY_DATA = "keyData"
        val TYPE_ALL = ""
        val TYPE_WAIT = "unchecked"
        val TYPE_ALREADY_USE = "overcome"
        val TYPE_NOT_USE = "reject"

        /**
         * Stores the type under KEY_DATA, which initView reads back.
         */
        fun getInstance(type: String): ContributionListFragment {
            val fragment = ContributionListFragment()
            val bundle = Bundle()
            bundle.putString(KEY_DATA, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }


}
