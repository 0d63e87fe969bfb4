/*
 * Lets the user submit real-name verification: a name, an 18-character ID number and uploaded
 * pictures of both sides of the ID card, after ticking a consent box. Each side is picked by
 * camera or album through ChoosePicDialog. onActivityResult uploads the picture through imageUtils
 * and stores the returned URL as a tag on the matching ImageView, keyed by that view's own id.
 * checkEnable and updateIdCard read those tags, so a side counts as done only once its upload
 * callback has run. updateIdCard validates every field in order, then posts them as JSON with the
 * account token, and closes the screen when the server answers with code "0000".
 */
package com.pelrebex.sanguo.personal.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.FileProvider

import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.personal.activity.settings.ProtocolActivity
import com.pelrebex.sanguo.personal.dialog.ChoosePicDialog
import com.pelrebex.sanguo.personal.utils.ImageUtils
import com.pelrebex.sanguo.personal.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.request.BaseRequest
import com.briraria.android.baseuicomponent.activity.BaseActivity
import com.briraria.android.framework.picture.picker.release.SelectAlbumActivity
import com.briraria.android.framework.picture.picker.utils.FileManager
import com.briraria.android.frameworkbase.utils.StringUtil

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import okhttp3.Call
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

/***
 * 更新认证信息
 */
class IdCardUpdateActivity : BaseActivity() {

    /**
     * Shared by all four upload paths in onActivityResult. Its token request is started in
     * onCreate, before any picture can be chosen.
     */
    private val imageUtils = ImageUtils()

    /**
     * Target file handed to the camera app. It is kept across recreation through
     * onSaveInstanceState and onCreate, so the results for request codes 1 and 3 can still find
     * the photo.
     */
    private var imageFile: File? = null
    private lateinit var etName: EditText
    private lateinit var etIdCard: EditText
    private lateinit var ivIdCardFront: ImageView
    private lateinit var ivIdCardReverse: ImageView
    private lateinit var tvSubmit: View
    private lateinit var ivProtocol: ImageView

    override fun createDataView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
         // The non-null assertion throws if the base class passes no inflater.
         return inflater!!.inflate(R.layout.activity_id_card_update, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the camera target path saved in onSaveInstanceState, since the activity may be
        // recreated while the camera app is in front.
        savedInstanceState?.getString("imageFile")?.let { imageFile = File(it) }

        customToolbar.enableBackButton()
        title = "实名认证"
        imageUtils.reqQiniuyunToken()

        tvSubmit = findView(R.id.tvSubmit)
        tvSubmit.setOnClickListener { updateIdCard() }

        etName = findView(R.id.etName)
        // Both text fields re-evaluate the submit button's look after every edit.
        etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        etIdCard = findView(R.id.etIdCard)
        etIdCard.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Request codes come in (camera, album) pairs: 1 and 2 for the front side, 3 and 4 for the
        // reverse. onActivityResult relies on this mapping.
        findView<View>(R.id.clIdCardFront).setOnClickListener {
            chooseImage(1, 2)
        }
        ivIdCardFront = findView(R.id.ivIdCardFront)
        findView<View>(R.id.clIdCardReverse).setOnClickListener {
            chooseImage(3, 4)
        }
        ivIdCardReverse = findView(R.id.ivIdCardReverse)

        ivProtocol = findView(R.id.ivProtocol)
        // The selected state doubles as the consent flag that updateIdCard checks, and the
        // checkbox image is swapped by hand to match it.
        ivProtocol.setOnClickListener {
            ivProtocol.isSelected = !ivProtocol.isSelected
            if (ivProtocol.isSelected) {
                ivProtocol.setImageResource(R.drawable.ic_cb_t)
            } else {
                ivProtocol.setImageResource(R.drawable.ic_cb_f)
            }
        }

        val tvProtocol: TextView = findView(R.id.tvProtocol)
        // Span offsets count chars. The seven-character lead-in puts the first 《 at index 7, and
        // the ten-character first title runs to index 16, so its exclusive end is 17. 和 sits at
        // 17, and the second title spans 18 to 23, giving an exclusive end of 24, which is the
        // string's full length.
        val spannableString = SpannableStringBuilder("我已阅读并同意《实名认证服务协议》和《隐私政策》")
        // 协议1 点击事件
        spannableString.setSpan(object : ClickableSpan() {
            // Opens ExplainActivity with a title, the web flag set and type "19"; what these
            // extras do is up to ExplainActivity.
            override fun onClick(widget: View) {
                startActivity(
                    Intent(this@IdCardUpdateActivity, ExplainActivity::class.java)
                        .putExtra("titleKey", "实名认证服务协议")
                        .putExtra("isWebKey", true)
                        .putExtra("type", "19")
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Drops the default link underline and recolors the clickable text.
                ds.isUnderlineText = false
                ds.color = Color.parseColor("#3B82F6")
            }

        }, 7, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // 协议2 点击事件
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ProtocolActivity.start(this@IdCardUpdateActivity, ProtocolActivity.ShowType.ShowTypePrivacy)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = Color.parseColor("#3B82F6")
            }

        }, 18, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tvProtocol.text = spannableString
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvProtocol.movementMethod = LinkMovementMethod.getInstance()

        // Sets the initial half-transparent look, since no field is filled yet.
        checkEnable()
    }

    /**
     * Only switches alpha between 1 and 0.5; the button stays clickable either way. updateIdCard
     * repeats these checks, plus the length and consent checks, before sending. A side counts only
     * once its upload callback has stored a non-null URL tag.
     */
    private fun checkEnable() {
        // 检测按钮是否可以点击
        if (etName.length() > 0
            && etIdCard.length() > 0
            && ivIdCardFront.getTag(R.id.ivIdCardFront) != null
            && ivIdCardReverse.getTag(R.id.ivIdCardReverse) != null) {

            tvSubmit.alpha = 1f
        } else {
            tvSubmit.alpha = 0.5f
        }
    }

    private fun chooseImage(cameraRequestCode: Int, chooseRequestCode: Int) {
        ChoosePicDialog
            .newInstance()
            .setChoosePicListener(object : ChoosePicDialog.ChoosePicListener {
                override fun takePhoto() {
                    // The photo is written to imageFile through a FileProvider content URI.
                    // imageFile is assigned before launching so that onActivityResult can read it
                    // back.
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    imageFile = getOutputMediaFileUri()
                    intent.putExtra(
                        MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                            applicationContext, "com.sumgotea.app.fileProvider",
                            imageFile!!
                        )
                    )
                    startActivityForResult(intent, cameraRequestCode)
                }

                override fun ChoosePic() {
                    val intent = Intent(this@IdCardUpdateActivity, SelectAlbumActivity::class.java)
                    // Asks the album picker for at most one picture; the result comes back as a
                    // list under INTENT_SELECTED_PICTURE.
                    intent.putExtra("intent_img_num", 0)
                    intent.putExtra("intent_max_num", 1)
                    startActivityForResult(intent, chooseRequestCode)
                }
            })
            .show(supportFragmentManager, "choose")
    }

    fun getOutputMediaFileUri(): File? {
        // Builds a file path, not a URI: the FileManager image folder, then IMG_, a
        // yyyyMMdd_HHmmss timestamp and .jpg, so names resolve only to the second.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        return File(FileManager.getImagePath(this) + File.separator + "IMG_" + timeStamp + ".jpg")
    }

    /**
     * Checks run in screen order and stop at the first failure with a single toast: name, ID
     * number present, ID length exactly 18, front URL, reverse URL, then consent. No other format
     * check is made, so a 17-character ID shows the wrong-number toast and sends nothing.
     */
    private fun updateIdCard() {
        val realName = etName.text.toString()
        if (realName.isEmpty()) {
            ToastUtils.toastShort("请输入您的真实姓名")
            return
        }
        val idCardNo = etIdCard.text.toString()
        if (idCardNo.isEmpty()) {
            ToastUtils.toastShort("请输入18位身份证号码")
            return
        }
        if (idCardNo.length != 18) {
            ToastUtils.toastShort("请输入正确的身份证号码")
            return
        }
        // The tag is set only by upload callbacks in onActivityResult, so null means this side has
        // not finished uploading.
        val idCardIndexUrl = ivIdCardFront.getTag(R.id.ivIdCardFront) as String?
        if (idCardIndexUrl == null) {
            ToastUtils.toastShort("请上传身份证正面")
            return
        }
        val idCardBackUrl = ivIdCardReverse.getTag(R.id.ivIdCardReverse) as String?
        if (idCardBackUrl == null) {
            ToastUtils.toastShort("请上传身份证反面")
            return
        }
        if (ivProtocol.isSelected.not()) {
            ToastUtils.toastShort("请先阅读并同意协议")
            return
        }
        val oKGoRequest = OkGo.post<String>(UrlCenter.ID_CARD_UPDATE)
            .headers("token", AccountManager.getTokenInfo().getAccessToken())
        val `object` = JSONObject()
        `object`.put("storeId", AccountManager.getCurrentAccount().getId())
        `object`.put("realName", realName)
        `object`.put("idCardNo", idCardNo)
        `object`.put("idCardIndexUrl", idCardIndexUrl)
        `object`.put("idCardBackUrl", idCardBackUrl)

        oKGoRequest.upJson(`object`).execute(object : StringCallback() {
            override fun onBefore(request: BaseRequest<*>?) {
                super.onBefore(request)
                // onBefore shows the loading view, and both onSuccess and onError hide it again.
                showLoading(true)
            }

            override fun onSuccess(responseJson: String?, call: Call?, response: Response?) {
                showLoading(false)
                try {
                    val responseObj = JSONObject(responseJson!!)
                    // Only code "0000" counts as success and closes the screen. Any other code
                    // shows the server's msg, or nothing when msg is empty.
                    if ("0000" == responseObj.getString("code")) {
                        ToastUtils.toastShort("更新认证信息成功")
                        finish()
                    } else {
                        val msg = responseObj.getString("msg")
                        if (StringUtil.isEmpty(msg)) {
                            return
                        }
                        ToastUtils.toastShort(msg)
                    }
                } catch (e: JSONException) {
                    // Reached when the body is not JSON or lacks code or msg, since getString
                    // throws for a missing key.
                    ToastUtils.toastShort("更新认证信息失败")
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                showLoading(false)
                ToastUtils.toastShort("更新认证信息失败")
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the camera target path goes into the bundle; the uploaded URL tags on the image
        // views are not saved here.
        imageFile?.let { outState.putString("imageFile", it.path) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Every branch ignores results other than RESULT_OK, so a cancelled camera or picker
        // leaves the previous tag and image untouched.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // 拍身份证正面 结果
                val filePath = imageFile?.path ?: ""
                // The camera branches upload whatever path imageFile holds, while the album
                // branches use the first selected path instead.
                imageUtils.uploadFile(filePath, object : ImageUtils.UrlCallback {
                    override fun resultUrl(url: String?) {
                        // Storing the URL before calling checkEnable lets the button's look update
                        // as soon as this side is uploaded.
                        ivIdCardFront.setTag(R.id.ivIdCardFront, url)
                        ImageUtils.load(ivIdCardFront, url)

                        checkEnable()
                    }
                })
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // 选身份证正面 结果
                var photos: ArrayList<String>? = null
                if (data != null) {
                    photos = data.extras?.getStringArrayList("INTENT_SELECTED_PICTURE")
                }
                // A missing or empty list means nothing was picked, so no upload starts.
                if (photos != null && photos.isNotEmpty()) {
                    imageUtils.uploadFile(photos[0], object : ImageUtils.UrlCallback {
                        override fun resultUrl(url: String?) {
                            ivIdCardFront.setTag(R.id.ivIdCardFront, url)
                            ImageUtils.load(ivIdCardFront, url)

                            checkEnable()
                        }
                    })
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                // 拍身份证反面 结果
                val filePath = imageFile?.path ?: ""
                imageUtils.uploadFile(filePath, object : ImageUtils.UrlCallback {
                    override fun resultUrl(url: String?) {
                        ivIdCardReverse.setTag(R.id.ivIdCardReverse, url)
                        ImageUtils.load(ivIdCardReverse, url)

                        checkEnable()
                    }
                })
            }
        } else if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                // 选身份证反面 结果
                var photos: ArrayList<String>? = null
                if (data != null) {
                    photos = data.extras?.getStringArrayList("INTENT_SELECTED_PICTURE")
                }
                if (photos != null && photos.isNotEmpty()) {
                    imageUtils.uploadFile(photos[0], object : ImageUtils.UrlCallback {
                        override fun resultUrl(url: String?) {
                            ivIdCardReverse.setTag(R.id.ivIdCardReverse, url)
                            ImageUtils.load(ivIdCardReverse, url)

                            checkEnable()
                        }
                    })
                }
            }
        }
        // The base class still receives every result after the branches above have run.
        super.onActivityResult(requestCode, resultCode, data)
    }

}
