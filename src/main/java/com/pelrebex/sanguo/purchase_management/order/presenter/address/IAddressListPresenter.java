package com.pelrebex.sanguo.purchase_management.order.presenter.address;

/**
 *
 * 类说明 : 用户地址列表
 */

public interface IAddressListPresenter {

    /**
     * 请求获取地址列表
     */
    void requestAddressData(int pageNum, int size, String searchKey, boolean isLoadMore);

    /**
     * 刷新地址列表
     */
    void refreshData(int pageNum, int size, String searchKey);

    /**
     * 加载更多地址
     */
    void loadMoreData(int pageNum, int size, String searchKey);


}
