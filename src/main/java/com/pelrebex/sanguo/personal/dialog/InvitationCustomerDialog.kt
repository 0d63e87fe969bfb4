/*
 * Shows the current account's invitation card, with its name, a circular avatar and a QR image
 * fetched from the server, and lets the user save the rendered card to the gallery. onViewCreated
 * wires the close and save buttons, fills in the profile, asks for storage write permission if it
 * is missing, and starts the QR request. onResume makes the window transparent, animated and 260
 * dp wide. Saving draws llContent into a bitmap on a background thread and passes it to
 * saveImageToGallery, which writes a JPEG, registers it with MediaStore and falls back to other
 * routes. isDestroyed keeps a late network reply from touching a destroyed fragment.
 */
package com.pelrebex.sanguo.personal.dialog

import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.personal.utils.GlideCircleTransform
import com.pelrebex.sanguo.personal.utils.ToastUtils
import com.pelrebex.sanguo.promotion.release.video.SizeUtils
import com.pelrebex.sanguo.utils.MyStringCallback
import com.lzy.okgo.OkGo
import com.briraria.android.frameworkbase.utils.JsonUtil

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlin.concurrent.thread

class InvitationCustomerDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.invitation_customer_dialog, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tvSave).setOnClickListener {
            // Drawing and file writing run on a new thread. Only the toast is posted back through
            // the activity, and no toast appears if the fragment has no activity.
            thread {
                // The bitmap takes llContent's current laid-out size. A width or height of 0 makes
                // createBitmap throw, so the card must be laid out before saving.
                val bitmap = Bitmap.createBitmap(requireView().findViewById<LinearLayout>(R.id.llContent).width, requireView().findViewById<LinearLayout>(R.id.llContent).height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                requireView().findViewById<LinearLayout>(R.id.llContent).draw(canvas)
                saveImageToGallery(requireContext(), bitmap)
                activity?.runOnUiThread {
                    Toast.makeText(requireContext(), "保存成功", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Both profile fields dereference getCurrentAccount() with !!, so a logged-in account is
        // required.
        requireView().findViewById<TextView>(R.id.tvShopCardName).text = AccountManager.getCurrentAccount()!!.name
        Glide.with(requireContext())
            .load(AccountManager.getCurrentAccount()!!.headImgUrl)
            .transform(GlideCircleTransform(requireContext()))
            .into(requireView().findViewById(R.id.ivShopCardIcon))
        // Request code 1 is never checked later. The QR request below runs whatever the permission
        // outcome turns out to be.
        if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // 没有写文件的权限，去申请读写文件的权限，系统会弹出权限许可对话框
            requestPermissions(arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 1);
        }
        requestCodeImg()
    }

    /**
     * This is set in onDestroy and read only by the QR callback.
     */
    private var isDestroyed = false
    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.anim_dialog_y_fragment)
        window?.setLayout(SizeUtils.dp2px(window!!.context, 260f), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * The payload is nested twice: the code takes "data", then "data" inside it, then
     * "inviteCode". That value is passed straight to Glide as the image source.
     */
    fun requestCodeImg() {
        OkGo.get<String>(UrlCenter.GET_WX_INVITE_CODE)
            .headers("token", AccountManager.getCurrentAccount().token)
            .execute(object : MyStringCallback() {
                override fun onSuccess(response: String) {
                    // This stops a response that arrives after onDestroy from calling
                    // requireContext() and requireView().
                    if (isDestroyed) return
                    val data = JsonUtil.getString(response, "data")
                    val data2 = JsonUtil.getString(data, "data")
                    val inviteCode = JsonUtil.getString(data2, "inviteCode")
                    Glide.with(requireContext()).load(inviteCode).into(requireView().findViewById(R.id.ivShopCardQRCode))
                }
            })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // If any entry is denied, the user is told to set permissions and the dialog closes. The
        // super call still runs afterwards.
        if (!acceptAllPermissions(permissions, grantResults)) {
            Toast.makeText(context, "请先设置权限", Toast.LENGTH_SHORT).show()
            dismiss()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Returns false as soon as any grant result is not PERMISSION_GRANTED. For example, [GRANTED,
     * DENIED] gives false, while a null or empty array gives true.
     */
    fun acceptAllPermissions(permissions: Array<out String>?, grantResults: IntArray?): Boolean {
        if (grantResults != null) {
            if (grantResults.isNotEmpty()) {
                grantResults.forEach {
                    if (it != PackageManager.PERMISSION_GRANTED) {
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * 保存二维码图片名文件夹
     */
    private val BITMAP_FOLDNAME = "QrCode"

    /**
     * 保存图片到系统相册
     *
     * @param context
     * @param bmp
     */
    fun saveImageToGallery(context: Context, bmp: Bitmap) {
        // 首先保存图片
        val downloadDir = File(Environment.getExternalStorageDirectory(), BITMAP_FOLDNAME)
        if (!downloadDir.exists()) {
            downloadDir.mkdir()
        }
        // The file is named after the current time in milliseconds, with ".jpg" appended, so
        // separate saves get separate names.
        val fileName: String = System.currentTimeMillis().toString() + ".jpg"
        val file = File(downloadDir, fileName)
        try {
            val fos = FileOutputStream(file)
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // 再插入系统图库
        var inserted: String? = null
        try {
            // insertImage copies the file into the gallery, using fileName as the title, and
            // returns the new entry's URI string or null. If it throws FileNotFoundException,
            // inserted also stays null, and that triggers the fallbacks below.
            inserted = MediaStore.Images.Media.insertImage(
                context.contentResolver,
                file.absolutePath, fileName, null
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // If that copy was not made, a MediaStore entry with empty values receives a PNG copy. An
        // IOException here is dropped silently.
        val values = ContentValues()
        if (inserted == null) try {
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            context.contentResolver.openOutputStream(uri!!).use { outputStream ->
                bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            }
        } catch (e: IOException) {
        }
        ToastUtils.toastShort("保存成功")
        // Without the MediaStore copy, API 19 and above scan the file directly. Older versions rely on a broadcast.
        if (inserted != null) {
            // The copy above is already in the gallery.
        } else if (Build.VERSION.SDK_INT >= 19) {
            MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
        } else {
            val intent: Intent
            if (file.isDirectory) {
                intent = Intent(Intent.ACTION_MEDIA_MOUNTED)
                intent.setClassName(
                    "com.android.providers.media",
                    "com.android.providers.media.MediaScannerReceiver"
                )
                intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()))
            } else {
                intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.setData(Uri.fromFile(file))
            }
            context.sendBroadcast(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isDestroyed = true
    }
}
