/*
 * Downloads a video from a URL into a given directory under a generated name, posts progress
 * events tagged with a caller id over EventBus, and adds the finished file to the device media
 * store. A second function creates a video entry in the shared video collection marked pending,
 * writes an asset of the same name into it, then clears the pending flag so the entry becomes
 * visible.
 */
package com.pelrebex.sanguo.purchase_management.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.common.utils.FileUtils
import com.pelrebex.sanguo.common.utils.MD5Utils
import com.pelrebex.sanguo.event.UnableRepeatEvent
import com.pelrebex.sanguo.personal.Constants
import com.pelrebex.sanguo.personal.utils.ToastUtils
import com.pelrebex.sanguo.utils.ImageUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.IOException

class DownloadUtil {
    companion object{
        fun getDownloadVideo(url: String,filePath:String,tagId:String,activity: Activity){
            // The MD5 of the URL plus the current time in milliseconds gives a distinct name each
            // time, so downloading the same URL twice does not overwrite the earlier file.
            val videoName=MD5Utils.md5(url)+System.currentTimeMillis()+".mp4"
            // Tagging the request with the activity lets OkGo cancel it by that tag.
            OkGo.get(url)
                .tag(activity)
                .execute(object : FileCallback(filePath, videoName) {
                    override fun onSuccess(t: File?, call: Call?, response: Response?) {
                        // The file path is built from Constants.DICM_PATH, not from the filePath
                        // argument.
                        val file=File(Constants.DICM_PATH+"/"+videoName)
                        val contentResolver=activity.contentResolver
                        val videoContentValues=FileUtils.getVideoContentValues(activity,file,System.currentTimeMillis())
                        // From Android Q on, registration goes through ImageUtil.insertVideo. On
                        // older releases the prepared ContentValues go straight into the external
                        // video collection.
                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q)
                            ImageUtil.insertVideo(Constants.DICM_PATH+"/"+videoName,activity)
                        else
                            contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,videoContentValues)
                    }

                    override fun downloadProgress(
                        currentSize: Long,
                        totalSize: Long,
                        progress: Float,
                        networkSpeed: Long
                    ) {
                        // Progress is a fraction from 0 to 1 and is posted as a percentage, so
                        // 0.25 becomes 25.0. A zero reading posts no event.
                        if (progress>0)
                            // Subscribers use downloadTag to match an event to the item that
                            // started the download.
                            EventBus.getDefault().post(UnableRepeatEvent(progress*100).also { it.downloadTag=tagId })
                    }

                    override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                        super.onError(call, response, e)
                        ToastUtils.toastShort(activity.getString(R.string.error_message))
                    }
                })
        }

        @Throws(IOException::class)
        fun insertVideoToCollection(context: Context, disPlayName: String) {
            Log.d("AchievementListFragment", "insertVideoToCollection() called with: context = $context, disPlayName = $disPlayName")
            val resolver = context.contentResolver
            val collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            val values = ContentValues()
            values.put(MediaStore.Video.Media.DISPLAY_NAME, disPlayName)
            // IS_PENDING set to 1 keeps the new entry hidden from other apps until its content is
            // written.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1)
            val uri = resolver.insert(collection, values)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // If insert returns null, uri!! throws a NullPointerException. The use block
                // closes the descriptor when it exits.
                resolver.openFileDescriptor(uri!!, "w", null).use { fd ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        AssetHelper.copyAssetSingleFileToMedia(context, disPlayName, fd!!)
                        values.clear()
                        // Resetting IS_PENDING to 0 publishes the entry once the asset bytes are
                        // copied.
                        values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                        resolver.update(uri, values, null, null)
                        fd.close()
                    }
                }
            }
        }
    }
}
