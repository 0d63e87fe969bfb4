/*
 * Shows one gift order, fetched from the server by the id that start put in the intent. onCreate
 * attaches an empty goods adapter to the list and calls getData. getData moves the page into a
 * refreshing state and requests the order with the account's access token. On success it fills the
 * status, name, buyer, time, goods list and totals, then switches to the data state; replies that
 * arrive after the activity is destroyed are dropped.
 */
package com.pelrebex.sanguo.personal.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.common.utils.TimeUtils
import com.pelrebex.sanguo.personal.adapter.SaleOrderDetailAdapter
import com.pelrebex.sanguo.personal.bean.GiftOrderBean
import com.pelrebex.sanguo.personal.utils.GiftOrderHelper
import com.pelrebex.sanguo.personal.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.briraria.android.baseuicomponent.CompState
import com.briraria.android.baseuicomponent.activity.BaseActivity
import com.briraria.android.frameworkbase.utils.JsonUtil

import kotlinx.android.synthetic.main.activity_gift_order_detail.*

import okhttp3.Call
import okhttp3.Response

/**
 * 赠礼订单详情: 状态(GiftOrderHelper 由状态码得出)、订单号、买家、商品和金额
 */
class GiftOrderDetailActivity : BaseActivity() {

    companion object {
        const val KEY_ID = "keyId"

        /**
         * A null context starts nothing; the id is stored under KEY_ID, which is where getData
         * reads it.
         */
        fun start(context: Context?, orderId: String?) {
            context?.startActivity(Intent(context, GiftOrderDetailActivity::class.java).putExtra(KEY_ID, orderId))
        }
    }

    private lateinit var goodsAdapter: SaleOrderDetailAdapter

    override fun createDataView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_gift_order_detail, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "订单详情"
        enableBackButton()
        // The adapter starts with no items; only a successful response fills it, with the order's
        // indentList.
        goodsAdapter = SaleOrderDetailAdapter(this, null)
        rvGoodsList.adapter = goodsAdapter
        getData()
    }

    private fun getData() {
        state = CompState.EMPTY_REFRESHING
        // A missing id extra is sent as an empty orderId instead of failing before the request.
        OkGo.get<String>(UrlCenter.GIFT_ORDER_DETAIL).headers("token", AccountManager.getTokenInfo().accessToken)
                .params("orderId", intent.getStringExtra(KEY_ID) ?: "")
                .execute(object : StringCallback() {
                    override fun onSuccess(s: String, call: Call?, response: Response?) {
                        // The callback can run after the screen is gone, so touching its views is
                        // skipped once it is destroyed.
                        if (isDestroyed) {
                            return
                        }
                        // A reply whose success flag is false shows its msg as a toast and leaves
                        // the page in the refreshing state.
                        if (!JsonUtil.getBoolean(s, "success")) {
                            ToastUtils.toastShort(JsonUtil.getString(s, "msg"))
                            return
                        }
                        val data = JsonUtil.getString(s, "data")
                        val order = JsonUtil.getBean(data, GiftOrderBean::class.java)
                        // The status is read from the raw data JSON rather than from the parsed
                        // bean, and GiftOrderHelper turns it into the label.
                        tvGiftStatus.text = GiftOrderHelper.getStatusText(JsonUtil.getString(data, "status"))
                        tvOrderName.text = getString(R.string.text_order_name, order.name)
                        tvBuyerName.text = "买家：" + order.buyerName
                        tvCreateTime.text = TimeUtils.Long2StringDate(order.createTime)
                        goodsAdapter.setNewData(order.indentList)
                        // For example, number 3, totalAmount 120 and buyerCarriage 10 give 共计3个商品
                        // , 合计 : ¥ 120 (含运费¥ 10).
                        tvTotal.text = "共计${order.number}个商品 , 合计 : ¥ ${order.totalAmount} (含运费¥ ${order.buyerCarriage})"
                        state = CompState.DATA
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        if (isDestroyed) {
                            return
                        }
                        super.onError(call, response, e)
                        // Any request failure ends in the network-error empty state, after
                        // super.onError has run.
                        state = CompState.EMPTY_INVALID_NEWWORK
                    }
                })
    }
}
