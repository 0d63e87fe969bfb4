/*
 * Event carrying one mutable Boolean, isFinish, set at construction.
 */
package com.pelrebex.sanguo.personal.event

class VerifyMobileEvent constructor(var isFinish:Boolean)
