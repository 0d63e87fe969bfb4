/*
 * Collects a new customer's details on one screen and submits them to the server. onCreate
 * registers with EventBus, adds the toolbar save button, builds the sex picker and prefills the
 * mobile field from the launching intent. loadListener routes taps on the sex, address, tag and
 * remark views to onClick, which opens the picker, the address BottomDialog, SetTagFragment or
 * EditNoteActivity. Address choices come back through onAddressSelected into the region fields,
 * while tag and remark choices arrive as TagInfoEvent through onEvent. saveInfo validates the
 * form, sends one GET request, and on success posts VerifyMobileEvent and CustomerEvent before
 * finishing; onDestroy unregisters from EventBus.
 */
package com.belvolix.shoppers.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.helper.PickViewHelper
import com.pelrebex.sanguo.personal.activity.EditNoteActivity
import com.pelrebex.sanguo.personal.bean.CustomerDao.CustomerTagBean
import com.pelrebex.sanguo.personal.bean.CustomerTagInfo
import com.pelrebex.sanguo.personal.event.CustomerEvent
import com.pelrebex.sanguo.personal.event.VerifyMobileEvent
import com.pelrebex.sanguo.personal.fragment.SetTagFragment
import com.pelrebex.sanguo.personal.utils.EditTextUtil
import com.pelrebex.sanguo.personal.utils.ToastUtils
import com.pelrebex.sanguo.purchase_management.product.TagInfoEvent
import com.pelrebex.sanguo.purchase_management.utils.ClickUtil
import com.pelrebex.sanguo.purchase_management.utils.TextUtil
import com.pelrebex.sanguo.utils.MyStringCallback
import com.lzy.okgo.OkGo
import com.briraria.android.baseuicomponent.activity.BaseActivity
import com.briraria.android.frameworkbase.utils.StringUtil
import com.solvator.jdaddress.bean.City
import com.solvator.jdaddress.bean.County
import com.solvator.jdaddress.bean.Province
import com.solvator.jdaddress.bean.Street
import com.solvator.jdaddress.widget.AddressSelector
import com.solvator.jdaddress.widget.BottomDialog
import com.solvator.jdaddress.widget.OnAddressSelectedListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_add_customer_info.*

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own click listener for the form views, and as the address selector's selection and
 * close listener.
 */
class AddCustomerInfoActivity : BaseActivity(), View.OnClickListener, OnAddressSelectedListener, AddressSelector.OnDialogCloseListener {
    /**
     * Created on the first address tap in popupAddressSelector and reused for later taps.
     */
    private var mDialog: BottomDialog? = null
    private var mPvSexView: OptionsPickerView<*>? = null
    private var mSetTagFragment: SetTagFragment? = null
    /**
     * Tags chosen in the latest tag TagInfoEvent; null until one arrives. saveInfo sends their
     * codes, and the tag view shows their names.
     */
    private var mTagBeanList: MutableList<CustomerTagBean>? = null
    private var mTagList: MutableList<CustomerTagInfo.SelLabelList>? = null
    /**
     * Unchosen tags from the latest TagInfoEvent; handed back to SetTagFragment through
     * setmSelectTagList on each open.
     */
    private var mTagUnBeanList: MutableList<CustomerTagBean>? = null

    /**
     * Filled by onAddressSelected. Without an address choice they stay empty, and saveInfo sends
     * the empty names.
     */
    private var mProvinceCode = ""
    private var mCityCode = ""
    private var mAreaCode = ""
    private var mArea = ""
    private var mProvince = ""
    private var mCity = ""

    /**
     * Copy of the prefilled mobile, taken once in onCreate; in this class only the tag-click log
     * line reads it.
     */
    private var mMobile = ""


    override fun createDataView(inflater: LayoutInflater?,
                               container: ViewGroup?,
                               savedInstanceState: Bundle?): View? {
        // Returns null when no inflater is given.
        return inflater?.inflate(R.layout.activity_add_customer_info, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be registered before any TagInfoEvent is posted, or tag and remark results are
        // lost; onDestroy makes the matching unregister call.
        EventBus.getDefault().register(this)

        title = "新增顾客"
        enableBackButton()
        customToolbar.addRightButton("完成", object : View.OnClickListener {
            override fun onClick(v: View?) {
                // saveInfo runs only when ClickUtil.isFastClick returns true.
                if (ClickUtil.isFastClick()) {
                    saveInfo()
                }
            }
        }).setTextColor(Color.WHITE)

        // options1 is the chosen row index and is used to index getSexData, so the list must have
        // at least that many entries.
        mPvSexView = PickViewHelper.getSexPickerView(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                tvAddCustomerSex.text = PickViewHelper.getSexData()!![options1]
            }

        })
        // If the KEY_MOBILE extra is missing, getStringExtra gives null and the field starts
        // empty.
        etAddCustomerMobile.setText(intent.getStringExtra(KEY_MOBILE))
        mMobile = etAddCustomerMobile.text.toString()
    }

    override fun initDataView() {
        // This placeholder text also marks "no remark": getRemarkStr compares against the same
        // string resource.
        tvAddCustomerRemark.text = getString(R.string.fans_note_normal)
    }

    override fun loadListener() {
        tvAddCustomerSex.setOnClickListener(this)
        tvAddCustomerSelectAddress.setOnClickListener(this)
        tvAddCustomerTag.setOnClickListener(this)
        tvAddCustomerRemark.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvAddCustomerSex -> {
                mPvSexView?.show()
            }
            R.id.tvAddCustomerSelectAddress -> {
                popupAddressSelector()
            }
            R.id.tvAddCustomerTag -> {
                // The fragment is created once, but both tag lists are pushed to it before every
                // show, so it reflects the latest TagInfoEvent.
                if (mSetTagFragment == null) {
                    Log.d("AddCustomerInfoActivity", "onSuccess mMobile   $mMobile")
                    mSetTagFragment = SetTagFragment()
                }
                // A null list passes through the cast as null, so the fragment gets null before
                // any tag event has arrived.
                mSetTagFragment!!.setmExistTagList(mTagBeanList as ArrayList<CustomerTagBean>?)
                mSetTagFragment!!.setmSelectTagList(mTagUnBeanList as ArrayList<CustomerTagBean>?)
                mSetTagFragment?.show(supportFragmentManager)
            }
            R.id.tvAddCustomerRemark -> {
                // Passes the current remark, or an empty string while the placeholder shows; the
                // edited remark returns as a TagInfoEvent with isRemarkFlag set.
                EditNoteActivity.start(this, getRemarkStr(), "")
            }
        }
    }

    private fun popupAddressSelector() {
        // Listeners are attached only when the dialog is created, so reuse keeps one registration.
        if (mDialog == null) {
            mDialog = BottomDialog(this)
            mDialog?.setOnAddressSelectedListener(this)
            mDialog?.setDialogDismissListener(this)
        }

        mDialog?.show()
    }


    /**
     * Four cases: a county is present or not, crossed with whether the city is one of the two
     * placeholder names. The province must be non-null because of the !!. Example: province P,
     * placeholder city, county C gives city code = P's code, city name = P's name, area = C, label
     * "P C".
     */
    override fun onAddressSelected(province: Province?, city: City?, county: County?, street: Street?) {
        mProvinceCode = province!!.regionCode

        // With a county, the area code and area name come from the county.
        if (county != null) {
            mAreaCode = county!!.regionCode

            // Directly administered districts/counties: the province stands in for the city
            if (TextUtils.equals("市辖区", city?.name) || TextUtils.equals("县", city?.name)) {
                mCityCode = mProvinceCode
                mArea = county!!.name
                mCity= province!!.name
                mProvince= province!!.name
                tvAddCustomerSelectAddress.text = "${province.name} ${county.name}"
            } else {
                mCityCode = city!!.regionCode
                mArea = county!!.name
                mCity= city!!.name
                mProvince= province!!.name
                tvAddCustomerSelectAddress.text = "${province.name} ${city.name} ${county.name}"
            }
        } else {
            // Without a county, the area name is empty and the area code falls back to the city
            // code. For a placeholder city it falls back to the province code instead.
            if (TextUtils.equals("市辖区", city?.name) || TextUtils.equals("县", city?.name)) {
                mCityCode = mProvinceCode
                mAreaCode = mProvinceCode
                mArea = ""
                mCity= province!!.name
                mProvince= province!!.name
                tvAddCustomerSelectAddress.text = "${province.name}"
            } else {
                mCityCode = city!!.regionCode
                mAreaCode = city!!.regionCode
                mArea = ""
                mCity= city!!.name
                mProvince= province!!.name
                tvAddCustomerSelectAddress.text = "${province.name} ${city.name}"
            }
        }

        // The dialog is dismissed only after every field and the label are set.
        mDialog?.dismiss()
    }

    /**
     * Checks run in order: name, mobile, sex, then mobile length, and the first failure shows a
     * toast and returns. Example: a 10-digit mobile passes the emptiness check but stops at the
     * length check.
     */
    private fun saveInfo() {
        if (TextUtil.isEditTextEmpty(etAddCustomerName)) {
            ToastUtils.toastShort("请输入姓名")
            return
        }
        if (TextUtil.isEditTextEmpty(etAddCustomerMobile)) {
            ToastUtils.toastShort("请输出手机号")
            return
        }
        if (TextUtil.isTextViewEmpty(tvAddCustomerSex)) {
            ToastUtils.toastShort("请选择性别")
            return
        }
        if (EditTextUtil.getLength(etAddCustomerMobile) != 11) {
            ToastUtils.toastShort("请输入正确的手机号")
            return
        }

        // The loading state set here is cleared in both callbacks, unless the activity is already
        // destroyed.
        showLoading(true)

        Log.d("getSaveTagId", "getSaveTagId的值： "+getSaveTagId())

        // "sex" is "1" when the picker text is "男" and "0" for anything else. "value" carries the
        // comma-joined tag codes, "remark" is empty while the placeholder shows, and "country" is
        // fixed.
        OkGo.get(UrlCenter.CUSTOMER_NEW_ADD)
                .headers("token", AccountManager.getCurrentAccount().token)
                .params("mobile", TextUtil.getEditTextString(etAddCustomerMobile))
                .params("userName", TextUtil.getEditTextString(etAddCustomerName))
                .params("staffId", AccountManager.getCurrentAccount().staffId)
                .params("nickname", TextUtil.getEditTextString(etAddCustomerNickName))
                .params("weixinNum", TextUtil.getEditTextString(etAddCustomerWXNumber))
                .params("address", TextUtil.getEditTextString(etAddCustomerAddress))
                .params("sex", if (TextUtil.getTextViewString(tvAddCustomerSex) == "男") "1" else "0")
                .params("value", getSaveTagId())
                .params("remark", getRemarkStr())
                .params("province", mProvince)
                .params("city", mCity)
                .params("country", "中国")
                .params("area", mArea)
                .execute(object : MyStringCallback() {
                    override fun onSuccess(response: String?) {
                        // The response can arrive after the screen is gone, so views and finish
                        // are left alone then.
                        if (isDestroyed) {
                            return
                        }
                        showLoading(false)
                        ToastUtils.toastShort("保存成功")
                        // Both events go out before finish, so subscribers are notified while this
                        // screen is still open.
                        EventBus.getDefault().post(VerifyMobileEvent(true))
                        EventBus.getDefault().post(CustomerEvent(true))
                        finish()
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        if (isDestroyed) {
                            return
                        }
                        // super.onError runs only when the activity is still alive.
                        super.onError(call, response, e)
                        showLoading(false)
                    }

                })
    }


    /**
     * Called when the selector is closed without a full choice; the region fields keep their
     * earlier values.
     */
    override fun dialogClose() {
        mDialog?.dismiss()
    }

    /**
     * Runs on the main thread because both branches update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEvent(event: TagInfoEvent) {
        if (event.isRemarkFlag) {
            // An empty remark puts the placeholder back, and getRemarkStr then reads that as no
            // remark.
            tvAddCustomerRemark.text = if (StringUtil.isEmpty(event.remark)) getString(R.string.fans_note_normal) else event.remark
        } else {
            // Tag fields change only when the choose list is present. A null unchoose list keeps
            // the earlier mTagUnBeanList.
            if (event.tagChooseList != null) {
                mTagBeanList = event.tagChooseList
                tvAddCustomerTag.text = getTagName()

                Log.d("SetTagFragment ", "onSuccess getTagName       "+getTagName())
                Log.d("SetTagFragment ", "onSuccess mTagBeanList       "+mTagBeanList)
                if (event.tagUnChooseList != null) {
                    mTagUnBeanList = event.tagUnChooseList
                }
            }
            }

    }

    /**
     * Joins tag codes with commas, and the empty-buffer check decides whether a separator is
     * needed. Example: codes A, B, C give "A,B,C". If the first code is empty, the buffer is still
     * empty at the next code, so that code gets no leading comma.
     */
    private fun getSaveTagId(): String {
        if (mTagBeanList != null && mTagBeanList!!.size > 0) {
            val stringBuffer: StringBuffer = StringBuffer()
            for (bean: CustomerTagBean in mTagBeanList!!) {
                if (StringUtil.isEmpty(stringBuffer)) {
                    stringBuffer.append(bean.code)
                } else {
                    stringBuffer.append("," + bean.code)
                }
            }
            return stringBuffer.toString()
        }
        return ""
    }

    /**
     * Same joining rule as getSaveTagId, applied to names; returns an empty string when there are
     * no tags, which clears the tag view.
     */
    private fun getTagName(): String {
        if (mTagBeanList != null && mTagBeanList!!.size > 0) {
            val stringBuffer: StringBuffer = StringBuffer()
            for (bean: CustomerTagBean in mTagBeanList!!) {
                if (StringUtil.isEmpty(stringBuffer)) {
                    stringBuffer.append(bean.name)
                } else {
                    stringBuffer.append("," + bean.name)
                }
            }
            return stringBuffer.toString()
        }
        return ""
    }

    /**
     * Maps the placeholder text to an empty string, so the server and EditNoteActivity never
     * receive the placeholder.
     */
    private fun getRemarkStr(): String {
        return if (TextUtil.getTextViewString(tvAddCustomerRemark) == getString(R.string.fans_note_normal)) ""
        else TextUtil.getTextViewString(tvAddCustomerRemark)
    }

    /**
     * Pairs with the register call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Intent extra key for the prefilled mobile number, read in onCreate.
         */
        val KEY_MOBILE: String = "keyMobile"
    }

}
