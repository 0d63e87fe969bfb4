/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelrebex.sanguo.purchase_management.search;

public class PurSearchHistoryAdapter  {
}
