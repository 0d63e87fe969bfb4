/*
 * Callback, taking no arguments, that is invoked when a refresh is triggered.
 */
package com.briraria.android.baseuicomponent.refreshable;

public interface OnRefreshListener {
    void onRefresh();
}
