/*
 * Creates or edits a sub-account. initDataView reads keyId from the intent; if it is empty the
 * screen adds a new account, otherwise getData loads the record into info and fills the fields.
 * The save button copies the form back into that same info object and posts it as JSON. Both
 * requests go through answer, which ignores replies after the screen is destroyed, hides the
 * loading indicator and shows the msg of a refused reply.
 */
package com.pelrebex.sanguo.personal.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.personal.bean.EditSubInfo
import com.pelrebex.sanguo.personal.utils.ToastUtils
import com.pelrebex.sanguo.purchase_management.product.SubSetEvent
import com.pelrebex.sanguo.purchase_management.utils.TextUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.briraria.android.baseuicomponent.activity.BaseActivity
import com.briraria.android.frameworkbase.utils.JsonUtil
import com.briraria.android.frameworkbase.utils.StringUtil

import kotlinx.android.synthetic.main.activity_edit_subaccount.*

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus

/**
 * 新增/编辑子账号: 带 keyId 时先读出该子账号再保存修改, 否则新增一个
 */
class EditSubaccountActivity : BaseActivity() {

    companion object {
        const val KEY_ID = "keyId"
    }

    /**
     * Empty means add mode; saveData uses the same emptiness test to pick the endpoint.
     */
    private var subId = ""
    // Loaded fields the screen does not show (id, group id, isValid) are sent back unchanged.
    private var info = EditSubInfo()

    override fun createDataView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_edit_subaccount, null)
    }

    override fun initTitleBar() {
        customToolbar.enableBackButton()
        customToolbar.addRightButton("保存", View.OnClickListener { saveData() })
    }

    override fun initDataView() {
        // A missing extra is treated like an empty one, so the screen opens in add mode.
        subId = intent.getStringExtra(KEY_ID) ?: ""
        if (StringUtil.isEmpty(subId)) {
            title = "新增子账号"
        } else {
            title = "编辑子账号"
            getData()
        }
    }

    private fun getData() {
        showLoading(true)
        // Runs only in edit mode. A refused reply leaves info as the blank instance and the fields
        // empty.
        OkGo.get<String>(UrlCenter.EDIT_SUB_INFO).headers("token", AccountManager.getTokenInfo().accessToken)
                .params("id", subId)
                .execute(answer { s ->
                    info = JsonUtil.getBean(JsonUtil.getString(s, "data"), EditSubInfo::class.java)
                    etSubName.setText(info.userName)
                    // A phone of 0 means none and shows as an empty field; for example, 0 shows as
                    // "" and 12345 shows as "12345".
                    etSubPhone.setText(if (info.phone == 0L) "" else info.phone.toString())
                    etSubJob.setText(info.job)
                    etSubMemo.setText(info.memo)
                    tvSubGroup.text = info.storeGroupName
                })
    }

    /**
     * Sends the whole EditSubInfo as JSON; a new account goes to ADD_SUBACCOUNT, an edited one to
     * EDIT_SUBACCOUNT. On success the sub-account lists reload (SubSetEvent, RESULT_OK).
     */
    private fun saveData() {
        info.userName = TextUtil.getEditTextString(etSubName)
        // Text that is not a whole number, an empty field included, is saved as 0, which getData
        // later shows as empty.
        info.phone = TextUtil.getEditTextString(etSubPhone).toLongOrNull() ?: 0
        // getData never fills the password field, so whatever it holds when saved is sent, even
        // nothing.
        info.password = TextUtil.getEditTextString(etSubPassword)
        info.job = TextUtil.getEditTextString(etSubJob)
        info.memo = TextUtil.getEditTextString(etSubMemo)
        showLoading(true)
        OkGo.post<String>(if (StringUtil.isEmpty(subId)) UrlCenter.ADD_SUBACCOUNT else UrlCenter.EDIT_SUBACCOUNT)
                .headers("token", AccountManager.getTokenInfo().accessToken)
                .upJson(JsonUtil.toJson(info))
                .execute(answer {
                    ToastUtils.toastShort("保存成功")
                    EventBus.getDefault().post(SubSetEvent(true))
                    setResult(RESULT_OK)
                    finish()
                })
    }

    /** A successful answer goes to onSuccess; a refused one shows its msg. */
    private fun answer(onSuccess: (String) -> Unit) = object : StringCallback() {
        override fun onSuccess(s: String, call: Call?, response: Response?) {
            // Returning early after destroy means no view or loading state of a closed screen is
            // touched.
            if (isDestroyed) {
                return
            }
            showLoading(false)
            if (JsonUtil.getBoolean(s, "success")) {
                onSuccess(s)
            } else {
                ToastUtils.toastShort(JsonUtil.getString(s, "msg"))
            }
        }

        override fun onError(call: Call?, response: Response?, e: Exception?) {
            if (isDestroyed) {
                return
            }
            // After destroy an error is dropped entirely; otherwise the base callback handles it
            // and the loading indicator is hidden.
            super.onError(call, response, e)
            showLoading(false)
        }
    }
}
