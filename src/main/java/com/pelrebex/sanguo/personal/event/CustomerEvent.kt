/*
 * Event carrying one mutable Boolean, isRefresh, set at construction.
 */
package com.pelrebex.sanguo.personal.event

class CustomerEvent constructor(var isRefresh: Boolean)
