/*
 * Shows app-wide prompt dialogs from static helpers: a limit-reached prompt fetched from the
 * server, a no-network prompt, a forced re-login prompt and a profit-change prompt. Each stores
 * the dialog it opens in the shared singleDialog field, and click handlers dismiss it through that
 * field and clear it. The re-login and profit-change prompts share the sIsShow flag, so while one
 * is open the other is not shown. A click on the profit-change prompt sets sIsShowMax to false
 * before calling maxProfitDialog, which makes that call drop its own successful result once.
 */
package com.pelrebex.sanguo.personal.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import cn.jpush.android.api.JPushInterface
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.account.login.LoginActivity
import com.pelrebex.sanguo.app.MyApplication
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.app.storagemanager.SpDao
import com.pelrebex.sanguo.message.UnicornUtil
import com.pelrebex.sanguo.personal.activity.SubGroupManageActivity
import com.pelrebex.sanguo.personal.activity.SubSetGroupActivity
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog
import com.pelrebex.sanguo.utils.NetWorkUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.briraria.android.baseuicomponent.activity.BaseActivity
import com.briraria.android.frameworkbase.utils.JsonUtil
import com.briraria.android.frameworkbase.utils.StringUtil
import okhttp3.Call
import okhttp3.Response

class AppDialogUtils{
    companion object {
        /**
         * Last dialog opened by any method here; it is overwritten on each show, so dismissing
         * through it reaches only the most recent one.
         */
        var singleDialog : SimpleDialog? = null

        /**
         * Set when reLoginDialog or changeProfitDialog shows its prompt and cleared only by a
         * click on that prompt's button, so until then both methods return without showing
         * anything.
         */
        var sIsShow = false

        // 判断达到上限是否弹窗
        var sIsShowMax = true
        /**
         * 达到上限提示框
         */
        fun maxProfitDialog(activity: BaseActivity ){
            // Asks the server with the current access token; whether a dialog appears is decided
            // only inside the callback, after this method has returned.
            OkGo.get<String>(UrlCenter.MAX_CHECK_PROFIT).headers("token", AccountManager.getTokenInfo().accessToken)   // 设置参数
                    .execute(object : StringCallback() {
                        override fun onSuccess(s: String, call: Call, response: Response) {
                            // A false flag makes this response be ignored once and restores the
                            // flag, so the next call behaves normally; onError restores it as
                            // well.
                            if (!sIsShowMax)  {
                                sIsShowMax = true
                                return
                            }

                            // A failed response with error code 100001 becomes the re-login prompt
                            // using the server's msg text; any other failure shows nothing.
                            if (!JsonUtil.getBoolean(s,"success") && "100001" == JsonUtil.getString(s,"errorCode")) {
                                reLoginDialog(activity, JsonUtil.getString(s,"msg"))
                                return
                            }
                            if (!JsonUtil.getBoolean(s,"success")) {
                                return
                            }
                            // The prompt text is read from the data field nested inside the
                            // response's data object.
                            val data = JsonUtil.getString(s,"data")
                            // Nothing is shown while a dialog tracked in singleDialog is still
                            // visible.
                            if (singleDialog != null && singleDialog?.isShowing!!) {
                                return
                            }
                            // Accounts whose subAccount is T never get this prompt.
                            if (AccountManager.getCurrentAccount().subAccount == "T") {
                                return
                            }
                            // The button dismisses the prompt, clears the shared field and opens
                            // SubGroupManageActivity from the passed activity.
                            singleDialog = SimpleDialog.singleBtnShow(activity, SimpleDialog.SimpleContent.setSingleContent("提示 ", JsonUtil.getString(data,"data"), "立即查看", false), View.OnClickListener {
                                if (singleDialog != null) {
                                    singleDialog?.dismiss()
                                    singleDialog = null
                                }
                                activity.startActivity(Intent(activity, SubGroupManageActivity::class.java))
                            })
                        }

                        override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                            super.onError(call, response, e)
                            sIsShowMax = true
                        }
                    })
        }


        /**
         * 检测网络链接，如果无网络则弹出dialog
         *
         */
        fun initNet(context: Context): Boolean {
            // Returns true only when no network is detected, after showing the prompt; for any
            // other network type nothing is shown and false is returned.
            if (NetWorkUtil.getNetType(MyApplication.getAppContext()) == NetWorkUtil.TYPE_NO_NET) {
                singleDialog = SimpleDialog.show(context, SimpleDialog.SimpleContent("提示", "当前网络不可用，请前往开启", "设置", "好"), MyApplication.getResColor(
                        R.color.text_black4), object : SimpleDialog.OnDialogListener {
                    // onConfirm only dismisses the dialog; onCancel opens the system data roaming
                    // settings screen and leaves the dialog in place.
                    override fun onConfirm() {
                        if (singleDialog != null) {
                            singleDialog?.dismiss()
                        }
                    }

                    override fun onCancel() {
                        val intent = Intent(Settings.ACTION_DATA_ROAMING_SETTINGS)
                        context.startActivity(intent)
                    }
                })
                return true
            }
            return false
        }
        
        /**
         * 重新登陆弹窗
         */
        fun reLoginDialog(context: Context,msg : String) {
            // The stored login flag is cleared even when the prompt is skipped because one is
            // already open.
            SpDao.setLogin(context, false)
            if (sIsShow) {
                return 
            }
            sIsShow = true
            
            // The prompt cannot be cancelled, so its button is the only way out: it clears push
            // tags and alias, calls UnicornUtil.logout, clears the account, stops push, opens
            // login and finishes the context, which must be a BaseActivity.
            singleDialog = SimpleDialog.singleBtnShow(context, SimpleDialog.SimpleContent.setSingleContent("提示", msg, "确定", false), View.OnClickListener {
                JPushInterface.cleanTags(context, 0)
                JPushInterface.deleteAlias(context, 0)
                UnicornUtil.logout()
                AccountManager.getInstance(context).clear()
                JPushInterface.stopPush(context)
                // 跳转登录界面
                LoginActivity.start(context)
                sIsShow = false
                if (singleDialog != null) {
                    singleDialog?.dismiss()
                    singleDialog = null
                }
                (context as BaseActivity).finish()
            })
            singleDialog?.setCancelable(false)
        }

        /**
         * 收益变更提示框，跳转分组设置或分组管理
         */
        fun changeProfitDialog(context: Context,id: String?,msg : String) {
            if (sIsShow) {
                return
            }
            sIsShow = true
            singleDialog = SimpleDialog.singleBtnShow(context, SimpleDialog.SimpleContent.setSingleContent("提示", msg, "立即查看", false), View.OnClickListener {
                sIsShow = false
                // An id that is empty or a single space opens SubGroupManageActivity; any other id
                // opens SubSetGroupActivity with the id passed as an extra.
                val intent = if (StringUtil.isEmpty(id)||id.equals( " ")){
                    Intent(context, SubGroupManageActivity::class.java)
                }else {
                    Intent(context, SubSetGroupActivity::class.java)
                            .putExtra(SubSetGroupActivity.KEY_MESSAGE_TARGET_ID,id)
                }
                context.startActivity(intent)
                if (singleDialog != null) {
                    singleDialog?.dismiss()
                    singleDialog = null
                }
                // Clearing sIsShowMax first makes the following maxProfitDialog call skip its
                // prompt on success and reset the flag.
                sIsShowMax = false
                maxProfitDialog(context as BaseActivity)
            })
        }

    }
}
