/*
 * Actions for the order-submission screen: changing quantity, removing the product or package
 * service, and requesting address and order data.
 */
package com.pelrebex.sanguo.purchase_management.order.presenter.commit;

/**
 * 提交订单
 */

public interface ICommitOrderPresenter {


    void changeBuyNum(int buyNum);//修改购买数量

    void deleteOrderProduct();//删除产品

    void deletePackageService();//删除套餐服务

    void requestAddress();

    void requestOrderInfo();
}
