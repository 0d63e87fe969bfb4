package com.briraria.android.baseuicomponent;

import android.view.LayoutInflater;

import com.briraria.android.baseuicomponent.view.BottomLoadStateView;

/**
 * 可加载数据的组件: startLoading由外部调用, 检查网络并切换状态后再回调onStartLoading发起请求
 */
public interface ILoadable {

    /**
     * 开始加载(首次加载或重新加载)
     */
    void startLoading();

    /**
     * 真正发起加载请求, 由子类实现
     */
    void onStartLoading();

    /**
     * 改变底部加载更多视图的状态
     */
    void changeLoadState(LoadState state);

    /**
     * 是否在列表滑动到底部附近时自动加载下一页
     */
    void setAutoLoading(boolean autoLoading);

    /**
     * 距离列表末尾还剩多少项时触发加载下一页
     */
    void setTriggerLoadItemCount(int triggerLoadItemCount);

    /**
     * 创建底部加载状态视图, 返回null表示没有
     */
    BottomLoadStateView createBottomLoadStateView(LayoutInflater inflater);
}
