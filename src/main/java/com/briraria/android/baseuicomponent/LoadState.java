package com.briraria.android.baseuicomponent;

/**
 * 列表底部加载更多的状态, 对应BottomLoadStateView中的各个视图
 */
public enum LoadState {
    /**
     * 空闲, 可以加载下一页
     */
    IDLE,
    /**
     * 正在加载
     */
    LOADING,
    /**
     * 加载出错
     */
    ERROR,
    /**
     * 没有更多数据
     */
    FINISH,
    /**
     * 网络不可用
     */
    INVALID_NETWORK
}
