/*
 * Builds download status events. getInstance creates a new object on each call and stores it in
 * the companion, and every chained setter writes to and returns that most recently created object
 * rather than the receiver.
 */
package com.pelrebex.sanguo.event

class UnableRepeatEvent{

    var url: String = ""
    var isDownloadFlag = false
    var downloadProgress:Float = -1f
    var downloadTag = ""
    var isFinish = false

    companion object {
        private lateinit var unableInstance:UnableRepeatEvent

        fun getInstance(): UnableRepeatEvent {
            unableInstance = UnableRepeatEvent()
            return unableInstance
        }
    }

    /**
     * getInstance must have run first, because reading the lateinit companion field before it is
     * set throws.
     */
    fun setUrl_2(url:String):UnableRepeatEvent{
        unableInstance.url = url
        return unableInstance
    }

    fun setIsDownloadFlag(flag: Boolean):UnableRepeatEvent{
        unableInstance.isDownloadFlag = flag
        return unableInstance
    }

    fun setDownloadTag_2(string: String):UnableRepeatEvent{
        unableInstance.downloadTag = string
        return unableInstance
    }

    fun setIsFinish(isFinish:Boolean):UnableRepeatEvent{
        unableInstance.isFinish = isFinish
        return unableInstance
    }

    constructor(flag:Boolean){
        downloadProgress = -1f
        downloadTag = ""
        isDownloadFlag = flag
    }

    constructor(progress:Float){
        downloadProgress = progress
        downloadTag = ""
    }

    constructor()

}
