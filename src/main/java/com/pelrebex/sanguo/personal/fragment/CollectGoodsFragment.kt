/*
 * Shows a two-column grid of collected goods fetched from the collection endpoint, using the type
 * key taken from the fragment's arguments. onViewCreated builds the adapter, reads the type, wires
 * pull-to-refresh and item taps, and then requests page one. The response callback turns each
 * entry's "good" object into a PurchaseGoodsVo and replaces the adapter's data. Pull-to-refresh
 * raises isRefresh, which the callbacks clear when they stop the spinner. The host drives manage
 * mode, check state and removals through the public methods, and while manage mode is on, taps
 * open nothing.
 */
package com.pelrebex.sanguo.personal.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.common.web.CommonWebViewActivity
import com.pelrebex.sanguo.personal.adapter.MyLikesAdapter
import com.pelrebex.sanguo.personal.event.CollectEvent
import com.pelrebex.sanguo.personal.utils.HandlerUtil
import com.pelrebex.sanguo.purchase_management.product.model.PurchaseGoodsVo
import com.pelrebex.sanguo.purchase_management.product.view.DividerGridItemDecoration
import com.pelrebex.sanguo.purchase_management.product.view.ProductDetailActivity
import com.pelrebex.sanguo.purchase_management.product.view.adapter.ProductListAdapter
import com.pelrebex.sanguo.utils.JsonObjectUtil
import com.pelrebex.sanguo.utils.MyStringCallback
import com.google.gson.internal.LinkedTreeMap
import com.lzy.okgo.OkGo
import com.briraria.android.baseuicomponent.fragment.BaseFragment
import com.briraria.android.frameworkbase.utils.JsonUtil

import kotlinx.android.synthetic.main.collect_goods_fragment.*

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus

class CollectGoodsFragment : BaseFragment() {

    /**
     * Grid spacing divider of 10 in the given colour, added once in initView.
     */
    private var mDecoration: DividerGridItemDecoration =
        DividerGridItemDecoration(context, 10, Color.parseColor("#F2f3f5"))
    private lateinit var mAdapter: ProductListAdapter
    private var mLikeAdapter: MyLikesAdapter? = null
    /**
     * Stays empty until initData reads the argument. It is sent as the "type" parameter and
     * decides which detail screen a tap opens.
     */
    private var mType: String = ""
    /**
     * Blocks overlapping refreshes. The refresh listener sets it, and onSuccess or onError clears
     * it.
     */
    var isRefresh = false
    private var isLoadMore = false
    private var isManage: Boolean = false //是否管理
    private var isAllCheck: Boolean = false
    /**
     * A value of -1 means no item has been opened yet. A tap stores the position, and
     * cancelCollect later removes the item at that position.
     */
    private var mSelectItemPosition = -1
    var mPageNum = 1
    private val mPageSize = 20


    companion object {
        val KEY_DATA = "keyData"
        /**
         * The type goes into the arguments Bundle rather than the constructor because Android
         * restores arguments when it recreates the fragment.
         */
        fun getInstance(type: String): CollectGoodsFragment {
            val fragment = CollectGoodsFragment()
            val bundle = Bundle()
            bundle.putString(KEY_DATA, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createDataView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.collect_goods_fragment, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before initListener, because initListener touches the lateinit
        // mAdapter. initData must run before requestData, so that mType is set when the request is
        // built.
        initView()
        initData()
        initListener()
        requestData()
        no_default_tips.text = "暂无内容"

    }

    private fun initView() {
        mAdapter = ProductListAdapter(context, null).apply {
            setShowAddCart(false)
        }
        rlCollectGoods.addItemDecoration(mDecoration)
        rlCollectGoods.layoutManager = GridLayoutManager(context, 2)
        rlCollectGoods.adapter = mAdapter
    }

    private fun initData() {
        arguments?.let {
            // If the argument or its string is missing, the type is empty.
            mType = it.getString(KEY_DATA) ?: ""
        }
    }

    private fun initListener() {
        refreshCollectGoods.setOnRefreshListener {
            // A pull while a refresh is still pending is ignored. The request starts 500 ms later
            // on page 1.
            if (!isRefresh) {
                mPageNum = 1
                isRefresh = true
                HandlerUtil.delayedTask(object : HandlerUtil.HandlerCallback {
                    override fun onRun() {
                        requestData()
                    }

                }, 500)
            }
        }
        mAdapter.setOnItemClickListener { view, position ->
            if (!isManage) {
                mSelectItemPosition = position
                // The purchase type opens the native detail screen. Other types open a web page
                // whose query carries the item id, the account id as both userId and storeId, and
                // the subAccount flag. For example, item 7 and account 3 give
                // "?id=7&userId=3&storeId=3&isSubAccount=...".
                if (mType == CollectConstant.KEY_TYPE_PURCHASE_SHOP) {
                    ProductDetailActivity.starter(context, mAdapter.getItem(position)?.id)
                } else {
                    CommonWebViewActivity.start(
                        context,
                        UrlCenter.WEB_GOODS_DETAIL + "?id=" + mAdapter.getItem(position)?.id +
                                "&userId=" + AccountManager.getCurrentAccount()!!.id +
                                "&storeId=" + AccountManager.getCurrentAccount()!!.id +
                                "&isSubAccount=" + AccountManager.getCurrentAccount()!!.subAccount
                    )
                }

            }

        }
    }

    fun requestData() {
        // The request sends the token header and a modelJson holding the account id as both userId
        // and shopId. It also sends the type and "pn"/"ps" paging, with ps always 20.
        OkGo.get<String>(UrlCenter.MY_COLLECTION_GOODS_LIST)
            .headers("token", AccountManager.getCurrentAccount()!!.token)
            .params(
                "modelJson",
                JsonObjectUtil.getInstance()
                    .put("userId", AccountManager.getCurrentAccount()!!.id)
                    .put("shopId", AccountManager.getCurrentAccount().id)
                    .toJsonString()
            )
            .params("type", mType)
            .params("pn", mPageNum)
            .params("ps", mPageSize)
            .execute(object : MyStringCallback() {
                override fun onSuccess(s: String) {
                    // Results that arrive after the fragment is destroyed are dropped, because its
                    // views are no longer usable.
                    if (isDestroyed) return
                    // In manage mode, a CollectEvent with zero checked is posted, because the list
                    // is about to be replaced and any check state goes with it.
                    if (isManage) {
                        EventBus.getDefault().post(CollectEvent(0, false))
                    }
                    val data = JsonUtil.getString(s, "data")
                    // "data" is parsed as an untyped list, so Gson yields each element as a
                    // LinkedTreeMap. The cast below fails if an element is not a JSON object.
                    val list = JsonUtil.getBean(data, ArrayList::class.java)
                    val dataList = ArrayList<PurchaseGoodsVo>()
                    list.forEach {
                        val good = JsonUtil.toJson((it as LinkedTreeMap<*, *>)["good"])
                        // Entries whose "good" serialises to "{}" are skipped. For example, three
                        // entries with one empty good give two items.
                        if (good != "{}") {
                            val bean = JsonUtil.getBean(good, PurchaseGoodsVo::class.java)
                            dataList.add(bean)
                        }
                    }
                    // This also stops the spinner, so the next pull can trigger a refresh again.
                    if (isRefresh) {
                        isRefresh = false
                        refreshCollectGoods.isRefreshing = false
                        mAdapter.data?.clear()
                    }
                    // The empty-state layout follows the parsed page, so one that parses to
                    // nothing shows it.
                    if (dataList.isEmpty()) {
                        layout_default.visibility = View.VISIBLE
                    } else {
                        layout_default.visibility = View.GONE
                    }
                    // The data is replaced rather than appended, so only this response's items are
                    // shown.
                    mAdapter.setNewData(dataList)
                }

                // On failure, the refresh flag and spinner are reset so the user can pull again.
                override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                    if (isDestroyed) return
                    super.onError(call, response, e)
                    if (isRefresh) {
                        isRefresh = false
                        refreshCollectGoods.isRefreshing = false
                    }
                    isLoadMore = false
                }

            })
    }

    /**
     * Reloads page 1 without setting isRefresh, so the spinner is untouched and the clear in
     * onSuccess is skipped.
     */
    fun notifyDataSetChanged() {
        mPageNum = 1
        requestData()
    }

    fun getCheckId() = mAdapter.getCheckId()

    /**
     * Toggles the checkboxes and clears all checks, so entering or leaving manage mode starts with
     * nothing checked.
     */
    fun setManage(isManage: Boolean) {
        this.isManage = isManage
        mAdapter.setShowCheckBos(isManage)
        mAdapter.resetCheck()
    }

    /**
     * After the adapter drops the checked items, the empty state is shown if none remain. The !!
     * throws if the adapter holds no list.
     */
    fun removeAllCheck() {
        mAdapter.removeAllCheck()
        if (mAdapter.data!!.isEmpty()) {
            layout_default.visibility = View.VISIBLE
        }
    }

    fun cancelCollect() {
        // The guard skips removal when no item has been tapped since creation.
        if (mSelectItemPosition >= 0) {
            mAdapter.data?.removeAt(mSelectItemPosition)
            mAdapter.notifyItemRemoved(mSelectItemPosition)
            if (mAdapter.getDataSize() == 0) {
                layout_default.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Stores the flag and forwards it to the adapter's select-all state.
     */
    fun setAllCheck(isAllCheck: Boolean) {
        this.isAllCheck = isAllCheck
        mAdapter.setAllCheckBtn(isAllCheck)
    }


}
