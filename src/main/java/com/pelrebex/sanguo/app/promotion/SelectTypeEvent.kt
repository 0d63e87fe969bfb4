/*
 * Event carrying either a list of contribution types or an isNotMore flag; each constructor sets
 * one field and leaves the other at its default.
 */
package com.pelrebex.sanguo.app.promotion

import com.pelrebex.sanguo.app.promotion.bean.ContributionTypeInfo

class SelectTypeEvent {
    var typeInfo: ArrayList<ContributionTypeInfo>? = null
    var isNotMore: Boolean = false

    constructor(typeInfo: ArrayList<ContributionTypeInfo>?) {
        this.typeInfo = typeInfo
    }

    constructor(isNotMore: Boolean) {
        this.isNotMore = isNotMore
    }

}
