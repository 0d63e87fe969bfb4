/*
 * Looks up the shipping (express) records for an order from the server and opens a logistics
 * screen that depends on how many records come back. The Order overload and the stock variant both
 * feed into one function. That function picks the endpoint and query parameter, sends the account
 * token as a header, and parses the JSON reply. With more than one record it opens a list screen;
 * otherwise it opens a single-shipment screen. Server failure messages and network errors are
 * shown as short toasts.
 */
package com.pelrebex.sanguo.purchase_management.utils

import android.content.Context
import android.content.Intent
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.personal.utils.ToastUtils
import com.pelrebex.sanguo.purchase_management.order.OrderExpress
import com.pelrebex.sanguo.purchase_management.order.model.Order
import com.pelrebex.sanguo.purchase_management.order.view.logistics.LogisticsInfoActivity
import com.pelrebex.sanguo.purchase_management.order.view.logistics.LogisticsListActivity
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.briraria.android.frameworkbase.utils.JsonUtil
import com.briraria.android.frameworkbase.utils.StringUtil
import okhttp3.Call
import okhttp3.Response
import java.io.Serializable

class ExpressUtil {
    companion object {
        fun startSaleExpress(
            context: Context,
            order: Order,
            goodsImgUrl: String,
            url: String
        ) {
            // The express number and company are passed through StringUtil.isEmptyStr before being
            // handed to the overload.
            startSaleExpress(
                context,
                order.orderNo,
                order.orderId,
                StringUtil.isEmptyStr(order.expressNumber),
                StringUtil.isEmptyStr(order.expressCompany),
                goodsImgUrl,
                url
            )
        }

        fun startSaleExpress(
            context: Context, orderNo: String, orderId: String?,
            expressNumber: String, expressCompany: String, goodsImgUrl: String, url: String
        ) {
            // A caller-supplied URL is queried with the order number under "orderNo".
            var param: String = "orderNo"
            var newUrl = url
            // Without a URL the sale express endpoint is used, which takes the order number as "indentName"
            if (StringUtil.isEmpty(url)) {
                param = "indentName"
                newUrl = UrlCenter.GET_SALE_EXPRESS_NUM
            }
            // The access token is read from AccountManager when the request is built and sent as
            // the "token" header.
            OkGo.get(newUrl)
                .headers("token", AccountManager.getTokenInfo().accessToken)
                .params(param, orderNo)
                .execute(object : StringCallback() {
                    override fun onSuccess(body: String, call: Call, response: Response) {
                        // Only a reply whose "success" field is true is parsed. Its "data" field
                        // is read as a list of OrderExpress.
                        if (JsonUtil.getBoolean(body, "success")) {
                            val data = JsonUtil.getString(body, "data")
                            val expressList = JsonUtil.getBeanList(data, OrderExpress::class.java)
                            // With two or more records, the whole list is passed to the list
                            // screen as a Serializable. FLAG_ACTIVITY_NEW_TASK allows starting it
                            // from a Context that is not an Activity.
                            if (expressList.size > 1) {
                                val intent = Intent(context, LogisticsListActivity::class.java)
                                intent.putExtra(LogisticsListActivity.KEY_DATA, expressList as Serializable)
                                intent.putExtra(LogisticsListActivity.KEY_IMG_URL, goodsImgUrl)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                context.startActivity(intent)
                            } else {
                                // With zero or one record, the single-shipment screen gets the
                                // caller's number and company. The code is the lone record's
                                // expressCode, or "" when the list is empty.
                                LogisticsInfoActivity.starter(
                                    context,
                                    expressNumber,
                                    expressCompany,
                                    if (expressList.size == 1) expressList[0].expressCode else "",
                                    goodsImgUrl
                                )
                            }
                        } else {
                            // On a reply with success false, the server's "msg" is shown only when
                            // it is non-empty.
                            val msg = JsonUtil.getString(body, "msg")
                            if (!StringUtil.isEmpty(msg))
                                ToastUtils.toastShort(msg)
                        }

                    }

                    override fun onError(
                        call: Call?,
                        response: Response?,
                        e: Exception?
                    ) {
                        super.onError(call, response, e)
                        ToastUtils.toastShort(context.getString(R.string.error_message))
                    }
                })
        }

        /**
         * Reuses the sale flow with the stock endpoint. Because that URL is non-empty, the order
         * number is sent as "orderNo".
         */
        fun startStockExpress(context: Context,orderNo: String,orderId: String,expressNumber: String,
                              expressCompany: String,goodsImgUrl: String){
            startSaleExpress(context,orderNo,orderId,expressNumber,expressCompany,goodsImgUrl, UrlCenter.GET_STOCK_EXPRESS_NUM)
        }
    }
}
