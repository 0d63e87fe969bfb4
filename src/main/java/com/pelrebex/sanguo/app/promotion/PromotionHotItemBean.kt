/*
 * Each field starts as an empty string rather than null.
 */
package com.pelrebex.sanguo.app.promotion

/**
 * One entry of the weekly-hot or short-video lists ("data.results.records").
 */
class PromotionHotItemBean {
    var id: String = ""
    var title: String = ""
    var covePicUrl: String = ""
}
