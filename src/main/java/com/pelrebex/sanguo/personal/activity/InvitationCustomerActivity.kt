/*
 * Shows an invitation screen: a card with the current account's avatar drawn circular and a QR
 * code image whose URL comes from the server, a share action and three entries that each open
 * another activity. onCreate adds a help button to the toolbar and makes the toolbar transparent.
 * It then starts the QR code request and moves the card down by 80 dp after removing the content
 * view's BELOW anchor. The share action checks storage write permission first and explains the
 * need before asking for it.
 */
package com.pelrebex.sanguo.personal.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.Account
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.personal.dialog.InvitationCustomerDialog
import com.pelrebex.sanguo.personal.fragment.BottomShareFragment
import com.pelrebex.sanguo.personal.utils.GlideCircleTransform
import com.pelrebex.sanguo.promotion.release.video.SizeUtils
import com.pelrebex.sanguo.utils.MyStringCallback
import com.lzy.okgo.OkGo
import com.briraria.android.baseuicomponent.activity.BaseActivity
import com.briraria.android.framework.picture.picker.release.SimpleDialog
import com.briraria.android.frameworkbase.utils.JsonUtil

import kotlinx.android.synthetic.main.activity_invitation_customer.*

/**
 * Description：邀请顾客 Activity
 */
class InvitationCustomerActivity : BaseActivity(), View.OnClickListener {

    private var mShareFragment: BottomShareFragment? = null

    // Image URL of the invite QR code from the last successful response; it stays empty until
    // requestCodeImg succeeds.
    private var mQRCodeUrl: String = ""

    override fun createDataView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with a null parent, so the layout's root attributes are not resolved against
        // any container here.
        return inflater?.inflate(R.layout.activity_invitation_customer, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("邀请顾客")

        // The help button opens ExplainActivity with three extras: the title, isWebKey set to true
        // and type "11".
        getCustomToolbar().addRightImageButton(R.drawable.icon_invitation_customer_help, object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(
                    Intent(
                        this@InvitationCustomerActivity,
                        ExplainActivity::class.java
                    )
                        .putExtra("titleKey", "邀请说明")
                        .putExtra("isWebKey", true)
                        .putExtra("type", "11")
                )
            }
        })

        getCustomToolbar().setBackgroundColor(Color.TRANSPARENT)
        enableBackButton()
        // Started here so the QR image can load while the rest of the screen is set up; the result
        // arrives later in the callback inside requestCodeImg.
        requestCodeImg()
        //使得名片离Frame有一定的距离
        val layoutParams: RelativeLayout.LayoutParams = (mContentView.layoutParams as RelativeLayout.LayoutParams)
        // Without the BELOW rule the content view is no longer anchored under another view, so it
        // starts at the top of its RelativeLayout parent; the cast throws ClassCastException if
        // the params are not RelativeLayout ones.
        layoutParams.removeRule(RelativeLayout.BELOW)
        mContentView.layoutParams = layoutParams
        val mShopCardLayoutParams: ViewGroup.MarginLayoutParams =
            (clShopCardContent.layoutParams as ViewGroup.MarginLayoutParams)
        // Makes up for the removed anchor by pushing the card down 80 dp, converted to pixels.
        mShopCardLayoutParams.topMargin = SizeUtils.dp2px(this, 80f)
        clShopCardContent.layoutParams = mShopCardLayoutParams
    }

    override fun initDataView() {
        // Needs a logged-in account, because the !! throws when there is no current account. Glide
        // loads with the application context, so the load is not bound to this activity's
        // lifecycle.
        val account: Account = AccountManager.getCurrentAccount()!!
        Glide.with(applicationContext).load(account.headImgUrl)
            .transform(GlideCircleTransform(applicationContext))
            .into(ivShopCardIcon)
    }

    // All four views share this activity as listener, and onClick tells them apart by view id.
    override fun loadListener() {
        tvShare.setOnClickListener(this)
        llCustomerFollow.setOnClickListener(this)
        llCustomerManage.setOnClickListener(this)
        llCustomerAdd.setOnClickListener(this)
    }

    /**
     * 请求关注微信公众号的二维码
     */
    fun requestCodeImg() {
        // Sends the current account's token as a header. Only onSuccess is overridden, so a failed
        // request leaves ivShopCardQRCode as it was.
        OkGo.get(UrlCenter.GET_WX_INVITE_CODE)
            .headers(
                "token",
                AccountManager.getCurrentAccount().token
            ).execute(object : MyStringCallback() {
            override fun onSuccess(s: String?) {
                // The response can arrive after the activity is destroyed; returning here keeps
                // the callback away from its views.
                if (isDestroyed) return
                // The URL sits two levels deep: the data value is read as JSON again, and its
                // nested data object's inviteCode field holds the image URL, as in
                // {"data":{"data":{"inviteCode":"…"}}}.
                val data = JsonUtil.getString(s, "data")
                mQRCodeUrl = JsonUtil.getString(JsonUtil.getString(data, "data"), "inviteCode")
                Glide.with(this@InvitationCustomerActivity.applicationContext)
                    .load(mQRCodeUrl)
                    .into(ivShopCardQRCode)

            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvShare -> {
                // Without the storage permission, a dialog explains the need and only its confirm
                // button requests the permission, with request code 1; cancel does nothing, and
                // this branch never opens sharing. With the permission, a new
                // InvitationCustomerDialog is shown through showNow under tag "share", which
                // commits the fragment transaction at once.
                if (ContextCompat.checkSelfPermission(
                        this@InvitationCustomerActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    SimpleDialog.show(this@InvitationCustomerActivity,
                        SimpleDialog.SimpleContent(
                            "存储权限使用说明",
                            "为了上传手机图片及保存文件至手机，请先同意存储权限",
                            getString(R.string.cancel),
                            "确定"
                        ), object : SimpleDialog.OnDialogListener {
                            override fun onCancel() {

                            }

                            override fun onConfirm() {
                                ActivityCompat.requestPermissions(
                                    this@InvitationCustomerActivity,
                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                    1
                                )
                            }
                        })
                } else {
                    //分享的弹窗
                    InvitationCustomerDialog().showNow(supportFragmentManager, "share")
                }
            }
            // Each remaining id opens its activity through start(...) with only the class and no
            // extras.
            R.id.llCustomerFollow -> {
                start(InvitationFollowDetailActivity::class.java)
            }
            R.id.llCustomerManage -> {
                start(FansManageActivity::class.java)
            }
            R.id.llCustomerAdd -> {
                start(CustomerVerifyMobileActivity::class.java)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
