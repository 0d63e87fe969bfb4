/*
 * Defines what the category screen asks of its presenter: loading categories, handling a tap on a
 * child category together with its parent, and fetching the cart count.
 */
package com.pelrebex.sanguo.purchase_management.category.presenter;

import android.view.View;

import com.pelrebex.sanguo.purchase_management.category.model.Category;

public interface ICategoryPresenter {

    /**
     * 获取分类数据
     */
    void questData();

    /**
     * 点击二级分类
     * @param parentCategoryId
     * @param categoryId
     */

    void clickChildrenCategory(View view, Category parentCategoryId, Category categoryId);

    /**
     * 获取购物车数量
     */
    void getCartNum();


}
