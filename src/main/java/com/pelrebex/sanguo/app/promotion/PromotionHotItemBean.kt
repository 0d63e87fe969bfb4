package com.pelrebex.sanguo.app.promotion

/**
 * One entry of the weekly-hot or short-video lists ("data.results.records").
 */
class PromotionHotItemBean {
    var id: Long = 0
    var title: String = ""
    var covePicUrl: String = ""
}
