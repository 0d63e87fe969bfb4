/*
 * Shows the outcome of paying for one order. onCreate reads the Order and a success flag from the
 * launching Intent, swaps the icon, texts and action button label when the flag is false, and
 * fills in the order code, first product name, creation time, item count and paid amount. Both
 * buttons leave the screen: one returns to MainActivity, and the other opens the order detail on
 * success or the order list on failure, choosing by the same flag.
 */
package com.pelrebex.sanguo.purchase_management.order.view.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.MainActivity;
import com.pelrebex.sanguo.purchase_management.order.model.Order;
import com.pelrebex.sanguo.purchase_management.order.model.OrderListVo;
import com.pelrebex.sanguo.purchase_management.order.view.OrderDetailActivity;
import com.pelrebex.sanguo.purchase_management.order.view.OrderListActivity;
import com.pelrebex.sanguo.purchase_management.payment.PayHelper;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

import java.util.List;

public class PaymentStateActivity extends BaseActivity {

    @BindView(R.id.ivPaymentState)
    ImageView ivPaymentState;
    @BindView(R.id.tvPaymentState)
    TextView tvPaymentState;
    @BindView(R.id.tvPaymentMsg)
    TextView tvPaymentMsg;
    @BindView(R.id.btnBackIndex)
    Button btnBackIndex;
    @BindView(R.id.btnStateAction)
    Button btnStateAction;
    @BindView(R.id.tvOrderCode)
    TextView tvOrderCode;
    @BindView(R.id.tvOrderProductName)
    TextView tvOrderProductName;
    @BindView(R.id.tvOrderProductNum)
    TextView tvOrderPRoductNum;
    @BindView(R.id.tvOrderBuyTime)
    TextView tvOrderBuyTime;
    @BindView(R.id.tvOrderPaymentMoney)
    TextView tvOrderPaymentMoney;
    private Order order;
    private double CARRIAGE;
    /**
     * Set once in onCreate and read again in OnBtnStateActionClicked to choose where the action
     * button goes.
     */
    private boolean SUCCESS;

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the inflater does not apply the root view's layout_* attributes.
        return inflater.inflate(R.layout.activity_payment_state, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBackButton();
        // The sender must put the Order under "purchase_key_one"; getSerializableExtra returns
        // null when that extra is absent.
        order = (Order) this.getIntent().getSerializableExtra("purchase_key_one");
        CARRIAGE = order.getBuyerCarriage();
        // A missing extra counts as success, so only an explicit false shows the failure state.
        SUCCESS = this.getIntent().getBooleanExtra(PayHelper.PAYMENT_RESULT, true);
        if(!SUCCESS){
            ivPaymentState.setImageResource(R.drawable.ic_order_payment_fail);
            tvPaymentState.setText(getString(R.string.order_payment_fail));
            tvPaymentMsg.setText(getString(R.string.order_payment_fail_msg));
            btnStateAction.setText("重新支付");
        }
        if (order != null) {
            tvOrderCode.setText(order.getOrderNo());
            tvOrderProductName.setText(order.getOrderListVos().get(0).getPurGoodsName());
            tvOrderBuyTime.setText(order.getCreateTime() + "");
            List<OrderListVo> orderListVos = order.getOrderListVos();
            // With no order lines, the count and amount views keep their layout text.
            if (orderListVos == null || orderListVos.size() <= 0) {
                return;
            }
            int productNum = 0;
            double orderTotalPrice = CARRIAGE;
            for (OrderListVo orderListVo : orderListVos) {
                // Sums the quantities of all lines: numbers 2 and 3 give productNum 5, which is
                // shown as "X5".
                productNum = productNum + orderListVo.getNumber();
                orderTotalPrice = orderTotalPrice + orderListVo.getSupplyPrice();
            }
            double paymentAmount = order.getPaymentAmount();
            // Shows the order's paymentAmount, formatted by the order_product_price string
            // resource in the default locale.
            String numString = String.format(getString(R.string.order_product_price), paymentAmount);
            tvOrderPRoductNum.setText("X" + productNum);
            tvOrderPaymentMoney.setText(numString);
        }
    }

    @OnClick(R.id.btnBackIndex)
    public void onClick() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // CLEAR_TOP removes the activities above an existing MainActivity in the task instead of
        // stacking a new copy on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.btnStateAction)
    public void OnBtnStateActionClicked() {
        // On success, passes the order id to OrderDetailActivity; on failure, opens
        // OrderListActivity with the key string as its own value. Both branches finish this
        // screen.
        if(SUCCESS){
            String id = order.getId();
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("purchase_key_one", id);
            startActivity(intent);
            finish();
        }else{
            Intent intent = new Intent(this, OrderListActivity.class);
            intent.putExtra("purchase_key_one", "purchase_key_one");
            startActivity(intent);
            finish();
        }
    }
}
