/*
 * Callbacks the presenter uses to update the category screen, plus the Context it needs for
 * preferences, intents and activity launches.
 */
package com.pelrebex.sanguo.purchase_management.category.view;

import android.content.Context;

import com.pelrebex.sanguo.purchase_management.category.model.Category;

import java.util.List;

public interface ICategoryView {

    void showParentCategory(List<Category> categories);

    void showLoading(boolean status);

    void showEmptyView();

    void showCartNum(int num);

    Context getMyContext();

}
