/*
 * Declares the callbacks a product detail screen implements so that other code can send it
 * updates: loading state, errors, product data, favourite status, banner images, comment and cart
 * counts, freight, shipping address, carriage template, tab content and sample comments.
 * getMyContext gives a Context to code that holds only this interface. The interface keeps no
 * state of its own, and it sets no order in which these calls must be made.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.content.Context;

import com.pelrebex.sanguo.purchase_management.order.model.AddressItem;
import com.pelrebex.sanguo.purchase_management.order.model.KdServicer;
import com.pelrebex.sanguo.purchase_management.order.model.Tpl;
import com.pelrebex.sanguo.purchase_management.product.model.Comment;
import com.pelrebex.sanguo.purchase_management.product.model.Product3;

import java.util.List;

public interface IProductDetailView {
    Context getMyContext();

    /**
     * 控制刷新
     */
    void showLoading(boolean isRefreshing);

    /**
     * 显示错误
     */
    void showError(String s);

    /**
     * 显示商品数据
     */
    void showData(Product3 product3);

    /**
     * 显示商品详情
     */
    void showProductDetail(Product3 product3);

    /**
     * 当前登陆用户的收藏状态
     */
    void showProductFavoriteStatus(boolean isFav);

    /**
     * 改变收藏状态图片
     */
    void changeProductFavoriteStatusShow(boolean isFav, String status);

    /**
     * 显示轮播图
     */
    void showImages(List<String> banner);

    /**
     * 显示评论
     */
    void showCommentNum(int num);


    /**
     * 获取购物车数量
     */
    void showCartNum(int num);

    /**
     * 显示运费
     */
    void showFreight(KdServicer ks);

    /**
     * 显示运输地址
     */
    void showItemAddress(AddressItem ai);

    /**
     * 显示运费模板
     */
    void showCarriageTemplate(Tpl template);

    /**
     * 显示tab
     */
    void showTabLayout(Product3 product3, String eProductParameter);

    /**
     * 显示评论
     */
    void showExampleComment(List<Comment> list);
}
