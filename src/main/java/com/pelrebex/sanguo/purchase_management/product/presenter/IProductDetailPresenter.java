/*
 * Package-private contract for the product detail screen: loading details, comments, default
 * address, freight rule and freight, favorite status and toggling it, the cart count, and
 * releasing the view on destroy.
 */
package com.pelrebex.sanguo.purchase_management.product.presenter;

interface IProductDetailPresenter {

    void requestProductDetailInfo(String itemId, String storeLevelId);

    void requestComments(String itemId);

    void requestDefaultAddress(String itemId);

    void requestFreightRule(String skuId, String productId);

    void requestFreight(String listJson, String tradeContextJson);

    void requestFavoriteStatus(String goodsIdList);

    void addFavoriteGoods(String goodsId);

    void cancelFavoriteGoods(String goodsId);

    void getCartNum();

    void onDestroy();

}
