/*
 * Collection type keys. The goods fragment sends one of them as its request "type" and checks it
 * against KEY_TYPE_PURCHASE_SHOP.
 */
package com.pelrebex.sanguo.personal.fragment

class CollectConstant {
    companion object {
        val KEY_TYPE_STUDY: String = "study"
        val KEY_TYPE_ON_LINE_SHOP: String = "trade"
        val KEY_TYPE_PURCHASE_SHOP: String = "purchase"
    }
}
