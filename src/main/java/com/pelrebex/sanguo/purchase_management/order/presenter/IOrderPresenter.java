package com.pelrebex.sanguo.purchase_management.order.presenter;

/**
 * Actions available on a single order, one method per button the order screen can offer.
 */
public interface IOrderPresenter {
    void goToPay();//去付款

    void payOrder();//付款

    void confirmReceiveGoods();//确认收货

    void cancelOrder();//取消订单

    void informSendGoods();//提醒商家发货

    void checkLogistics();//查看物流
}
