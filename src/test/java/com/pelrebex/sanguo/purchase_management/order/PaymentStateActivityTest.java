/*
 * Covers the older payment path. ReCommitOrderActivity loads order po1001 through the form
 * endpoint detail.do. Its Alipay entry fetches order info from getOrderInfo.do and hands it to
 * PayTask. PaymentStateActivity then shows success or failure, and its one action button opens the
 * order list after a failure or that order's detail after a success. PayTask keeps its queued
 * answer in static state, so it is reset before and after each test.
 */
package com.pelrebex.sanguo.purchase_management.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.view.OrderDetailActivity;
import com.pelrebex.sanguo.purchase_management.order.view.OrderListActivity;
import com.pelrebex.sanguo.purchase_management.order.view.commit.ReCommitOrderActivity;
import com.pelrebex.sanguo.purchase_management.order.view.payment.PaymentStateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;

/** The older order payment: ReCommitOrderActivity pays through Alipay, PaymentStateActivity shows the outcome. */
@RunWith(RobolectricTestRunner.class)
public class PaymentStateActivityTest {
    @Rule
    public LoggedIn loggedIn = new LoggedIn();

    private final Application app = RuntimeEnvironment.getApplication();
    private ReCommitOrderActivity order;

    @Before
    public void openOrder() throws Exception {
        PayTask.reset();
        order = Session.open(ReCommitOrderActivity.class, new Intent(app, ReCommitOrderActivity.class).putExtra("orderId", "po1001"));
        // Waiting for the receiver name to appear ensures the detail answer has been bound before
        // any test taps.
        Looping.until(() -> text(order, R.id.tvName).equals("王晓梅"));
    }

    @After
    public void stopBackend() {
        PayTask.reset();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidShowsTheFailureAndOffersTheOrders() {
        // This older endpoint takes the id as a form field, not as a query parameter.
        assertEquals("po1001", BackendServer.requests("/sumgotea/PurchaseOrder/mobile/detail.do").get(0).form("id"));
        assertEquals("实付金额:¥268.00", text(order, R.id.tvPricePayment));

        order.findViewById(R.id.tvAlipayPayment).performClick();
        // Nothing is queued on PayTask in this test, so the payment ends unpaid and the state
        // screen shows the failure.
        PaymentStateActivity state = followState();
        // The getOrderInfo request carries the order id in its body.
        assertTrue(BackendServer.requests("/sumgotea/mobile/alipay/getOrderInfo.do").get(0).body.contains("po1001"));
        assertTrue(PayTask.lastOrderInfo().startsWith("partner=\"2088000000000000\""));
        assertEquals("支付失败", text(state, R.id.tvPaymentState));
        assertEquals("PO20261213001", text(state, R.id.tvOrderCode));
        assertEquals("X2", text(state, R.id.tvOrderProductNum));

        // After a failure, the action button leads to the order list.
        state.findViewById(R.id.btnStateAction).performClick();
        Session.follow(OrderListActivity.class);
    }

    @Test
    public void paidShowsTheSuccessAndOffersTheOrder() {
        PayTask.answerNextPayWith("9000", "", "");
        order.findViewById(R.id.tvAlipayPayment).performClick();
        PaymentStateActivity state = followState();
        assertEquals("支付成功", text(state, R.id.tvPaymentState));

        // After a success, the same button opens OrderDetailActivity with this order's id under
        // purchase_key_one.
        state.findViewById(R.id.btnStateAction).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("po1001", detail.getStringExtra("purchase_key_one"));
    }

    private PaymentStateActivity followState() {
        // The payment finishes on a later loop turn, so the test first waits until some activity
        // has been started; peek leaves that intent in place for Session.follow to take.
        Looping.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return Session.follow(PaymentStateActivity.class);
    }
}
