/*
 * Carries a waitNumber count, set when the event is created.
 */
package com.pelrebex.sanguo.app.promotion.bean

class ContributionEvent {

    var waitNumber : Int

    constructor(waitNumber: Int){
        this.waitNumber = waitNumber
    }
}
