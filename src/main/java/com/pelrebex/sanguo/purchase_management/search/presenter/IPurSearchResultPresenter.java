/*
 * Operations a search-result screen calls on its presenter: keyword search, re-sorting, paging,
 * loading filter options, fetching one product, adding to cart and reading the cart count.
 */
package com.pelrebex.sanguo.purchase_management.search.presenter;

import java.util.Map;

public interface IPurSearchResultPresenter {

    void requestData(String key, Map<String, String> attr);

    void changeSortCondition(Map<String, String> attr);

    void refreshData(Map<String, String> attr, boolean isLoadMore);

    void requestFilterViewData();

    void addCart(String goodsId, String goodsCount);

    void getCartNum();

    void getProduct(String goodsId, String storeLevelId);
}
