package com.pelrebex.sanguo.app.home

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.app.SmallProgramActivity
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.common.utils.IML
import com.pelrebex.sanguo.common.web.WeiMobActivity
import com.pelrebex.sanguo.common.web.XiaoETongActivity
import com.pelrebex.sanguo.message.MessageCenterActivity
import com.pelrebex.sanguo.message.UnicornUtil
import com.pelrebex.sanguo.personal.activity.InvitationCustomerActivity
import com.pelrebex.sanguo.personal.activity.PersonalDetailActivity
import com.pelrebex.sanguo.personal.utils.AppDialogUtils
import com.pelrebex.sanguo.personal.utils.HandlerUtil
import com.pelrebex.sanguo.promotion.DeveloperDialogFragment
import com.pelrebex.sanguo.purchase_management.category.view.CategoryActivity
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.briraria.android.baseuicomponent.fragment.BaseFragment
import com.briraria.android.framework.httprequest.UrlParams
import com.briraria.android.frameworkbase.customviews.BadgeView
import com.briraria.android.frameworkbase.utils.JsonUtil
import com.qiyukf.unicorn.api.UnreadCountChangeListener
import okhttp3.Call
import okhttp3.Response

class HomeFragment: BaseFragment() {
    private var kfMessageNum: Int = 0
    private var messageNum: Int = 0
    private lateinit var bvMsg: BadgeView
    override fun createDataView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        view.findViewById<View>(R.id.btnMsg).setOnClickListener { onClick(it) }
        view.findViewById<View>(R.id.tvMsg).setOnClickListener { onClick(it) }
        view.findViewById<View>(R.id.tvCustomerService).setOnClickListener { onClick(it) }
        view.findViewById<View>(R.id.tvShopManangement).setOnClickListener { onClick(it) }
        view.findViewById<View>(R.id.tvLearningCenter).setOnClickListener { onClick(it) }
        view.findViewById<View>(R.id.tvShopManage).setOnClickListener { onClick(it) }
        view.findViewById<View>(R.id.tvSmallProgram).setOnClickListener { onClick(it) }
        view.findViewById<View>(R.id.tvInvitationCustomer).setOnClickListener { onClick(it) }

        bvMsg = BadgeView(requireContext())
        bvMsg.setTargetView(view.findViewById<ImageButton>(R.id.btnMsg))
        bvMsg.setTextSize(7f)

        return view
    }

    private fun onClick(view: View) {
        val context = context ?: return
        val account = AccountManager.getCurrentAccount()
        val subAccount = account?.subAccount
        when (view.id) {
            R.id.btnMsg, R.id.tvMsg -> {
                MessageCenterActivity.start(context)
            }
            R.id.tvCustomerService -> {
                PersonalDetailActivity.start(context)
            }
            R.id.tvShopManage -> {
                if ("T" == subAccount) {
                    val load = DeveloperDialogFragment("您暂无权限查看")
                    load.show(fragmentManager)
                    HandlerUtil.delayedTask(object : HandlerUtil.HandlerCallback {
                        override fun onRun() {
                            load.dismiss()
                        }
                    }, 1000)
                } else {
                    CategoryActivity.starter(context)
                }
            }
            R.id.tvShopManangement -> {
                start(WeiMobActivity::class.java)
            }
            R.id.tvInvitationCustomer -> {
                start(InvitationCustomerActivity::class.java)
            }
            R.id.tvSmallProgram -> {
                start(SmallProgramActivity::class.java)
            }
            R.id.tvLearningCenter -> {
                start(XiaoETongActivity::class.java)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val activity = activity ?: return
        updateOrderTotalInfoViews("0", "0", "0", "0", "0", "0")

        if (AccountManager.getCurrentAccount() == null) {
            return
        }
        val account = AccountManager.getCurrentAccount()

        if (TextUtils.isEmpty(account.name)) {
            return
        }
        requireView().findViewById<TextView>(R.id.tvName).text = account.name
        //头像加载
        IML.loadUserHead(activity, requireView().findViewById<ImageView>(R.id.imageView4), account.headImgUrl)

        val params = UrlParams()
        params.put("shopId", account.id)
        val newUrl = UrlParams.getUrlWithQueryString(UrlCenter.ORDER_TOTAL, params)
        OkGo.get(newUrl)
                .headers("token", AccountManager.getTokenInfo().accessToken)
                .execute(object : StringCallback() {
                    override fun onSuccess(
                            t: String,
                            call: Call,
                            response: Response
                    ) {
                        if (isDestroyed) {
                            return
                        }
                        val data = JsonUtil.getString(t, "data")
                        if (JsonUtil.getBoolean(t, "success")) {
                            val historyNumTotal = JsonUtil.getInt(data, "historyNumTotal")
                            val historyAmtTotal = JsonUtil.getDouble(data, "hostoryAmtTotal")
                            val todayNumTotal = JsonUtil.getInt(data, "todayNumTotal")
                            val tomorowAmtTotal = JsonUtil.getDouble(data, "tomorowAmtTotal")
                            val yestodayProfit = JsonUtil.getString(data, "yestodayProfit")
                            val historyProfit = JsonUtil.getString(data, "historyProfit")
                            updateOrderTotalInfoViews(
                                    (todayNumTotal as Int).toString(),
                                    (historyNumTotal as Int).toString(),
                                    (if ((historyAmtTotal as Double).isNaN()) 0.0 else historyAmtTotal).toString(),
                                    (if ((tomorowAmtTotal as Double).isNaN()) 0.0 else tomorowAmtTotal).toString(),
                                    yestodayProfit,
                                    historyProfit)
                        } else {
                            val errorCode = JsonUtil.getString(data, "errorCode")
                            if (TextUtils.equals(errorCode, "100001")) {
                                val msg = JsonUtil.getString(data, "msg")
                                AppDialogUtils.reLoginDialog(activity, msg)
                            }
                        }
                    }

                    override fun onError(
                            call: Call,
                            response: Response,
                            e: Exception
                    ) {
                        if (isDestroyed) {
                            return
                        }
                        super.onError(call, response, e)
                        updateOrderTotalInfoViews("0", "0", "0", "0", "0", "0")
                    }
                })

        addQiYuListener()
        OkGo.post(UrlCenter.MESSAGE_COUNT)
                .headers("token", AccountManager.getTokenInfo().accessToken)
                .execute(object : StringCallback() {
                    override fun onSuccess(t: String, call: Call, response: Response) {
                        if (isDestroyed) {
                            return
                        }
                        if (JsonUtil.getBoolean(t, "success")) {
                            val data = JsonUtil.getString(t, "data")
                            messageNum = JsonUtil.getInt(data, "counts")
                            bvMsg.setBadgeCount(if (messageNum + kfMessageNum > 99) 99 else messageNum + kfMessageNum)
                        }
                    }
                })
    }

    private fun updateOrderTotalInfoViews(todayOrderCount: String, orderCount: String, totalMoney: String, yesterdayMoney: String, yestodayProfit: String, historyProfit: String) {
        requireView().findViewById<TextView>(R.id.tvTodayOrderCount).run { text = todayOrderCount }
        requireView().findViewById<TextView>(R.id.tvOrderCount).run { text = orderCount }
        requireView().findViewById<TextView>(R.id.tvTotalMoney).run { text = totalMoney }
        requireView().findViewById<TextView>(R.id.tvTotalProfit).run { text = historyProfit }
        requireView().findViewById<TextView>(R.id.tvYerstodayMoney).run { text = yesterdayMoney }
        requireView().findViewById<TextView>(R.id.tvYerstodayProfit).run { text = yestodayProfit }
    }

    private fun addQiYuListener() {
        kfMessageNum = UnicornUtil.getUnreadCount()
        bvMsg.setBadgeCount(if (messageNum + kfMessageNum > 99) 99 else messageNum + kfMessageNum)
        UnicornUtil.addUnreadCountChangeListener(mUnreadCountChangeListener, true)
    }

    private val mUnreadCountChangeListener = object : UnreadCountChangeListener {
        override fun onUnreadCountChange(count: Int) {
            if (count > 0) {
                kfMessageNum =count
                bvMsg.setBadgeCount(messageNum + kfMessageNum)
            } else {
                kfMessageNum = 0
                bvMsg.setBadgeCount(messageNum)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        UnicornUtil.addUnreadCountChangeListener(mUnreadCountChangeListener, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 0 && requestCode == 51) {
            activity?.finish()
        }
        if (resultCode == 257 && requestCode == 52) {//改变子账号后清空账号数据
            activity?.let { AccountManager.getInstance(it).clear() }
        }
    }
}
