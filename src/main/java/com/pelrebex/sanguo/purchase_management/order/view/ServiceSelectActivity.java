/*
 * Lets the user choose exchange, refund or return for an after-sale request on one order. onCreate
 * copies the six extras written by starter into fields. Each choice forwards them unchanged to
 * AfterMarketActivity together with a type number, then closes this screen.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

public class ServiceSelectActivity extends BaseActivity {
    private String orderId;
    private String orderType;
    private String productList;
    /**
     * mOrderSaleType holds starter's anyProductOn, stored under the key orderSaleType.
     */
    private boolean mOrderSaleType, modifyApply;
    private String orderStatusName;

    public static void starter(Activity c, String orderId, String orderType, String productList,
                               boolean anyProductOn, boolean modifyApply, String orderStatusName) {
        Intent in = new Intent(c, ServiceSelectActivity.class);
        in.putExtra("orderId", orderId);
        in.putExtra("orderType", orderType);
        in.putExtra("orderStatusName", orderStatusName);
        in.putExtra("productList", productList);
        in.putExtra("orderSaleType", anyProductOn);
        in.putExtra("modifyApply", modifyApply);
        c.startActivity(in);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_service_select, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getStringExtra("orderType");
        orderStatusName = getIntent().getStringExtra("orderStatusName");
        productList = getIntent().getStringExtra("productList");
        // Both flags default to false when the extra is absent.
        mOrderSaleType = getIntent().getBooleanExtra("orderSaleType", false);
        modifyApply = getIntent().getBooleanExtra("modifyApply", false);
        enableBackButton();
        setTitle("服务选择");

    }

    @OnClick({R.id.itemExchange, R.id.itemRefund, R.id.itemReturn})
    public void onViewClicked(View view) {
        // The type numbers passed on are 3 for exchange, 1 for refund and 2 for return. Each
        // branch finishes this screen after starting the next one, so going back from
        // AfterMarketActivity skips the selection.
        switch (view.getId()) {
            case R.id.itemExchange:
                //换货
                AfterMarketActivity.starter(this, orderId, orderType, productList, 3, mOrderSaleType, modifyApply, orderStatusName);
                finish();
                break;
            case R.id.itemRefund:
                //退款
                AfterMarketActivity.starter(this, orderId, orderType, productList, 1, mOrderSaleType, modifyApply, orderStatusName);
                finish();
                break;
            case R.id.itemReturn:
                AfterMarketActivity.starter(this, orderId, orderType, productList, 2, mOrderSaleType, modifyApply, orderStatusName);
                finish();
                //退货
                break;
        }
    }

}
