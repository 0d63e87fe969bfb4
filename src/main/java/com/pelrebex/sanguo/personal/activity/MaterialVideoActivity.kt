/*
 * Plays the video at the intent's URL and lets the user save it to the device. Playback starts in
 * onCreate and again in onResume, pauses in onPause and stops in onDestroy. The download button
 * fetches the file with OkGo into Constants.DICM_PATH and adds it to the media store. An EventBus
 * subscriber, registered in onCreate and unregistered in onDestroy, handles UnableRepeatEvent: it
 * closes the screen, drives a progress dialog or starts a DownloadUtil download.
 */
package com.pelrebex.sanguo.personal.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.common.utils.FileUtils
import com.pelrebex.sanguo.common.utils.MD5Utils
import com.pelrebex.sanguo.event.UnableRepeatEvent
import com.pelrebex.sanguo.personal.Constants
import com.pelrebex.sanguo.personal.utils.ScaleFormatUtil
import com.pelrebex.sanguo.personal.utils.ToastUtils
import com.pelrebex.sanguo.purchase_management.utils.DownloadUtil
import com.pelrebex.sanguo.purchase_management.widgets.dialog.ProgressDialog
import com.pelrebex.sanguo.receiver.UnableRepeatReceiver
import com.pelrebex.sanguo.utils.ImageUtil
import com.pelrebex.sanguo.view.MediaController
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.pili.pldroid.player.AVOptions

import java.io.File

import kotlinx.android.synthetic.main.activity_sample_video.*

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MaterialVideoActivity : AppCompatActivity() {

    private var isFinishFlag = false
    /**
     * Created in onCreate; onEvent shows download progress in it.
     */
    private lateinit var mProgressDialog: ProgressDialog

    companion object {
        val KEY_TAG = "tag"
        val KEY_URL = "videoUrl"
        val KEY_THUMB_URL = "thumbUrl"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sample_video)
        EventBus.getDefault().register(this)
        mProgressDialog = ProgressDialog(this)
        val mediaController = MediaController(this@MaterialVideoActivity)
        video_player.setMediaController(mediaController)
        video_player.setBufferingIndicator(loadingView)
        val options = AVOptions()
        // Lets the player pick the decoder, turns on fast open and allows up to 5 retries when
        // opening the video; all options are applied before the path is set.
        options.setInteger(AVOptions.KEY_MEDIACODEC, AVOptions.MEDIA_CODEC_AUTO)
        options.setInteger(AVOptions.KEY_FAST_OPEN, 1)
        options.setInteger(AVOptions.KEY_OPEN_RETRY_TIMES, 5)
        options.setInteger(AVOptions.KEY_LOG_LEVEL, 0)


        video_player.setAVOptions(options)

        video_player.setVideoPath(intent.getStringExtra(KEY_URL))
        video_player.start()

        llDownload.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A missing URL extra throws here, even though playback above accepted it as null.
                val videoUrl = intent.getStringExtra(KEY_URL)!!
                // Joins the URL's MD5 with the current time in milliseconds, as in
                // <md5>1700000000000.mp4, so downloading the same video twice gives two files.
                var fileName = MD5Utils.md5(videoUrl) + System.currentTimeMillis() + ".mp4"
                OkGo.get(videoUrl)
                    .tag(this@MaterialVideoActivity)
                    .execute(object : FileCallback(Constants.DICM_PATH, fileName) {
                        override fun onSuccess(file: File, call: Call, response: Response) {
                            val imgFile = File(Constants.DICM_PATH + "/" + fileName)
                            var values = FileUtils.getVideoContentValues(this@MaterialVideoActivity, imgFile, System.currentTimeMillis())
                            // From Android 10 (Q) on, the file goes through ImageUtil.insertVideo;
                            // older versions insert the prepared values into MediaStore's external
                            // video collection.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                ImageUtil.insertVideo(Constants.DICM_PATH + "/" + fileName, this@MaterialVideoActivity)
                            } else {
                                contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                            }
                            ToastUtils.toastShort("下载成功")
                        }

                        // Progress is ignored, so this download path reports only through its
                        // success and error toasts.
                        override fun downloadProgress(
                            currentSize: Long,
                            totalSize: Long,
                            progress: Float,
                            networkSpeed: Long
                        ) {
                        }

                        override fun onError(call: Call?, response: Response?, e: Exception?) {
                            super.onError(call, response, e)
                            ToastUtils.toastShort(getString(R.string.error_message))
                        }
                    })
            }
        })

        ivVideoClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UnableRepeatEvent?) {
        if (event == null) {
            return
        }
        // Each handled case returns, so a finish request wins over progress and progress wins over
        // starting a download.
        if (event.isFinish) {
            finish()
            return
        }
        // Progress counts only while the dialog is showing. A value of 42.5 just updates the text
        // through ScaleFormatUtil. At 100 or more, the dialog is reset and dismissed, and a
        // broadcast tells UnableRepeatReceiver that the download with this tag succeeded.
        if (event.downloadProgress > 0f && mProgressDialog.isShowing) {
            if (event.downloadProgress >= 100f) {
                ToastUtils.toastShort("下载完成")
                mProgressDialog.setTvProgress(0)
                mProgressDialog.dismiss()
                sendBroadcast(
                    Intent(UnableRepeatReceiver.ACTION).putExtra(
                        UnableRepeatReceiver.INTENT_KEY_SUCCESS,
                        true
                    ).putExtra(UnableRepeatReceiver.INTENT_KEY_TAG, event.downloadTag)
                )
            } else {
                mProgressDialog.setTvProgress(ScaleFormatUtil.scaleFormat(event.downloadProgress, "0"))
            }
            return
        }
        // Reached when progress is 0 or less, or when the dialog is hidden. Without the download
        // flag, only non-positive progress shows the repeat-click toast, and a positive value with
        // no dialog is dropped.
        if (event.isDownloadFlag) {
            mProgressDialog.show()
            DownloadUtil.getDownloadVideo(event.url, Constants.DICM_PATH, event.downloadTag, this)
        } else {
            if (event.downloadProgress <= 0f) {
                ToastUtils.toastShort("请勿频繁点击")
            }
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        video_player.start()
    }

    override fun onPause() {
        super.onPause()
        isFinishFlag = true
        video_player.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register in onCreate, so the bus stops delivering events to this finished
        // activity.
        EventBus.getDefault().unregister(this)
        video_player.stopPlayback()
    }
}
