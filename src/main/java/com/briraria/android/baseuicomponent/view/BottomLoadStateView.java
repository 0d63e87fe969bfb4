/*
 * A list footer that shows one of five caller-supplied child views, chosen by a LoadState, and
 * swaps the child whenever the state changes. The five-view constructor sets full-width
 * RecyclerView layout params so the footer can be used directly as an adapter item. It then starts
 * in IDLE, which shows the idle view.
 */
package com.briraria.android.baseuicomponent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.briraria.android.baseuicomponent.LoadState;

/**
 * 适配器底部加载提示布局，如下拉加载，正在加载中，网络错误---请点击重试等提示视图
 */
public class BottomLoadStateView extends LinearLayout
{

    private View  mIdleLayout;

    private View  mLoadingLayout;

    private View  mErrorLayout;

    private View mFinishLayout;

    private View  mUnreachNetLayout;

    /**
     * Null until the first setState call.
     */
    private LoadState mState;

    public BottomLoadStateView(Context context, View idleLayout, View loadingLayout, View errorLayout,View finishLayout,View unReachNetLayout){
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setLayoutParams( new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT));
        this.mIdleLayout = idleLayout;
        this.mLoadingLayout = loadingLayout;
        this.mErrorLayout = errorLayout;
        this.mFinishLayout = finishLayout;
        this.mUnreachNetLayout = unReachNetLayout;
        setState(LoadState.IDLE);

    }

    /**
     * Built this way, no layouts are set, so setState shows no child view.
     */
    public BottomLoadStateView(Context context, AttributeSet attrs){
        super(context, attrs);

    }

    public void setState(LoadState loadState)
    {
        // Setting the same state again does nothing, so repeated calls do not remove and re-add
        // the child.
        if (loadState != this.mState)
        {
            this.mState = loadState;
            View targetView = getLayoutBy(loadState);
            // Clears the previous child first, so at most one view is ever shown. If the layout
            // for the new state is null, the footer is left empty.
            removeAllViews();
            if (targetView != null) addView(targetView);
        }
    }

    public LoadState getState()
    {
        return mState;
    }

    private View getLayoutBy(LoadState loadState)
    {
        switch (loadState)
        {
            case IDLE:
                return mIdleLayout;
            case LOADING:
                return mLoadingLayout;
            case ERROR:
                return mErrorLayout;
            case FINISH:
                return mFinishLayout;
            case INVALID_NETWORK:
                return mUnreachNetLayout;
        }

        // Fallback for any LoadState constant that no case above matches.
        return mIdleLayout;
    }

}
