/*
 * Abstract Fragment whose onCreateView builds a vertical LinearLayout holding a toolbar container
 * and a state container, then hands both to StateViews, which asks this fragment for each state
 * view. The refreshing and error views default to the shared layouts, while subclasses provide the
 * data, empty and invalid-network views. mState is kept on the fragment and applied at every view
 * build, so it carries over when onCreateView runs again.
 */
package com.briraria.android.baseuicomponent.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.IComponentStatable;
import com.briraria.android.baseuicomponent.StateViews;

/**
 * 带状态视图的Fragment: 根视图上方是自定义toolbar, 下方叠放数据视图、空视图、无效网络视图、
 * 错误视图和刷新视图, setState切换显示哪一个。
 * <p>
 * 所有视图在onCreateView中一次创建好, 之后只改变可见性; 刷新视图在最上层, 显示时数据视图仍留在它下面。
 * 视图创建之前调用setState只记录状态, 创建时再应用。
 */
public abstract class StateFragment extends Fragment implements IComponentStatable {

    private StateViews mStateViews;

    private CompState mState = CompState.DATA;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);

        FrameLayout toolbarContainer = new FrameLayout(context);
        rootView.addView(toolbarContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout stateContainer = new FrameLayout(context);
        // Height 0 with weight 1 makes the state container take all the height left under the
        // toolbar.
        rootView.addView(stateContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // A new StateViews is built on every onCreateView, so state views a subclass returns again
        // are moved out of their old container by addStateView.
        mStateViews = new StateViews(toolbarContainer, stateContainer);
        mStateViews.create(this, inflater, savedInstanceState, mState);
        return rootView;
    }

    /**
     * 默认的刷新视图: 居中的进度条
     */
    @Override
    public View createEmptyRefreshingView(LayoutInflater inflater) {
        return StateViews.createDefaultRefreshingView(inflater);
    }

    /**
     * 默认的错误视图
     */
    @Override
    public View createEmptyErrorView(LayoutInflater inflater) {
        return StateViews.createDefaultErrorView(inflater);
    }

    /**
     * 刷新状态时数据视图保持可见, 其它EMPTY_*状态隐藏数据视图
     */
    @Override
    public void setState(CompState state) {
        mState = state;
        if (mStateViews != null) {
            mStateViews.show(state);
        }
    }

    @Override
    public CompState getState() {
        return mState;
    }

    /**
     * 替换顶部的toolbar, 需在onCreateView之后调用
     */
    public void setCustomToolbar(View toolbar) {
        mStateViews.setCustomToolbar(toolbar);
    }

    public View getCustomToolbar() {
        return mStateViews == null ? null : mStateViews.getCustomToolbar();
    }

    /**
     * These toolbar methods and getEmptyView do nothing or return null until onCreateView has
     * created mStateViews.
     */
    public void hideToolbar() {
        if (mStateViews != null) {
            mStateViews.setToolbarVisible(false);
        }
    }

    public void showToolbar() {
        if (mStateViews != null) {
            mStateViews.setToolbarVisible(true);
        }
    }

    public View getEmptyView() {
        return mStateViews == null ? null : mStateViews.getEmptyView();
    }
}
