/*
 * Holds one message from the list reply; id is what gets deleted, and targetId, pushMsgType and
 * msgTargetType pick the screen opened on a tap.
 */
package com.pelrebex.sanguo.message

class MessageListInfo {
    var id : String = ""
    var title : String = ""
    var content : String = ""
    var dateCreated : Long = 0

    var userId : String = ""
    var targetId : String =""

    var bigType: String = "" // 大类型
    var pushMsgType : String = "" //详情类型
    var msgTargetType : String = ""
    var msgUserId : String = ""

}
