/*
 * Plain holder for group settings; name, number, id and profitRatio can be null, unlike the other
 * fields.
 */
package com.pelrebex.sanguo.personal.bean

class SubGroupInfo {

    var profitRatioMin : Int = 0

    var reactRatio : Int = 0

    var name : String? = ""

    var number :Int? = 0

    var id : String? = ""

    var profitRatio : Int? = 0

    var sysName : String =""

    var storeId : String = ""

    var profitRatioMax : Int = 0
}
