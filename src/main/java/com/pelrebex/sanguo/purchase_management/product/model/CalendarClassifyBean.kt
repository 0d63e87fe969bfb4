/*
 * Holds one category's id and name, which default to 0 and an empty string.
 */
package com.pelrebex.sanguo.purchase_management.product.model

/**
 * One category of the tea calendar library.
 */
class CalendarClassifyBean {
    var id: Long = 0
    var name: String = ""
}
