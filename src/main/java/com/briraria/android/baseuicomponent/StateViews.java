/*
 * Builds and switches the stacked state views shared by StateActivity and StateFragment. create
 * asks the IComponentStatable for each view, adds the non-null ones to the state container, then
 * applies the initial state. show afterwards only toggles visibility, setting each view VISIBLE or
 * GONE from the CompState. A view the component returns as null stays null and is skipped by every
 * visibility change, so a state without its own view just hides the rest. The toolbar container
 * holds at most one custom toolbar, replaced as a whole by setCustomToolbar.
 */
package com.briraria.android.baseuicomponent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * StateActivity和StateFragment共用的状态视图: toolbar容器中的自定义toolbar, 以及状态容器中叠放的
 * 数据视图、空视图、无效网络视图、错误视图和刷新视图。
 * <p>
 * 所有视图一次创建好, 之后只改变可见性; 刷新视图在最上层, 显示时数据视图仍留在它下面。
 */
public class StateViews {

    private final FrameLayout mToolbarContainer;
    private final FrameLayout mStateContainer;
    private View mCustomToolbar;

    private View mDataView;
    private View mEmptyView;
    private View mEmptyRefreshingView;
    private View mEmptyInvalidNetView;
    private View mEmptyErrorView;

    public StateViews(FrameLayout toolbarContainer, FrameLayout stateContainer) {
        mToolbarContainer = toolbarContainer;
        mStateContainer = stateContainer;
    }

    /**
     * 由组件创建各状态视图并显示state对应的视图
     */
    public void create(IComponentStatable component, LayoutInflater inflater, Bundle savedInstanceState, CompState state) {
        // 添加顺序即叠放顺序, 刷新视图最后添加, 位于最上层
        mDataView = addStateView(component.createDataView(inflater, mStateContainer, savedInstanceState));
        mEmptyView = addStateView(component.createEmptyView(inflater));
        mEmptyInvalidNetView = addStateView(component.createEmptyInvalidNetView(inflater));
        mEmptyErrorView = addStateView(component.createEmptyErrorView(inflater));
        mEmptyRefreshingView = addStateView(component.createEmptyRefreshingView(inflater));
        // Applied only after all views are added, so the initial state hides every view it does
        // not name.
        show(state);
    }

    private View addStateView(View view) {
        if (view == null) {
            return null;
        }
        // 子类可能缓存视图并在重建时再次返回, 先从旧的父容器中移除
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Views without layout params fill the container; views that already carry params are
        // added with their own.
        if (view.getLayoutParams() == null) {
            mStateContainer.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mStateContainer.addView(view);
        }
        return view;
    }

    /**
     * 默认的刷新视图: 居中的进度条
     */
    public static View createDefaultRefreshingView(LayoutInflater inflater) {
        // Inflating with no parent drops the layout's root params, so addStateView later gives the
        // view MATCH_PARENT in both directions.
        return inflater.inflate(R.layout.default_empty_refreshing, null, false);
    }

    /**
     * 默认的错误视图
     */
    public static View createDefaultErrorView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.default_empty_error, null, false);
    }

    /**
     * 刷新状态时数据视图保持可见, 其它EMPTY_*状态隐藏数据视图
     */
    public void show(CompState state) {
        // The data view shows for DATA and EMPTY_REFRESHING only. For example, EMPTY_ERROR leaves
        // just the error view visible.
        setVisible(mDataView, state == CompState.DATA || state == CompState.EMPTY_REFRESHING);
        setVisible(mEmptyView, state == CompState.EMPTY);
        setVisible(mEmptyInvalidNetView, state == CompState.EMPTY_INVALID_NEWWORK);
        setVisible(mEmptyErrorView, state == CompState.EMPTY_ERROR);
        setVisible(mEmptyRefreshingView, state == CompState.EMPTY_REFRESHING);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 替换顶部的toolbar
     */
    public void setCustomToolbar(View toolbar) {
        // The container is cleared even when toolbar is null, so passing null removes the current
        // toolbar.
        mToolbarContainer.removeAllViews();
        mCustomToolbar = toolbar;
        if (toolbar != null) {
            mToolbarContainer.addView(toolbar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public View getCustomToolbar() {
        return mCustomToolbar;
    }

    public void setToolbarVisible(boolean visible) {
        setVisible(mCustomToolbar, visible);
    }

    public View getDataView() {
        return mDataView;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public View getEmptyRefreshingView() {
        return mEmptyRefreshingView;
    }
}
