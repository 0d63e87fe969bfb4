/*
 * Shows a "network unavailable" toast when a connectivity broadcast finds no connection. It
 * remembers the type seen in the last broadcast. If that previous type was 1, it waits 2 seconds
 * and toasts only if the connection is still absent; in every other case it toasts at once.
 */
package com.pelrebex.sanguo.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelrebex.sanguo.personal.utils.HandlerUtil
import com.pelrebex.sanguo.personal.utils.ToastUtils
import com.pelrebex.sanguo.utils.NetWorkUtil

/**
 * 网络变化监听
 */
class NetStatusChangeReceiver : BroadcastReceiver() {

    /**
     * The start value 999 is not 1, so a no-network broadcast received first toasts right away.
     */
    private var netType = 999

    override fun onReceive(context: Context?, intent: Intent) {

        // The !! throws if the broadcast arrives with a null context.
        val currentNetType = NetWorkUtil.getNetType(context!!)


        //当前无网络连接
        if (currentNetType != 0
                && currentNetType != 1
                && currentNetType == NetWorkUtil.TYPE_NO_NET) {

            if (netType == 1) {  //上一次网络类型为1时，延迟2秒后再确认

                HandlerUtil.delayedTask(object : HandlerUtil.HandlerCallback {
                    @Override
                    override fun onRun() {
                        // Reading the type again after the delay means a drop that recovers within
                        // 2 s shows no toast.
                        if (NetWorkUtil.getNetType(context) == NetWorkUtil.TYPE_NO_NET) {
                            ToastUtils.toastShort("当前网络不可用")
                        }
                    }
                }, 2000)

            } else {  //其他情况，直接提示

                ToastUtils.toastShort("当前网络不可用")
            }
        }

        // Updated on every broadcast, including those with a connection, so the next check
        // compares against the latest type.
        netType = currentNetType
    }

}
