/*
 * Lets the user enter a mobile number, checks it with a server request, and on success opens
 * AddCustomerInfoActivity with that number. The verify button is enabled only while the input
 * field holds text. A tap calls requestVerify only when ClickUtil.isFastClick returns true. The
 * activity stays registered on the default EventBus from onCreate until onDestroy, so a
 * VerifyMobileEvent with isFinish set can close it.
 */
package com.pelrebex.sanguo.personal.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import com.belvolix.shoppers.activity.AddCustomerInfoActivity
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.personal.event.VerifyMobileEvent
import com.pelrebex.sanguo.personal.utils.EditTextUtil
import com.pelrebex.sanguo.personal.utils.ToastUtils
import com.pelrebex.sanguo.purchase_management.utils.ClickUtil
import com.pelrebex.sanguo.utils.MyStringCallback
import com.lzy.okgo.OkGo
import com.briraria.android.baseuicomponent.activity.BaseActivity

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomerVerifyMobileActivity : BaseActivity() {
    override fun createDataView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.activity_customer_verify_mobile, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        title = "新增顾客"
        enableBackButton()
    }

    override fun loadListener() {
        findViewById<Button>(R.id.btnCustomerVerifyMobile).setOnClickListener {
            if (ClickUtil.isFastClick()) {
                requestVerify()
            }
        }
        findViewById<EditText>(R.id.etCustomerVerifyMobile).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val btnCustomerVerifyMobile = findViewById<Button>(R.id.btnCustomerVerifyMobile)
                // Null or empty text disables the button, so requestVerify can only be reached
                // with at least one character entered.
                if(s == null || s.isEmpty()) {
                    btnCustomerVerifyMobile.isEnabled = false
                } else {
                    btnCustomerVerifyMobile.isEnabled = true
                }
            }
        })
    }

    private fun requestVerify() {
        // Only a length of exactly 11 passes. An input of 10 or 12 characters shows a toast and
        // sends no request, and the loading state is never turned on in that path.
        if (EditTextUtil.getLength(findViewById(R.id.etCustomerVerifyMobile)) != 11) {
            ToastUtils.toastShort("请输入正确的手机号")
            return
        }
        showLoading(true)
        OkGo.get<String>(UrlCenter.CUSTOMER_VERIFY_MOBILE)
                .params("mobile", EditTextUtil.getString(findViewById(R.id.etCustomerVerifyMobile))).execute(object : MyStringCallback() {
                    override fun onSuccess(s: String?) {
                        // The response can arrive after the screen has closed; returning early
                        // keeps the callback from touching the views or the loading state of a
                        // destroyed activity.
                        if (isDestroyed) {
                            return
                        }
                        showLoading(false)
                        // The number is read again from the field when the response arrives, not
                        // taken from the request, and is passed on under KEY_MOBILE.
                        start(AddCustomerInfoActivity.KEY_MOBILE, EditTextUtil.getString(findViewById(R.id.etCustomerVerifyMobile)), AddCustomerInfoActivity::class.java)
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        if (isDestroyed) {
                            return
                        }
                        // The shared callback's own error handling runs before the loading
                        // indicator is hidden.
                        super.onError(call, response, e)
                        showLoading(false)
                    }
                })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VerifyMobileEvent) {
        // Events whose isFinish is false are ignored, and MAIN thread mode makes finish run on the
        // UI thread.
        if (event.isFinish) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering pairs with the register in onCreate, so the bus stops delivering events to
        // this destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
