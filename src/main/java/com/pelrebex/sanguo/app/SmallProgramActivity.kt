/*
 * Shows the current account's name and avatar, asks the server for the store's QR code image, and
 * keeps the decoded bitmap so it can be shared or saved. onCreate sets up the header and then
 * starts getData. The request callback parses data.results into a QRCodeBean, and a Glide target
 * stores the bitmap in mSmallProgramBitmap. The click handlers set in initDataView read that field
 * and do nothing until it is set, so clicks only take effect after the request finishes and the
 * image decodes. Saving is throttled by isSave: doSave clears it, and a delayed task sets it again
 * 10 seconds later.
 */
package com.pelrebex.sanguo.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.pelrirex.youmengsharelib.ShareData
import com.pelrirex.youmengsharelib.ShareHelper
import com.pelrirex.youmengsharelib.ShareListener
import com.pelrirex.youmengsharelib.SharePlatform
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.common.QRCodeBean
import com.pelrebex.sanguo.personal.fragment.BottomShareFragment
import com.pelrebex.sanguo.personal.utils.GlideCircleTransform
import com.pelrebex.sanguo.personal.utils.HandlerUtil
import com.pelrebex.sanguo.personal.utils.ToastUtils
import com.pelrebex.sanguo.utils.ImageUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.briraria.android.baseuicomponent.activity.BaseActivity
import com.briraria.android.frameworkbase.utils.JsonUtil

import okhttp3.Call
import okhttp3.Response

class SmallProgramActivity : BaseActivity() {
    private var mShareFragment: BottomShareFragment? = null

    /**
     * Stays null until the Glide target in getData delivers the QR bitmap. Every share and save
     * handler returns early while it is null.
     */
    var mSmallProgramBitmap: Bitmap? = null
    override fun createDataView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToRoot returns the view without adding it to container, so the
        // caller decides where it is attached.
        return inflater.inflate(R.layout.activity_small_program, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("推广本店")
        enableBackButton()
        // The transparent toolbar and the removed BELOW rule let the content lay out under the
        // toolbar instead of beneath it. The params are assigned back so the change is applied.
        // The cast throws ClassCastException if mContentView's parent does not use RelativeLayout
        // params.
        customToolbar.setBackgroundColor(Color.TRANSPARENT)
        val layoutParams =
            mContentView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.removeRule(RelativeLayout.BELOW)
        mContentView.layoutParams = layoutParams
        // The !! throws NullPointerException when there is no current account, so this screen
        // needs a logged-in account. The same holds for the avatar URL and the storeId in getData.
        findViewById<TextView>(R.id.tvShopCardName).text =
            AccountManager.getCurrentAccount()!!.name
        // The avatar goes through GlideCircleTransform before Glide sets it into ivShopCardIcon.
        Glide.with(this)
            .load(AccountManager.getCurrentAccount()!!.headImgUrl)
            .transform(GlideCircleTransform(this))
            .into(findViewById(R.id.ivShopCardIcon))
        // Raises the icon above its siblings in z-order, so overlapping views in the layout do not
        // hide it.
        findViewById<ImageView>(R.id.ivShopCardIcon).bringToFront()
        // Runs last, after the header views are filled. The QR image appears only when the
        // asynchronous request returns.
        getData()

    }

    override fun initDataView() {
        // All three share handlers follow the same steps. Each copies the current bitmap into a
        // new ShareData, returns if none is loaded, and calls a ShareHelper method with a listener
        // whose callbacks are empty, so the share outcome does not change this screen.
        findViewById<LinearLayout>(R.id.llWXWork).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (null==mSmallProgramBitmap){
                    return
                }
                val shareData = ShareData()
                shareData.imageBitmap = mSmallProgramBitmap;
                if (shareData.imageBitmap==null){
                    ToastUtils.toastShort("截取海报失败,请稍后再试")
                    return
                }
                ShareHelper.shareIMGWechatWork(
                    this@SmallProgramActivity,
                    shareData,
                    object : ShareListener() {
                        override fun onShareSuccess(
                            shareActivity: Activity?,
                            platform: SharePlatform?
                        ) {

                        }

                        override fun onShareFailed(
                            shareActivity: Activity?,
                            platform: SharePlatform?
                        ) {

                        }

                        override fun onShareCancel(
                            shareActivity: Activity?,
                            platform: SharePlatform?
                        ) {

                        }
                    }
                );
            }

        })
        // Same steps as the llWXWork handler, calling ShareHelper.shareWechat instead.
        findViewById<LinearLayout>(R.id.llFriend).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (null==mSmallProgramBitmap){
                    return
                }
                val shareData = ShareData()
                shareData.imageBitmap = mSmallProgramBitmap;
                if (shareData.imageBitmap==null){
                    ToastUtils.toastShort("截取海报失败,请稍后再试")
                    return
                }
                ShareHelper.shareWechat(
                    this@SmallProgramActivity,
                    shareData,
                    object : ShareListener() {
                        override fun onShareSuccess(
                            shareActivity: Activity?,
                            platform: SharePlatform?
                        ) {

                        }

                        override fun onShareFailed(
                            shareActivity: Activity?,
                            platform: SharePlatform?
                        ) {

                        }

                        override fun onShareCancel(
                            shareActivity: Activity?,
                            platform: SharePlatform?
                        ) {

                        }
                    }
                );
            }

        })

        // Same steps as the llWXWork handler, calling ShareHelper.shareImgWechatMoments instead.
        findViewById<LinearLayout>(R.id.llCircle).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (null==mSmallProgramBitmap){
                    return
                }
                val shareData = ShareData()
                shareData.imageBitmap = mSmallProgramBitmap;
                if (shareData.imageBitmap==null){
                    ToastUtils.toastShort("截取海报失败,请稍后再试")
                    return
                }
                ShareHelper.shareImgWechatMoments(
                    this@SmallProgramActivity,
                    shareData,
                    object : ShareListener() {
                        override fun onShareSuccess(
                            shareActivity: Activity?,
                            platform: SharePlatform?
                        ) {

                        }

                        override fun onShareFailed(
                            shareActivity: Activity?,
                            platform: SharePlatform?
                        ) {

                        }

                        override fun onShareCancel(
                            shareActivity: Activity?,
                            platform: SharePlatform?
                        ) {

                        }
                    }
                );
            }

        })

        // Saves only once the QR bitmap has loaded; before that a tap does nothing.
        findViewById<TextView>(R.id.btnSmallProgramSave).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (null!=mSmallProgramBitmap){
                    doSave(mSmallProgramBitmap!!);

                }
            }

        })



    }

    /**
     * While isSave is false it shows a short toast and returns. Otherwise the work runs after a
     * 100 ms delay. It clears isSave, schedules the flag to come back on after 10000 ms, then
     * saves the bitmap under the current millisecond time plus ".jpg"; for example, a time of
     * 123456789 gives "123456789.jpg". The 10-second timer starts when the delayed task runs, not
     * when the button is tapped.
     */
    private fun doSave(bitmap: Bitmap) {
        if (!isSave){
            ToastUtils.toastShort("请勿频繁点击")
            return
        }
        HandlerUtil.delayedTask(object :HandlerUtil.HandlerCallback{
            override fun onRun() {
                isSave = false;
                // allow saving again after 10 seconds
                HandlerUtil.delayedTask(object : HandlerUtil.HandlerCallback {
                    override fun onRun() {
                        isSave = true;
                    }
                }, 10000);
                ImageUtil.savePicture(
                    this@SmallProgramActivity,
                    bitmap,
                    System.currentTimeMillis().toString() + ".jpg"
                );
                // Frees the clSmallProgram container's drawing cache after the picture is handed
                // to ImageUtil.
                findViewById<ConstraintLayout>(R.id.clSmallProgram).destroyDrawingCache()
            }
        },100)


    }


    /**
     * True means a save may start. doSave sets it to false and its delayed task sets it back to
     * true.
     */
    var isSave = true

    /**
     * Enables the drawing cache on ivSmallProgramIcon and returns the cached image of that view as
     * it was last drawn.
     */
    private fun getViewBitmap(): Bitmap {
        //设置ImageView可以获取缓存
        findViewById<ImageView>(R.id.ivSmallProgramIcon).isDrawingCacheEnabled = true;
        //调用getdrawingCache()获取当前View的缓存图片
        return findViewById<ImageView>(R.id.ivSmallProgramIcon).getDrawingCache();
    }


    /**
     * POSTs to UrlCenter.WEIXIN_QR with the access token as the "token" header and the account id
     * as "storeId". The response is read as JSON in the shape {"data":{"results":{...}}}: "data"
     * is pulled out as a string, then "results" is taken from it and mapped to QRCodeBean.
     */
    private fun getData() {
        OkGo.post<String>(UrlCenter.WEIXIN_QR)
            .headers("token", AccountManager.getTokenInfo().accessToken)
            .params("storeId", AccountManager.getCurrentAccount()!!.id)
            .execute(object : StringCallback() {
                override fun onSuccess(response: String, call: Call, response1: Response) {
                    // The response can arrive after the user has left. Returning here avoids
                    // finishing or touching the views of a destroyed activity.
                    if (isDestroyed) {
                        return
                    }
                    val data = JsonUtil.getString(response, "data")
                    val data0 = JsonUtil.getString(data, "results")
                    val qrCodeBean = JsonUtil.getBean(data0, QRCodeBean::class.java)
                    // If parsing yields no bean, the screen closes, because there is no QR image
                    // to show, share or save.
                    if (qrCodeBean == null) {
                        finish()
                        return
                    }
                    // Glide.with refuses a destroyed activity, so this is checked again right
                    // before the image load starts.
                    if (isDestroyed) {
                        return
                    }
                    // asBitmap with a SimpleTarget delivers the decoded Bitmap to code instead of
                    // straight into a view. With no size given, Glide 3's SimpleTarget loads the
                    // image at its original size, and that full image is what gets shared and
                    // saved.
                    Glide.with(this@SmallProgramActivity)
                        .load(qrCodeBean.xcxQrCodePicUrl)
                        .asBitmap()
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                glideAnimation: GlideAnimation<in Bitmap?>?
                            ) {
                                // Storing the bitmap is what enables the share and save handlers.
                                // It is also set into ivSmallProgramIcon so the same image is
                                // shown on screen.
                                mSmallProgramBitmap = resource
                                findViewById<ImageView>(R.id.ivSmallProgramIcon).setImageBitmap(
                                    resource
                                )
                            }
                        })
                }

            })
    }

}
