package com.briraria.android.baseuicomponent.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.IComponentStatable;
import com.briraria.android.baseuicomponent.R;

/**
 * 带状态视图的Activity: 内容区上方是自定义toolbar, 下方叠放数据视图、空视图、无效网络视图、
 * 错误视图和刷新视图, setState切换显示哪一个。
 * <p>
 * 所有视图在onCreate中一次创建好, 之后只改变可见性; 刷新视图在最上层, 显示时数据视图仍留在它下面。
 */
public abstract class StateActivity extends AppCompatActivity implements IComponentStatable {

    private FrameLayout mToolbarContainer;
    private FrameLayout mStateContainer;
    /**
     * 内容区(即状态视图区域), 在RelativeLayout中位于toolbar之下(RelativeLayout.BELOW);
     * 去掉该规则后内容从页面顶部开始, 被透明的toolbar盖住
     */
    protected View mContentView;
    private View mCustomToolbar;

    private View mDataView;
    private View mEmptyView;
    private View mEmptyRefreshingView;
    private View mEmptyInvalidNetView;
    private View mEmptyErrorView;

    private CompState mState = CompState.DATA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout rootView = new RelativeLayout(this);

        mToolbarContainer = new FrameLayout(this);
        mToolbarContainer.setId(View.generateViewId());
        // 内容区上移到toolbar下面时(去掉BELOW), toolbar仍画在内容之上并先收到触摸
        mToolbarContainer.setTranslationZ(1);

        rootView.addView(mToolbarContainer, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 状态视图区域占满toolbar以下的全部空间; 去掉BELOW规则可让内容延伸到toolbar下面
        mStateContainer = new FrameLayout(this);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentParams.addRule(RelativeLayout.BELOW, mToolbarContainer.getId());
        rootView.addView(mStateContainer, contentParams);
        mContentView = mStateContainer;

        setContentView(rootView);

        LayoutInflater inflater = getLayoutInflater();
        // 添加顺序即叠放顺序, 刷新视图最后添加, 位于最上层
        mDataView = addStateView(createDataView(inflater, mStateContainer, savedInstanceState));
        mEmptyView = addStateView(createEmptyView(inflater));
        mEmptyInvalidNetView = addStateView(createEmptyInvalidNetView(inflater));
        mEmptyErrorView = addStateView(createEmptyErrorView(inflater));
        mEmptyRefreshingView = addStateView(createEmptyRefreshingView(inflater));

        setState(mState);
    }

    private View addStateView(View view) {
        if (view == null) {
            return null;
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
     * 替换页面顶部的toolbar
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

    public View getDataView() {
        return mDataView;
    }

    public View getEmptyRefreshingView() {
        return mEmptyRefreshingView;
    }
}
