/*
 * Plain holder for a group's detail values, all with non-null defaults.
 */
package com.pelrebex.sanguo.personal.bean

class SubGroupDetail  {

    var sysName : String = ""

    var profitRatioMax : String = ""

    var name : String = ""

    var number :Int = 0

    var profitRatio : String = ""

    var id : String = ""
}
