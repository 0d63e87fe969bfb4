/*
 * Maps a gift order status to its display text, showing every unknown status as closed.
 */
package com.pelrebex.sanguo.personal.utils

/**
 * 好友赠送 订单帮助类
 */
object GiftOrderHelper {
    fun getStatusText(status : String) : String {
          return when(status) {
              "done"->"交易成功"
              "isgetted"->"已领取"
              "sharing"->"待领取"
              else ->  "交易关闭"
        }
    }

}
