/*
 * Order-list presenter that keeps the view it was given and an in-memory order list, which
 * requestOrderList fills with sample data.
 */
package com.pelrebex.sanguo.purchase_management.order.presenter;

import com.pelrebex.sanguo.purchase_management.order.model.Order;
import com.pelrebex.sanguo.purchase_management.order.view.IOrderListView;

import java.util.ArrayList;
import java.util.List;

public class OrderListPresenter implements IOrderListPresenter {
    private IOrderListView orderListView;
    private List<Order> orderList;

    public OrderListPresenter(IOrderListView orderListView) {
        this.orderListView = orderListView;
        orderList = new ArrayList<>();
    }

    @Override
    public void requestOrderList() {

        //生成示例订单数据
        for(int i =0;i<5;i++){
            // Each call appends five blank Order objects and nothing clears the list, so two calls
            // leave ten.
            Order order = new Order();
            orderList.add(order);
        }

    }
}
