package com.briraria.android.baseuicomponent;

/**
 * 组件(Activity/Fragment)当前显示的状态视图
 */
public enum CompState {
    /**
     * 显示数据视图
     */
    DATA,
    /**
     * 没有数据, 显示空视图
     */
    EMPTY,
    /**
     * 加载中, 刷新视图盖在数据视图上面
     */
    EMPTY_REFRESHING,
    /**
     * 网络不可用
     */
    EMPTY_INVALID_NEWWORK,
    /**
     * 加载出错
     */
    EMPTY_ERROR
}
