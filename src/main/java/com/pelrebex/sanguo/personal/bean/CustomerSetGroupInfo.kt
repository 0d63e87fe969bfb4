/*
 * Data holder for a customer group: id and name plus its members as GroupInfo entries, all
 * defaulting to empty.
 */
package com.pelrebex.sanguo.personal.bean

class CustomerSetGroupInfo {
    var id: String = ""
    var name: String = ""
    var mbrLabelRelResps:MutableList<GroupInfo> =  ArrayList()

    public class GroupInfo{
        var id: String = ""
        var userName: String = ""
        var headImgUrl: String = ""
        var mobile: String = ""
        var nickname: String = ""
    }

}
