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
import com.briraria.android.baseuicomponent.R;

/**
 * 带状态视图的Fragment: 根视图上方是自定义toolbar, 下方叠放数据视图、空视图、无效网络视图、
 * 错误视图和刷新视图, setState切换显示哪一个。
 * <p>
 * 所有视图在onCreateView中一次创建好, 之后只改变可见性; 刷新视图在最上层, 显示时数据视图仍留在它下面。
 * 视图创建之前调用setState只记录状态, 创建时再应用。
 */
public abstract class StateFragment extends Fragment implements IComponentStatable {

    private FrameLayout mToolbarContainer;
    private FrameLayout mStateContainer;
    private View mCustomToolbar;

    private View mDataView;
    private View mEmptyView;
    private View mEmptyRefreshingView;
    private View mEmptyInvalidNetView;
    private View mEmptyErrorView;

    private CompState mState = CompState.DATA;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);

        mToolbarContainer = new FrameLayout(context);
        rootView.addView(mToolbarContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCustomToolbar = null;

        mStateContainer = new FrameLayout(context);
        rootView.addView(mStateContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // 添加顺序即叠放顺序, 刷新视图最后添加, 位于最上层
        mDataView = addStateView(createDataView(inflater, mStateContainer, savedInstanceState));
        mEmptyView = addStateView(createEmptyView(inflater));
        mEmptyInvalidNetView = addStateView(createEmptyInvalidNetView(inflater));
        mEmptyErrorView = addStateView(createEmptyErrorView(inflater));
        mEmptyRefreshingView = addStateView(createEmptyRefreshingView(inflater));

        setState(mState);
        return rootView;
    }

    private View addStateView(View view) {
        if (view == null) {
            return null;
        }
        // 子类可能缓存视图并在重建时再次返回, 先从旧的父容器中移除
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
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
    @Override
    public View createEmptyRefreshingView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.default_empty_refreshing, null, false);
    }

    /**
     * 默认的错误视图
     */
    @Override
    public View createEmptyErrorView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.default_empty_error, null, false);
    }

    /**
     * 刷新状态时数据视图保持可见, 其它EMPTY_*状态隐藏数据视图
     */
    @Override
    public void setState(CompState state) {
        mState = state;
        if (mStateContainer == null) {
            return;
        }
        setVisible(mDataView, state == CompState.DATA || state == CompState.EMPTY_REFRESHING);
        setVisible(mEmptyView, state == CompState.EMPTY);
        setVisible(mEmptyInvalidNetView, state == CompState.EMPTY_INVALID_NEWWORK);
        setVisible(mEmptyErrorView, state == CompState.EMPTY_ERROR);
        setVisible(mEmptyRefreshingView, state == CompState.EMPTY_REFRESHING);
    }

    @Override
    public CompState getState() {
        return mState;
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 替换顶部的toolbar, 需在onCreateView之后调用
     */
    public void setCustomToolbar(View toolbar) {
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

    public void hideToolbar() {
        if (mCustomToolbar != null) {
            mCustomToolbar.setVisibility(View.GONE);
        }
    }

    public void showToolbar() {
        if (mCustomToolbar != null) {
            mCustomToolbar.setVisibility(View.VISIBLE);
        }
    }

    public View getEmptyView() {
        return mEmptyView;
    }
}
