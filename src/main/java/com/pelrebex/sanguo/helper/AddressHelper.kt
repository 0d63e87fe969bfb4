/*
 * Keeps one lazily created AddressHelper that fetches a region list over HTTP with OkGo and caches
 * it. The data arrives only asynchronously. getAddressData returns the cached list when it is
 * non-empty; otherwise it starts another request and returns null, and the parsed result is later
 * pushed to the registered OnAddressDataCallback.
 */
package com.pelrebex.sanguo.helper

import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.utils.MyStringCallback
import com.lzy.okgo.OkGo
import com.briraria.android.frameworkbase.utils.JsonUtil
import com.solvator.jdaddress.bean.AddressInfo

class AddressHelper private constructor() {

    private var mAddressData: MutableList<AddressInfo?>? = null
    private var mOnAddressDataCallback: OnAddressDataCallback? = null

    fun init(): AddressHelper {
        // Starts the fetch. A callback registered after the response has arrived is not called for
        // that response.
        requestAddressData()
        return this
    }

    fun getAddressData():MutableList<AddressInfo?>?{
        return if (mAddressData != null && mAddressData?.size != 0) {
            mAddressData
        }else {
            requestAddressData()
            null
        }
    }

    fun setOnAddressDataCallback(onAddressDataCallback: OnAddressDataCallback): AddressHelper {
        mOnAddressDataCallback = onAddressDataCallback
        return this
    }

    private fun requestAddressData(){
        OkGo.get<String>(UrlCenter.PROVINCE_CITY_AREA_LIST).execute(object : MyStringCallback() {
            override fun onSuccess(s: String?) {
                val data = JsonUtil.getString(s,"data")
                // Takes the response's "data" field and parses it as a list of AddressInfo,
                // replacing any previous cache.
                mAddressData = JsonUtil.getBeanList(data, AddressInfo::class.java)
                if (mOnAddressDataCallback != null) mOnAddressDataCallback?.onCallback(mAddressData)
            }
        })
    }

    companion object {
        private var mHelper: AddressHelper? = null
        val instance: AddressHelper
            get() {
                if (mHelper == null) {
                    mHelper = AddressHelper()
                }
                return mHelper!!
            }
    }

    interface OnAddressDataCallback{
        fun onCallback(addressInfo: MutableList<AddressInfo?>?)
    }

}
