package com.pelrebex.sanguo.purchase_management.order.presenter;

/**
 * 售后
 */
public interface IOrderReturnPresenter {
    void applyReturnGoods();//申请退货

    void applyReturnMoney();//申请退款

    void checkReturnAddress();//查看退货地址

    void commentOrder();//订单评价
}
