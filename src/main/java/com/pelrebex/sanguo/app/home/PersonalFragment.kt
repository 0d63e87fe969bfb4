package com.pelrebex.sanguo.app.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.common.web.CommonWebViewActivity
import com.pelrebex.sanguo.personal.activity.CouponActivity
import com.pelrebex.sanguo.personal.activity.GiftOrderActivity
import com.pelrebex.sanguo.personal.activity.IntegralTaskActivity
import com.pelrebex.sanguo.personal.activity.MyCollectionActivity
import com.pelrebex.sanguo.personal.activity.MyWalletActivity
import com.pelrebex.sanguo.personal.activity.SaleOrdersActivity
import com.pelrebex.sanguo.personal.activity.ShopManagerActivity
import com.pelrebex.sanguo.personal.activity.SubAccountActivity
import com.pelrebex.sanguo.purchase_management.order.view.OrderListActivity
import com.pelrebex.sanguo.purchase_management.order.view.address.ManageAddressActivity
import com.briraria.android.baseuicomponent.fragment.BaseFragment

class PersonalFragment :BaseFragment(){
    override fun createDataView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_personal,container,false)

        view.findViewById<View>(R.id.tvUserShop).setOnClickListener {
            ShopManagerActivity.start(requireContext())
        }
        view.findViewById<View>(R.id.llSubAccount).setOnClickListener {
            startActivity(Intent(requireContext(),SubAccountActivity::class.java))
        }
        view.findViewById<View>(R.id.llWallet).setOnClickListener {
            MyWalletActivity.start(requireContext())
        }
        view.findViewById<View>(R.id.llCollection).setOnClickListener {
            MyCollectionActivity.start(requireContext())
        }
        view.findViewById<View>(R.id.llCardOrder1).setOnClickListener {
            SaleOrdersActivity.start(requireContext())
        }
        view.findViewById<View>(R.id.llCardOrder2).setOnClickListener {
            startActivity(Intent(requireContext(),OrderListActivity::class.java))
        }
        view.findViewById<View>(R.id.llCardOrder3).setOnClickListener {
            start(GiftOrderActivity::class.java)
        }
        view.findViewById<View>(R.id.llCardTools1).setOnClickListener {
            CouponActivity.start(requireContext())
        }
        view.findViewById<View>(R.id.llCardTools2).setOnClickListener {
            val intent = Intent(requireContext(),ManageAddressActivity::class.java)
            startActivity(intent)
        }
        view.findViewById<View>(R.id.llCardTools3).setOnClickListener {
            startActivity(Intent(requireContext(),IntegralTaskActivity::class.java))
        }
        view.findViewById<View>(R.id.llCardTools4).setOnClickListener {
            val account = AccountManager.getCurrentAccount()
            val url = "https://portal.example/#/login?uname=${account.getMobile()}&upwd=${AccountManager.getCurrentAccount().getRawPwd()}"

            CommonWebViewActivity.start(requireContext(), "https://portal.example/#/", url, false)
        }
        return view
    }
}
