/*
 * Declares the callbacks a product list screen implements: loading state, filter sections, product
 * rows, totals, add-to-cart, cart count and an empty state. getMyContext gives a Context to code
 * that holds only this interface.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.content.Context;

import com.pelrebex.sanguo.purchase_management.category.model.AttrSection;
import com.pelrebex.sanguo.purchase_management.product.model.Product3;
import com.pelrebex.sanguo.purchase_management.product.model.PurchaseGoodsVo;

import java.util.List;

public interface IProductListView {
    /**
     * 控制刷新
     */
    void showLoading(boolean isRefreshing);

    /**
     * 获取页面Content
     */
    Context getMyContext();

    /**
     * 商品删选控制
     */
    void createFilterView(List<AttrSection> sections);


    void showData(List<PurchaseGoodsVo> list, boolean isRefresh);

    /**
     * 显示商品总数量和总价格
     */
    void showProductNumAndPrice();

    /**
     * 商品加入购物车
     */
    void showAddCart(Product3 bean);

    /**
     * 显示购物车数量
     */
    void showCartNum(int cartNum);

    void showEmptyView();
}
