/*
 * Shows a paged list of gift orders filtered by the status passed in the fragment arguments. Each
 * fetch sends the account token as a header and a JSON "modelJson" parameter holding status,
 * giftType "get", page size and page number, then parses the response's "data" field into
 * GiftOrderBean rows. mPageNum is the shared state: reload and pull-down reset it to 1 and replace
 * the list, while footer refresh increments it and appends. Both callbacks return at once if the
 * fragment is destroyed, and otherwise stop both refresh indicators.
 */
package com.pelrebex.sanguo.personal.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.personal.activity.GiftOrderDetailActivity
import com.pelrebex.sanguo.personal.adapter.GiftOrdersListAdapter
import com.pelrebex.sanguo.personal.adapter.HDividerDecoration
import com.pelrebex.sanguo.personal.adapter.RecyclerViewAdapter
import com.pelrebex.sanguo.personal.bean.GiftOrderBean
import com.pelrebex.sanguo.personal.utils.ToastUtils
import com.pelrebex.sanguo.personal.widget.refreshlayout.RefreshLayout
import com.pelrebex.sanguo.utils.JsonObjectUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.briraria.android.baseuicomponent.CompState
import com.briraria.android.frameworkbase.utils.JsonUtil

import kotlinx.android.synthetic.main.fragment_gift_order_list.*

import okhttp3.Call
import okhttp3.Response

/**
 * 礼品订单列表
 */
class GiftOrderListFragment : BasePersonalFragment(1), RefreshLayout.OnRefreshListener {

    companion object {
        const val KEY_STATUS = "keyStatus"

        /**
         * The status stored here is read back in onViewCreated, so the fragment needs to be
         * created through this method.
         */
        fun getInstance(type: String): GiftOrderListFragment {
            val fragment = GiftOrderListFragment()
            val args = Bundle()
            args.putString(KEY_STATUS, type)
            fragment.arguments = args
            return fragment
        }
    }

    private val mPageSize = 20  //一页请求的个数
    /**
     * Page numbers start at 1; page 1 replaces the adapter list and any higher page appends to it.
     */
    private var mPageNum = 1  //第几页
    private var mStatus = ""
    private lateinit var mAdapter: GiftOrdersListAdapter

    override fun createDataView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_gift_order_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mStatus = arguments?.getString(KEY_STATUS)!!
        requestData()
        mAdapter = GiftOrdersListAdapter(context)
        rvList.adapter = mAdapter
        rvList.addItemDecoration(HDividerDecoration.Builder().color(0xfff5f5f5.toInt()).size(20).build())
        rflList.setOnRefreshListener(this)
        mAdapter.setOnItemClickListener(object : RecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(views: View?, pos: Int) {
                // 物流图标不跳转订单详情
                if (views?.id != R.id.btnWl) {
                    GiftOrderDetailActivity.start(context, mAdapter.data[pos].id)
                }
            }

            override fun onItemLongClick(v: View?, pos: Int): Boolean {
                TODO("not implemented")
            }
        })
        no_default_tips.text = "您还没有订单记录哦~"
    }

    /**
     * Shows the header spinner and then takes the same path as a pull-down refresh.
     */
    override fun onReload() {
        rflList.setHeaderRefreshing(true)
        this.onHeaderRefresh()
    }

    override fun onHeaderRefresh() {
        mPageNum = 1
        // Old rows are cleared and redrawn before the request is sent, and a request is made only
        // when the adapter list is non-null.
        if (mAdapter.data != null) {
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()
            requestData()
        }
    }

    override fun onFooterRefresh() {
        // Increments before requesting; onError undoes this so that the next footer refresh
        // retries the same page.
        mPageNum++
        rflList.setFooterRefreshing(true)
        requestData()
    }

    private fun requestData() {
        OkGo.get(UrlCenter.GIFT_ORDER_LIST)
                .headers("token", AccountManager.getTokenInfo().accessToken)
                .params("modelJson", JsonObjectUtil.getInstance().put("status", mStatus).put("giftType", "get")
                        .put("pageSize", mPageSize).put("pageNum", mPageNum).toJsonString())
                .execute(object : StringCallback() {
                    override fun onSuccess(s: String?, call: Call?, response: Response?) {
                        if (isDestroyed) return
                        rflList.setHeaderRefreshing(false)
                        rflList.setFooterRefreshing(false)
                        val rows = JsonUtil.getString(s, "data")
                        val orders = JsonUtil.getBeanList(rows, GiftOrderBean::class.java)
                        // On the first page, an empty result shows the placeholder layout and
                        // hides the list, and any other result does the reverse.
                        if (mPageNum == 1) {
                            if (orders.size == 0) {
                                layout_default.visibility = View.VISIBLE
                                rflList.visibility = View.GONE
                            } else {
                                layout_default.visibility = View.GONE
                                rflList.visibility = View.VISIBLE
                            }
                            mAdapter.data = orders
                            mAdapter.notifyDataSetChanged()
                        } else {
                            mAdapter.data.addAll(orders)
                            // Positions are counted after addAll, so the insert starts at the old
                            // size; for example, with 20 rows plus 20 new ones, dataSize is 40 and
                            // the range starts at 20 with 20 items.
                            mAdapter.notifyItemRangeInserted(mAdapter.dataSize - orders.size, orders.size)
                        }
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        if (isDestroyed) return
                        super.onError(call, response, e)
                        rflList.setHeaderRefreshing(false)
                        rflList.setFooterRefreshing(false)
                        layout_default.visibility = View.GONE
                        // A failed first page switches to the network-error empty state, while a
                        // failed later page keeps the loaded rows in view.
                        if (mPageNum == 1) {
                            state = CompState.EMPTY_INVALID_NEWWORK
                        } else {
                            state = CompState.DATA
                            mPageNum--
                            ToastUtils.toastShort("网络错误")
                        }
                    }
                })
    }

}
