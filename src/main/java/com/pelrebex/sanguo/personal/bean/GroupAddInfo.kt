/*
 * Holds one member entry as mutable properties with non-null defaults, so a fresh instance starts
 * with a zero date, unchecked state and empty strings.
 */
package com.pelrebex.sanguo.personal.bean

class GroupAddInfo {

    var dateCreated : Long = 0

    var isChecked : Boolean = false

    var id : String  = ""

    var mobile : String = ""

    var sex : String = ""

    var userName : String = ""

    var headImgUrl : String = ""

    var nickname : String = ""

    var openId : String = ""

    var subscribe : String = ""

    var delFlag : String = ""

    var dateFormat : String = ""
}
