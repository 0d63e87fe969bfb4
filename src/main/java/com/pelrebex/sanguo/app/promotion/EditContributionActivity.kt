/*
 * Lets a user compose a contribution article, made of a title and a rich-text HTML body, and post
 * it to the server, or load an existing article by id and edit it. onCreate reads an optional id
 * from the intent, fetches that article when one is given, wires the toolbar buttons and the
 * editor's focus handling, and requests an upload token. Taps on the formatting bar go to
 * onToolClick, which sends formatting commands to the editor or opens dialogs. Captured or picked
 * images return through onActivityResult, are uploaded by upFile, and the returned key is inserted
 * as an image. mId is shared by getArticle and submitArticle, so a post carries the loaded
 * article's id, or an empty id when none was passed.
 */
package com.pelrebex.sanguo.app.promotion

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.FileProvider

import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.app.EditDialogFragment
import com.pelrebex.sanguo.app.MyApplication
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.app.promotion.bean.ArticleBean
import com.pelrebex.sanguo.app.promotion.bean.ContributionListEvent
import com.pelrebex.sanguo.personal.dialog.ChoosePicDialog
import com.pelrebex.sanguo.personal.utils.EditTextUtil
import com.pelrebex.sanguo.personal.utils.HandlerUtil
import com.pelrebex.sanguo.personal.utils.ImageUtils
import com.pelrebex.sanguo.personal.utils.KeyBoardUtil
import com.pelrebex.sanguo.personal.utils.ToastUtils
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog
import com.pelrebex.sanguo.utils.JsonObjectUtil
import com.pelrebex.sanguo.utils.MyStringCallback
import com.pelrebex.sanguo.view.tag.ColorPickerDialog
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.briraria.android.baseuicomponent.activity.BaseActivity
import com.briraria.android.framework.picture.picker.release.SelectAlbumActivity
import com.briraria.android.framework.picture.picker.utils.FileManager
import com.briraria.android.framework.picture.picker.utils.TakePhoto
import com.briraria.android.frameworkbase.utils.EasyToast
import com.briraria.android.frameworkbase.utils.JsonUtil
import com.briraria.android.frameworkbase.utils.StringUtil
import com.qiniu.android.storage.UpCompletionHandler
import com.uuzuche.lib_zxing.DisplayUtil

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_edit_contribution.*

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus

/**
 * 投稿编辑页
 */

class EditContributionActivity : BaseActivity(){


    /**
     * Filled by getArticle once its request succeeds and stays null until then; only its content
     * and title are copied into the views.
     */
    private var mArticle: ArticleBean? = null
    private var mEditContactsFragment: EditDialogFragment? = null
    /**
     * Built lazily on the first link tap and reused afterwards, so its submit listener is attached
     * only once.
     */
    private var mEditLinksFragment: EditDialogFragment? = null

    /**
     * 拍摄时存放图片的地址
     */
    private var mImageUri: Uri? = null
    /**
     * Assigned in onCreate before the token request; upFile reads its token, so it is only usable
     * after onCreate has run.
     */
    private lateinit var mImageUtils: ImageUtils

    /**
     * Supplies the content view to BaseActivity, inflated with attachToRoot false so the base
     * class attaches it; returns null when no inflater is given.
     */
    override fun createDataView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.activity_edit_contribution,container,false)
    }


    /**
     * 拍照的请求码
     */
    private val fImgTake = 101
    /**
     * 选择图片的请求码
     */
    private val fImgPick = 102
    /**
     * 字体大小值
     */
    private var mFontSize = 3
    /**
     * 字体颜色
     */
    private var mTextColor = Color.BLACK

    /**
     * 提交人
     */
    private var mSubmitName = ""
    /**
     * 提交人手机号
     */
    private var mSubmitMobile = ""

    /**
     * Stays empty when the intent has no KEY_ID, and is sent unchanged as the id parameter when
     * posting.
     */
    private var mId = "" //传进来的文章id
    private var mShow = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When KEY_ID is present, the intent must also carry the "failed" extra because it is read
        // with !!. The article then loads asynchronously and fills the views later.
        if ( intent.getStringExtra(KEY_ID) != null){
            mId = intent.getStringExtra(KEY_ID)!!
            mShow = intent.getStringExtra("failed")!!
            getArticle()
        }
        setTitle("投稿")
        //取消按钮监听
        customToolbar.addLeftButton( "取消", View.OnClickListener { finish() } )
        //发布按钮监听
        customToolbar.addRightButton( "发表" , View.OnClickListener {
            //非空判定
            when {
                // The title is checked first, so with both fields missing only the title toast
                // shows. The content branch tests getHtml() for null only.
                EditTextUtil.getString(etEditContributionTitle).isEmpty() -> ToastUtils.toastShort("请输入标题")
                rtEditContributionContent.getHtml() == null -> ToastUtils.toastShort("请输入内容")
                else -> {
                    submitArticle(rtEditContributionContent.getHtml())
                }
            }
        })

        // Starts the editor at size 3 and black; from here on mFontSize and mTextColor hold the
        // current values that the toolbar changes.
        rtEditContributionContent.setFontSize(mFontSize)
        rtEditContributionContent.setTextColor(mTextColor)

        //初始化编辑器padding
        rtEditContributionContent.setPadding(20
                , 0
                , 20
                , 0)
        //初始化编辑器编辑区域高度
        rtEditContributionContent.setEditorHeight(DisplayUtil.dip2px(this, 100F))
        rtEditContributionContent.settings


        //编辑器焦点变化时切换工具栏和提示文字
        rtEditContributionContent.setOnFocusChangeListener(object : View.OnFocusChangeListener{
            // The formatting bar shows only while the editor has focus. On losing focus, the hint
            // comes back only when the HTML is empty, so typed text is never hidden behind it.
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus){
                    mEditTools.visibility = View.VISIBLE
                    tvEditContributionContentHint.visibility = View.GONE
                }else{
                    mEditTools.visibility = View.GONE
                    if (StringUtil.isEmpty(rtEditContributionContent.getHtml())){
                        tvEditContributionContentHint.visibility = View.VISIBLE
                    }else{
                        tvEditContributionContentHint.visibility = View.GONE
                    }
                }
            }
        })

        // Tapping the hint hides it, focuses the editor and opens the keyboard, so the user can
        // type straight away.
        tvEditContributionContentHint.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                tvEditContributionContentHint.visibility = View.GONE
                rtEditContributionContent.focusEditor()
                KeyBoardUtil.showKeyBoard(this@EditContributionActivity)
            }
        })

        // Opens the contribution type picker as a bottom sheet.
        clContributionType.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                SelectTypeBottomFragment().show(supportFragmentManager)
            }
        })

        mImageUtils = ImageUtils()

        // Asks for the upload token as the screen opens; upFile checks qiniuUpToken and asks again
        // if it is still empty.
        mImageUtils.reqQiniuyunToken()

    }

    /**
     * Sends the submitter name and mobile, store id, title and a fixed type "1" together as one
     * JSON string in "modejson". The HTML body and mId go as separate params. mSubmitName and
     * mSubmitMobile are sent as they stand.
     */
    fun submitArticle(htmlStr: String) {
        OkGo.post(UrlCenter.STUDY_CENTER_SAVE_ARTICLE)
                .params("modejson",
                        JsonObjectUtil.getInstance()
                                .put("subUserName", mSubmitName)
                                .put("storeId", AccountManager.getCurrentAccount().id)
                                .put("subMobile", mSubmitMobile)
                                .put("title", EditTextUtil.getString(etEditContributionTitle))
                                .put("type", "1").toJsonString())
                .params("id", mId)    //id没有就传空
                .params("content", htmlStr)
                .execute(object : StringCallback() {
                    // The isDestroyed check keeps a late reply from touching a closed screen. A
                    // reply whose success flag is false produces no message.
                    override fun onSuccess(t: String?, call: Call?, response: Response?) {
                        if (isDestroyed) return
                        if (JsonUtil.getBoolean(t, "success")) {
                            mEditContactsFragment?.dismiss()
                            ToastUtils.toastShort("发表成功")
                            // Posts ContributionListEvent(true) on the default EventBus to any
                            // registered subscriber.
                            EventBus.getDefault().post(ContributionListEvent(true))
                            // Finishing is only scheduled with a delay, and the list screen is
                            // started right after, so the list opens while this activity is still
                            // closing.
                            HandlerUtil.delayedFinsh(this@EditContributionActivity)

                            val intent = Intent()
                            intent.setClass(this@EditContributionActivity, ContributionListActivity::class.java)
                            startActivity(intent)
                        }
                    }
                })
    }


    /**
     * 富文本工具栏点击事件
     */
    fun onToolClick(v: View) {
        //工具栏点击动画效果
        val colorAnim = ValueAnimator.ofInt(255, 0)
        // Tap feedback that fades the button background's alpha from 255 to 0 over 400 ms; a view
        // without a background is skipped by the safe call.
        colorAnim.duration = 400
        colorAnim.addUpdateListener { animation ->
            v.background?.alpha = animation.animatedValue as Int
        }
        colorAnim.start()

        // Each id maps to one editor command; an id that is not listed gets only the fade
        // animation.
        when (v.id) {
            R.id.mIvToolRevoke -> rtEditContributionContent.undo()//撤销

            R.id.mIvToolBold -> rtEditContributionContent.setBold()//加粗
            R.id.mIvToolItalic -> rtEditContributionContent.setItalic()//倾斜
            R.id.mIvToolUnderLine -> rtEditContributionContent.setUnderline()//下划线

            R.id.mIvToolFontSizeMinus -> {//字体变小
                // The size is clamped to 1..7. For example, at 1 a minus tap gives 0, which is
                // reset to 1, and the editor is sent 1 again.
                mFontSize--
                if (mFontSize < 1)
                    mFontSize = 1
                rtEditContributionContent.setFontSize(mFontSize)
            }

            R.id.mIvToolFontSizePlus -> {//字体变大
                // Likewise, at 7 a plus tap gives 8, which is clamped back to 7.
                mFontSize++
                if (mFontSize > 7)
                    mFontSize = 7
                rtEditContributionContent.setFontSize(mFontSize)
            }

            R.id.mIvToolLink -> {//插入链接
                if (mEditLinksFragment == null) {
                    mEditLinksFragment = EditDialogFragment.getInstance(
                            EditDialogFragment.EditDialogConfig("链接信息",
                                    "请输入内容",
                                    "请输入链接地址",
                                    1))

                    mEditLinksFragment?.setOnSubmitListener(object : EditDialogFragment.OnSubmitListener {
                        override fun onSubmitClick(oneStr: String, twoStr: String) {
                            // Both the text and the address are required. A failed check shows a
                            // toast and leaves the dialog open; the dialog is dismissed only after
                            // the link is inserted.
                            if (StringUtil.isEmpty(oneStr)) {
                                ToastUtils.toastShort("请输入内容")
                                return
                            } else if (StringUtil.isEmpty(twoStr)) {
                                ToastUtils.toastShort("请输入链接地址")
                                return
                            }

                            // The address goes first and the display text second.
                            rtEditContributionContent.insertLink(twoStr, oneStr)
                            mEditLinksFragment?.dismiss()
                        }
                    })
                }
                mEditLinksFragment?.show(supportFragmentManager)
            }

            R.id.mIvToolDisorder -> rtEditContributionContent.setBullets()//无序
            R.id.mIvToolOrder -> rtEditContributionContent.setNumbers()//有序

            R.id.mIvToolLeft -> rtEditContributionContent.setAlignLeft()//左对齐
            R.id.mIvToolCenter -> rtEditContributionContent.setAlignCenter()//中对齐
            R.id.mIvToolRight -> rtEditContributionContent.setAlignRight()//右对齐

            R.id.mIvToolImg -> {//插入图片
                ChoosePicDialog.newInstance()
                        .setChoosePicListener(object : ChoosePicDialog.ChoosePicListener {
                            override fun takePhoto() {
                                // Camera capture intent that is told to write into mImageUri
                                // through EXTRA_OUTPUT.
                                val intent = Intent("android.media.action.IMAGE_CAPTURE")

                                //拍摄时存放图片的地址

                                mImageUri = if (Build.VERSION.SDK_INT >= 24) {//StrictMode policy violation: file://uri exposed
                                    FileProvider.getUriForFile(this@EditContributionActivity.getApplicationContext(), "com.sumgotea.app.fileProvider", getOutputMediaFileUri())
                                } else {
                                    TakePhoto.getInstance().getOutputMediaFileUri(this@EditContributionActivity)
                                }
                                // Recomputes mFilePath from the current time after the URI is
                                // chosen; the fImgTake branch of onActivityResult uploads whatever
                                // mFilePath holds.
                                setFilePath()
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri)
                                Log.d("onActivityResult", "onActivityResult mImageUri：$mImageUri")

                                intent.putExtra("return-data", true)
                                startActivityForResult(intent, fImgTake)
                            }

                            // Opens the album picker allowing one image; its result comes back
                            // under fImgPick as a list of paths.
                            override fun ChoosePic() {
                                val intent = Intent(this@EditContributionActivity, SelectAlbumActivity::class.java)
                                intent.putExtra("intent_img_num", 0)
                                intent.putExtra("intent_max_num", 1)
                                startActivityForResult(intent, fImgPick)
                            }
                        }).show(supportFragmentManager, "choose")
            }
            R.id.mIvToolTextColor -> {//文字颜色
                // The picker opens at mTextColor. The chosen colour is applied to the editor and
                // stored, so the next dialog starts from it.
                ColorPickerDialog.Builder(this@EditContributionActivity, mTextColor)
                        .setOnColorPickedListener(object : ColorPickerDialog.OnColorPickedListener {
                            override fun onColorPicked(color: Int) {
                                rtEditContributionContent.setTextColor(color)
                                mTextColor = color
                            }
                        })
                        .build()
                        .show()
            }
        }
    }

    /**
     * Only results that are not cancelled are handled. filePath stays empty for any other request
     * code or a null pick result, and an empty path skips the upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("onActivityResult", "onActivityResult resultCode：$resultCode")
        Log.d("onActivityResult", "onActivityResult data：$data")
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_CANCELED) {//拍照、相册有返回值
            var filePath = ""

            when (requestCode) {
                fImgTake -> {
                    // The camera result carries no path here, so the path saved in mFilePath
                    // before launching is used.
                    filePath = mFilePath
                    Log.d("onActivityResult", "onActivityResult 拍照 filePath：$filePath")
                }
                fImgPick -> if (data != null) {
                    val bundle = data.extras
                    val pathList: ArrayList<String>? = bundle?.getStringArrayList("INTENT_SELECTED_PICTURE")
                    // Only the first selected path is used.
                    filePath = pathList?.get(0)!!
                    Log.d("onActivityResult", "onActivityResult 选择 filePath：$filePath")
                }
                205   -> {
                    // Reads the saved mFilePath, the same way as the camera branch.
                    filePath = mFilePath;
                }

            }

            //上传
            if (!StringUtil.isEmpty(filePath)) {
                upFile(filePath)
            }
        }

    }

    /**
     * 上传七牛云
     */
    private fun upFile(filepath: String) {
        // Guards direct calls as well; onActivityResult already filters empty paths.
        if (TextUtils.isEmpty(filepath)) {
            return
        }

        // Without a token the upload is dropped, a toast is shown and a new token is requested;
        // the user has to choose the image again.
        if (TextUtils.isEmpty(mImageUtils.qiniuUpToken)) {
            EasyToast.showToast(this, "上传图片失败， 请重新上传")
            mImageUtils.reqQiniuyunToken()
            return
        }


        // Shown here and hidden in the completion handler for both outcomes.
        showLoading(true)

        var filepathTmp = filepath
        if (filepath.startsWith("file://")) {
            filepathTmp = filepath.substring(7)
        }
        val uploadManager = MyApplication.getUploadManager()
        // The storage key is the current time in milliseconds as a string. On success the image
        // inserted into the editor is OUTER_LINK followed by that key.
        uploadManager.put(filepathTmp, System.currentTimeMillis().toString() + "", mImageUtils.qiniuUpToken,
                UpCompletionHandler { key, info, _ ->
                    showLoading(false)
                    if (info.isOK) {
                        //上传成功，插入图片链接
                        rtEditContributionContent.insertImage(UrlCenter.OUTER_LINK + key, "img")
                    } else {
                        EasyToast.showToast(this, "上传图片失败， 请重新上传")
                    }
                }, null)
    }

    private var mFilePath = ""

    /**
     * Builds FileManager's image directory, a separator, then "IMG_" plus a yyyyMMdd_HHmmss
     * timestamp plus ".jpg". It records that path in mFilePath and returns the file for the
     * FileProvider URI.
     */
    fun getOutputMediaFileUri(): File {
        var imageFile =  SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        imageFile = FileManager.getImagePath(this@EditContributionActivity) + File.separator + "IMG_" + imageFile + ".jpg"
        mFilePath = File(imageFile).path
        Log.d("onActivityResult", "onActivityResult mFilePath：$mFilePath")
        return File(imageFile)
    }

    /**
     * Uses the same naming as getOutputMediaFileUri but only updates mFilePath. The name has
     * second resolution, so two calls within one second give the same path.
     */
    fun setFilePath(){
        var imageFile =  SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        imageFile = FileManager.getImagePath(this@EditContributionActivity) + File.separator + "IMG_" + imageFile + ".jpg"
        mFilePath = File(imageFile).path
        Log.d("onActivityResult", "onActivityResult mFilePath：$mFilePath")
    }

    /**
     * Loads the article for mId. Every "<img" in its content becomes "<img width=\"100%\"", so
     * "<img src=a>" turns into "<img width=\"100%\" src=a>" and images fit the editor width. The
     * title cursor is moved to the end, and the hint is hidden when the body is not empty.
     */
    private fun getArticle() {
        OkGo.get(UrlCenter.STUDY_CENTER_EDIT_ARTICLE)
                .params("id", mId)
                .execute(object : MyStringCallback() {
                    override fun onSuccess(str: String) {
                        if (isDestroyed) return
                        val dataStr: String = JsonUtil.getString(str, "data")
                        mArticle = JsonUtil.getBean(dataStr, ArticleBean::class.java)
                        if(mArticle != null){
                            mArticle!!.content = mArticle!!.content.replace("<img", "<img width=\"100%\"")
                            rtEditContributionContent.html = mArticle!!.content

                            etEditContributionTitle.setText(mArticle!!.title)
                            etEditContributionTitle.setSelection(etEditContributionTitle.length())

                            if(!StringUtil.isEmpty(rtEditContributionContent.getHtml())){
                                tvEditContributionContentHint.visibility = View.GONE
                            }
                        }

                    }
                })
    }

    /**
     * Closes at once only when both the title and the body are empty; otherwise a confirm dialog
     * asks first, and cancelling keeps the user editing.
     */
    override fun onBackPressed() {//返回
        if (EditTextUtil.isEmpty(etEditContributionTitle) && StringUtil.isEmpty(rtEditContributionContent.getHtml())) {
            finish()
        } else {
            SimpleDialog.show(this, SimpleDialog.SimpleContent("提示", "是否放弃编辑", "取消", "确认"), object : SimpleDialog.OnDialogListener {
                override fun onConfirm() {
                    finish()
                }

                override fun onCancel() {

                }
            })
        }
    }


    companion object {
        /**
         * Intent extra key for the article id; onCreate treats its presence as edit mode.
         */
        const val KEY_ID = "keyId"
    }
}
