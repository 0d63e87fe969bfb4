/*
 * Carries a single isRefresh flag, taken from the constructor argument.
 */
package com.pelrebex.sanguo.app.promotion.bean

class ContributionListEvent{
    var isRefresh : Boolean
    constructor(refresh: Boolean){
        isRefresh = refresh
    }
}
