/*
 * Abstract AppCompatActivity that builds its own content view: a RelativeLayout with a toolbar
 * container on top and a state container below, both handed to StateViews. Subclasses supply the
 * data, empty and invalid-network views; the refreshing and error views default to the shared
 * layouts. setState records the state and shows it once onCreate has built the views. A state set
 * before onCreate is applied when the views are created.
 */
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
import com.briraria.android.baseuicomponent.StateViews;

/**
 * 带状态视图的Activity: 内容区上方是自定义toolbar, 下方叠放数据视图、空视图、无效网络视图、
 * 错误视图和刷新视图, setState切换显示哪一个。
 * <p>
 * 所有视图在onCreate中一次创建好, 之后只改变可见性; 刷新视图在最上层, 显示时数据视图仍留在它下面。
 */
public abstract class StateActivity extends AppCompatActivity implements IComponentStatable {

    /**
     * 内容区(即状态视图区域), 在RelativeLayout中位于toolbar之下(RelativeLayout.BELOW);
     * 去掉该规则后内容从页面顶部开始, 被透明的toolbar盖住
     */
    protected View mContentView;
    private StateViews mStateViews;

    /**
     * Starts as DATA, so the data view shows after onCreate unless setState ran earlier.
     */
    private CompState mState = CompState.DATA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout rootView = new RelativeLayout(this);

        FrameLayout toolbarContainer = new FrameLayout(this);
        // RelativeLayout.BELOW refers to the toolbar container by id, so one is generated at run
        // time.
        toolbarContainer.setId(View.generateViewId());
        // 内容区上移到toolbar下面时(去掉BELOW), toolbar仍画在内容之上并先收到触摸
        toolbarContainer.setTranslationZ(1);

        rootView.addView(toolbarContainer, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 状态视图区域占满toolbar以下的全部空间; 去掉BELOW规则可让内容延伸到toolbar下面
        FrameLayout stateContainer = new FrameLayout(this);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentParams.addRule(RelativeLayout.BELOW, toolbarContainer.getId());
        rootView.addView(stateContainer, contentParams);
        mContentView = stateContainer;

        setContentView(rootView);

        mStateViews = new StateViews(toolbarContainer, stateContainer);
        // The subclass factories run here, inside super.onCreate, before any code a subclass
        // places after its own super.onCreate call.
        mStateViews.create(this, getLayoutInflater(), savedInstanceState, mState);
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
     * 替换页面顶部的toolbar
     */
    public void setCustomToolbar(View toolbar) {
        // There is no null check here, unlike the getters below, so this must be called after
        // onCreate.
        mStateViews.setCustomToolbar(toolbar);
    }

    public View getCustomToolbar() {
        return mStateViews == null ? null : mStateViews.getCustomToolbar();
    }

    /**
     * Only the custom toolbar view is hidden. The wrap_content container then takes no height, so
     * the content below moves up.
     */
    public void hideToolbar() {
        if (mStateViews != null) {
            mStateViews.setToolbarVisible(false);
        }
    }

    public View getDataView() {
        return mStateViews == null ? null : mStateViews.getDataView();
    }

    public View getEmptyRefreshingView() {
        return mStateViews == null ? null : mStateViews.getEmptyRefreshingView();
    }
}
