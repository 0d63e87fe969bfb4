/*
 * Shows the signed-in account's saved study items in a pull-to-refresh list, loaded from the
 * collection endpoint, and opens a tapped item as a web page. onViewCreated builds the adapter,
 * attaches listeners and sends the first request. Pull-to-refresh and notifyDataSetChanged reset
 * the page to 1 and request again. The host drives a checkbox mode through setManage, setAllCheck,
 * getCheckId and removeAllCheck. mSelectItemPosition links the click handler to cancelCollect,
 * which checks the last tapped item again and drops its row once it is no longer liked.
 */
package com.pelrebex.sanguo.personal.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.common.web.CommonWebViewActivity
import com.pelrebex.sanguo.personal.adapter.MyLikesAdapter
import com.pelrebex.sanguo.personal.bean.Likes
import com.pelrebex.sanguo.personal.event.CollectEvent
import com.pelrebex.sanguo.utils.JsonObjectUtil
import com.pelrebex.sanguo.utils.MyStringCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.briraria.android.baseuicomponent.fragment.BaseFragment
import com.briraria.android.framework.httprequest.UrlParams
import com.briraria.android.frameworkbase.utils.JsonUtil

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus

class CollectStudyCentreFragment : BaseFragment() {
    private var mAdapter: MyLikesAdapter? = null
    /**
     * Sent as "ps"; with "pn" it sets which slice of up to 20 items the server returns.
     */
    private val mPageSize = 20
    /**
     * Sent as "pn"; the code here only ever sets it to 1.
     */
    private var mPageNum = 1
    /**
     * Blocks overlapping pull refreshes and tells the callbacks to stop the spinner, and onSuccess
     * to clear the old rows.
     */
    private var isRefresh: Boolean = false
    private var isLoadMore: Boolean = false
    /**
     * -1 means no row has been tapped yet; cancelCollect does nothing until this is 0 or more.
     */
    private var mSelectItemPosition = -1
    private var isManage: Boolean = false
    private var isAllCheck: Boolean = false

    override fun createDataView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.collect_study_center_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        requestData()
        // The request above only queues a network call, so this text is in place before any
        // callback can show the empty layout.
        requireView().findViewById<TextView>(R.id.no_default_tips).text = "暂无内容"
    }

    private fun initView() {
        mAdapter = MyLikesAdapter(null)
        requireView().findViewById<RecyclerView>(R.id.rlCollectStudyCenter).layoutManager = LinearLayoutManager(context?.applicationContext)
        requireView().findViewById<RecyclerView>(R.id.rlCollectStudyCenter).adapter = mAdapter
    }

    private fun initListener() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshCollectStudyCenter).setOnRefreshListener {
            // A pull while a refresh is still in flight is ignored, so there is never more than
            // one refresh request at once.
            if (!isRefresh) {
                mPageNum = 1
                isRefresh = true
                requestData()
            }
        }
        mAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { view, position ->
            if (!isManage) {
                // Saved so requestArticle can later look up and remove this same row.
                mSelectItemPosition = position
                val data = mAdapter?.getItem(position)
                val account = AccountManager.getCurrentAccount()
                val params = UrlParams()
                // The !! throws if no account is signed in; requestData and requestArticle make
                // the same assumption.
                params.put("userId", account!!.id)
                params.put("id", data?.studyId + "")
                params.put("covePicUrl", data?.covePicUrl)
                params.put("isSubAccount", account!!.subAccount)
                // Builds the page URL by adding the params above to ARTICLE_URL as a query string.
                val url = UrlParams.getUrlWithQueryString(UrlCenter.ARTICLE_URL, params)
                CommonWebViewActivity.start(context, url)
            }
        })

    }

    /**
     * 请求数据
     */
    private fun requestData() {
        OkGo.get<String>(UrlCenter.MY_COLLECTION_GOODS_LIST)
                .headers("token", AccountManager.getCurrentAccount()!!.token)
                .params("modelJson", JsonObjectUtil.getInstance().put("shopId", AccountManager.getCurrentAccount()!!.id).put("userId", AccountManager.getCurrentAccount()!!.id).toJsonString())
                .params("type", "study")
                .params("pn", mPageNum)
                .params("ps", mPageSize)
                .execute(object : MyStringCallback() {
                    override fun onSuccess(s: String) {
                        // Stops here once the fragment is destroyed, because requireView would
                        // throw with no view.
                        if (isDestroyed) {
                            return
                        }
                        // A response that arrives during manage mode posts CollectEvent(0, false)
                        // on the default bus.
                        if (isManage) {
                            EventBus.getDefault().post(CollectEvent(0, false))
                        }
                        val data = JsonUtil.getString(s, "data")
                        val mLikesList = JsonUtil.getBeanList(data, Likes::class.java)
                        if (isRefresh) {
                            isRefresh = false
                            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshCollectStudyCenter).isRefreshing = false
                            // Old rows are cleared only for a pull refresh; the setNewData call
                            // below replaces the list in every case.
                            mAdapter?.data?.clear()
                        }

                        // The empty state follows this response alone, so an empty page hides the
                        // list even if rows were shown before.
                        if (mLikesList.isEmpty()) {
                            requireView().findViewById<LinearLayout>(R.id.layout_default).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.layout_default).visibility = View.GONE
                        }
                        mAdapter?.setNewData(mLikesList)
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        if (isDestroyed) {
                            return
                        }
                        super.onError(call, response, e)
                        if (isRefresh) {
                            isRefresh = false
                            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshCollectStudyCenter).isRefreshing = false
                        }
                        isLoadMore = false
                    }

                })
    }

    /**
     * 请求文章接口
     */
    fun requestArticle() {
        OkGo.get<String>(UrlCenter.ARTICLE_DETAIL)
                .params("id", mAdapter?.getItem(mSelectItemPosition)?.studyId)
                .params("userId", AccountManager.getCurrentAccount()!!.id)
                .params("userType", "0")
                .execute(object : StringCallback() {
                    override fun onSuccess(s: String?, call: Call?, response: Response?) {
                        if (isDestroyed) {
                            return
                        }
                        val success = JsonUtil.getBoolean(s, "success")
                        if (success) {
                            val isLikes = JsonUtil.getString(JsonUtil.getString(s, "data"), "isLike")
                            // The item is removed only when the call succeeds and data.isLike is
                            // the string "0"; any other value leaves the list unchanged. For
                            // example, if row 3 was tapped and isLike is "0", row 3 is removed and
                            // notifyItemRemoved(3) animates its removal.
                            if ("0" == isLikes) {
                                mAdapter?.data?.removeAt(mSelectItemPosition)
                                mAdapter?.notifyItemRemoved(mSelectItemPosition)
                                // Shows the empty state once the last row is gone.
                                if (mAdapter?.dataSize == 0) {
                                    requireView().findViewById<LinearLayout>(R.id.layout_default).visibility = View.VISIBLE
                                }
                            }
                        }

                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        if (isDestroyed) {
                            return
                        }
                        super.onError(call, response, e)
                    }

                })
    }

    fun notifyDataSetChanged() {
        // Does not set isRefresh, so the swipe spinner is not touched and setNewData replaces the
        // rows.
        mPageNum = 1
        requestData()
    }

    fun getCheckId(): String? {
        return mAdapter?.checkId
    }

    /**
     *  管理/取消管理列表
     */
    fun setManage(manage: Boolean) {
        this.isManage = manage
        // Switching mode in either direction shows or hides the checkboxes and clears any earlier
        // ticks.
        mAdapter?.setShowCheckBox(manage)
        mAdapter?.resetCheck()
    }

    /**
     * 删除选中文章
     */
    fun removeAllCheck() {
        // Removes the ticked rows from the adapter only; this fragment sends no request for them.
        mAdapter?.removeAllCheck()
        // The !! throws if this is called before initView has created the adapter.
        if (mAdapter?.data!!.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.layout_default).visibility = View.VISIBLE
        }
    }

    /**
     * 取消收藏
     */
    fun cancelCollect() {
        if (mSelectItemPosition >= 0) {
            requestArticle()
        }
    }

    /**
     * 全选、全不选
     */
    fun setAllCheck(allCheck: Boolean) {
        isAllCheck = allCheck
        // isAllCheck is stored but not read here; the adapter applies the tick state to its rows.
        mAdapter?.setAllCheckBtn(allCheck)
    }

}
