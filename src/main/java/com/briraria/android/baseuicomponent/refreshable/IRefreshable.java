/*
 * Contract for components that show, hide and enable a refresh indicator and report when a refresh
 * starts.
 */
package com.briraria.android.baseuicomponent.refreshable;

public interface IRefreshable {
    void onStartRefreshing();
    void hideRefreshView();
    void showRefreshView();
    void setPullToRefreshEnable(boolean enable);

    void setOnRefreshListener(OnRefreshListener listener);
}
