/*
 * Holds one gift order record with its goods lines as nested RespBean items, in the shape
 * described by the sample above. Every field starts with a non-null default: an empty string, 0,
 * -1 or an empty list. Money amounts are kept as strings, so any sum or comparison needs parsing
 * first.
 */
package com.pelrebex.sanguo.personal.bean

/**
 * 赠送记录实体
 */
class GiftOrderRecordBean {

    /**
     * convertClosedTime : 0
     * createdDate : 1571736902365
     * updatedDate : 1571897957516
     * id : a0d392f6-d0dc-42c6-8acf-e9274c3d301b
     * giftNo : 1571736778
     * orderType : promotion_order
     * orderId : 57226e5a-83e7-46f2-80f7-219897d5186f
     * greeting : 生日快乐~
     * storeId : c95c10d9-d09d-44db-9d51-66196f8b3b47
     * donor :
     * receiver :
     * receiverName :
     * receiverPhone :
     * giftStatus : 61
     * giftStatusStr : 已提交(加返)
     * carriage : 0.1
     * goodNum : 1
     * billRatio : 11
     * totalGiftAmount : 1173.48
     * giftOrderListInfoRespList : [{"createdDate":1571736902365,"num":1,"updatedDate":1571736902365,"id":"07964185-a373-4100-a0b4-7f99030783ef","goodSkuId":"0b41ca34-4f0d-4cbe-a8b5-d6dcfb58dd3d","status":"effect","cargoSkuId":"0b41ca34-4f0d-4cbe-a8b5-d6dcfb58dd3d","goodGiftAmount":"1000.00","tradeGoodAmount":"0.00","supplyPrice":"700.00","tradeGoodImgUrl":"","tradeGoodName":"香菇","giftOrderId":"a0d392f6-d0dc-42c6-8acf-e9274c3d301b"}]
     */
    var convertClosedTime: Long = 0
    var createdDate: Long = 0
    var updatedDate: Long = 0
    var id: String =  ""
    var giftNo: String =  ""
    var orderType: String =  ""
    var orderId: String =  ""
    var greeting: String =  ""
    var storeId: String =  ""
    var donor: String =  ""
    var receiver: String =  ""
    var receiverName: String =  ""
    var receiverPhone: String =  ""
    /**
     * Numeric code defaulting to -1, so an unset status differs from any code of zero or above,
     * and giftStatusStr carries its display text.
     */
    var giftStatus = -1
    var giftStatusStr: String =  ""
    /**
     * Carriage is a string like the other amounts, not a number.
     */
    var carriage: String =  ""
    /**
     * goodNum and billRatio also default to -1, unlike num in RespBean, which starts at 0.
     */
    var goodNum = -1
    var billRatio = -1
    var totalGiftAmount: String =  ""
    /**
     * Starts as an empty list, so callers can iterate it without a null check.
     */
    var giftOrderListInfoRespList: MutableList<RespBean> = ArrayList<RespBean>()

    class RespBean {
        /**
         * createdDate : 1571736902365
         * num : 1
         * updatedDate : 1571736902365
         * id : 07964185-a373-4100-a0b4-7f99030783ef
         * goodSkuId : 0b41ca34-4f0d-4cbe-a8b5-d6dcfb58dd3d
         * status : effect
         * cargoSkuId : 0b41ca34-4f0d-4cbe-a8b5-d6dcfb58dd3d
         * goodGiftAmount : 1000.00
         * tradeGoodAmount : 0.00
         * supplyPrice : 700.00
         * tradeGoodImgUrl :
         * tradeGoodName : 香菇
         * giftOrderId : a0d392f6-d0dc-42c6-8acf-e9274c3d301b
         */
        var createdDate: Long = 0
        var num = 0
        var updatedDate: Long = 0
        var id: String =  ""
        var goodSkuId: String =  ""
        var status: String =  ""
        var cargoSkuId: String =  ""
        // Per-line amounts and supply price are strings as well and must be converted before they
        // are added up.
        var goodGiftAmount: String =  ""
        var tradeGoodAmount: String =  ""
        var supplyPrice: String =  ""
        var tradeGoodImgUrl: String =  ""
        var tradeGoodName: String =  ""
        var giftOrderId: String =  ""

    }
}
