/*
 * Carries one mutable Boolean flag, isRefresh, which is set at construction.
 */
package com.pelrebex.sanguo.purchase_management.product

class SubSetEvent(var isRefresh: Boolean){
}
