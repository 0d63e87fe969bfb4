/*
 * Holds the display data of one message entry in mutable fields that default to empty strings or
 * zero. Each secondary constructor fills only its own subset, so fields it omits stay at their
 * defaults, such as isRead, or pushMsgType when bigType is given.
 */
package com.pelrebex.sanguo.message

class MessageTypeInfo {
    var name = ""
    var content = ""
    var pushMsgType = ""
    var bigType = ""
    var isRead = ""
    var dateCreated  = 0L
    var iconId = 0

    constructor()

    constructor(name:String,iconId:Int){
        this.name = name
        this.iconId = iconId
    }
    constructor(name:String,iconId:Int,pushMsgType:String,content:String){
        this.name = name
        this.iconId = iconId
        this.pushMsgType = pushMsgType
        this.content = content
    }

    constructor(name:String,iconId:Int,bigType:String,content:String,dateCreated:Long){
        this.name = name
        this.iconId = iconId
        this.bigType = bigType
        this.content = content
        this.dateCreated = dateCreated
    }
}
