/*
 * Locks download tags for a while so the same tag cannot be acted on again, and reports each
 * outcome through UnableRepeatEvent on EventBus. A broadcast is handled only when
 * ClickUtil.isFastClick(100) returns true. If the tag is already locked, a false event is posted.
 * Without the success flag, an event carrying the URL and tag is posted. With the flag set, the
 * tag is locked and released by a delayed task.
 */
package com.pelrebex.sanguo.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import com.pelrebex.sanguo.event.UnableRepeatEvent
import com.pelrebex.sanguo.purchase_management.utils.ClickUtil
import org.greenrobot.eventbus.EventBus

/**
 *  不可重复操作的广播
 *
 */
class UnableRepeatReceiver : BroadcastReceiver() {


    companion object {
        /**
         * Extra keys read in onReceive. The delay extra is in milliseconds, while delayTime is in
         * seconds.
         */
        val INTENT_KEY_TAG = "intentTagKey"
        val INTENT_KEY_URL = "intentUrlKey"
        val INTENT_KEY_SUCCESS = "intentSuccessKey"
        val INTENT_KEY_DELAY_TIME = "delayTime"
        val ACTION = "com.unable.repeat.receiver"

        val REPEAT_TIME_10 = 10     //10秒内不可重复
        val REPEAT_TIME_30 = 30     //30秒内不可重复
        val REPEAT_TIME_60 = 60     //60秒内不可重复


    }


    /**
     * 重复时间，单位：s
     */
    var delayTime = REPEAT_TIME_10

    /**
     * Tags that are currently locked. A tag is added only when it is absent, so it never appears
     * twice.
     */
    private var tagList = mutableListOf<String>()


    override fun onReceive(context: Context?, intent: Intent) {

        if (ClickUtil.isFastClick(100)) {

            // A missing tag becomes "", so all broadcasts without a tag share one lock.
            val tagStr = intent.getStringExtra(INTENT_KEY_TAG) ?: ""

            // The default -1 makes the delay fall back to delayTime.
            val delayTimeIntent = intent.getIntExtra(INTENT_KEY_DELAY_TIME, -1)

            val isDownloadStatus = intent.getBooleanExtra(INTENT_KEY_SUCCESS, false)

            if (tagList.contains(tagStr)) {
                EventBus.getDefault().post(UnableRepeatEvent(false))
            } else {

                if (!isDownloadStatus) {  //非下载文件状态，立即发事件

                    // The !! throws if the URL extra is missing.
                    EventBus.getDefault().post(UnableRepeatEvent.getInstance()
                            .setUrl_2(intent.getStringExtra(INTENT_KEY_URL)!!)
                            .setIsDownloadFlag(true).setDownloadTag_2(tagStr))
                } else {
                    tagList.add(tagStr)
                    // Handler() posts to the looper of the current thread. An extra of 5000
                    // unlocks the tag after 5 s; with no extra, delayTime 10 gives 10000 ms.
                    Handler().postDelayed({
                        if (tagList.size > 0) {
                            if (tagList.contains(tagStr)) {
                                tagList.remove(tagStr)
                            }
                        }
                    }, (if (delayTimeIntent > 0) delayTimeIntent else delayTime * 1000).toLong())
                }
            }


        }
    }


}
