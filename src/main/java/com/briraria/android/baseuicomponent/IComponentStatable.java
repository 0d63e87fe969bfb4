/*
 * Contract for a screen that builds one view per CompState through the create methods and switches
 * among them with setState. StateViews calls each factory once per build, and getState reports the
 * last state set.
 */
package com.briraria.android.baseuicomponent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 有多个状态视图的组件: 数据视图, 空视图, 刷新视图, 无效网络视图, 错误视图;
 * setState切换当前显示的视图
 */
public interface IComponentStatable {

    View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    View createEmptyView(LayoutInflater inflater);

    View createEmptyRefreshingView(LayoutInflater inflater);

    View createEmptyInvalidNetView(LayoutInflater inflater);

    View createEmptyErrorView(LayoutInflater inflater);

    void setState(CompState state);

    CompState getState();
}
