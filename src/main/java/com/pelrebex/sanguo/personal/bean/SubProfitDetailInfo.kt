/*
 * Plain holder for one profit record, with zero and empty defaults.
 */
package com.pelrebex.sanguo.personal.bean

class SubProfitDetailInfo {

    var dateCreated : Long = 0

    var settlementedMoney : Double = 0.0

    var totalAmount : Double = 0.0

    var date : String = ""

    var id : String = ""

    var operationType : String = ""
}
