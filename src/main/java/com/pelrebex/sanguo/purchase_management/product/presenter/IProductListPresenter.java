/*
 * Declares the product list operations: loading a group's products, re-querying with sort, filter,
 * refresh or paging parameter maps, fetching filter options, adding to the cart and counting it.
 */
package com.pelrebex.sanguo.purchase_management.product.presenter;

import java.util.Map;

public interface IProductListPresenter {
    void getProduct(String groupId, String name);

    void changeSortCondition(Map<String, String> params);

    void changeFilterCondition(int level, int status, int xianfen, int tiaoquId, float priceMin, float priceMax);

    void loadMoreData(Map<String, String> params);

    void refreshData(Map<String, String> params);

    void requestFilterData(String groupId);

    void requestProductData(Map<String, String> params);

    void addCart(String storeLevelId, String skuId);

    void getCartNum();

}
