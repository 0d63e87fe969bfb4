/*
 * Event holding a checked-item count and an all-checked flag; the no-argument constructor gives
 * zero and false.
 */
package com.pelrebex.sanguo.personal.event

class CollectEvent constructor(var checkNum: Int, var isAllCheck: Boolean) {
    var isCancelCollect: Boolean = false

    constructor() : this(0, false)
}
