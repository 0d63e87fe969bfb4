/*
 * Callbacks a search-result screen implements so PurSearchResultPresenter can push product pages,
 * filter sections, cart counts, a product for the add-to-cart step, an empty state and loading
 * state.
 */
package com.pelrebex.sanguo.purchase_management.search.view;

import com.pelrebex.sanguo.purchase_management.category.model.AttrSection;
import com.pelrebex.sanguo.purchase_management.product.model.Product3;
import com.pelrebex.sanguo.purchase_management.product.model.PurchaseGoodsVo;

import java.util.List;

public interface IPurSearchResultView {

    void showData(List<PurchaseGoodsVo> goods, boolean isLoadMore);

    void createFilterView(List<AttrSection> data);

    void showCartNum(int num);

    void showAddCart(Product3 product);

    void showEmptyView();

    void showLoading(boolean show);
}
