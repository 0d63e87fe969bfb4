/*
 * Drives PayActivity for order po1009 with an amount of 268.0. Tapping Alipay or WeChat sends
 * toPay with the chosen payWay; the answer then goes to PayTask, or to the WeChat API obtained
 * from WXAPIFactory. Alipay's outcome comes back from PayTask. WeChat's outcome arrives as a
 * PaySuccessEvent on the default EventBus. Only a successful payment starts PayResultActivity.
 * PayTask and WXAPIFactory keep what they record and what they will answer in static state, so
 * setup resets both before each test and teardown clears PayTask again.
 */
package com.pelrebex.sanguo.purchase_management.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.view.PayActivity;
import com.pelrebex.sanguo.purchase_management.order.view.PayResultActivity;
import com.pelrebex.sanguo.purchase_management.payment.PaySuccessEvent;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;

/** Paying an order through the Alipay and WeChat stand-ins, then the result screen. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    @Rule
    public LoggedIn loggedIn = new LoggedIn();

    private static final String TO_PAY = "/app/purchaseOrder/toPay";

    private final Application app = RuntimeEnvironment.getApplication();
    private PayActivity pay;

    @Before
    public void openPay() throws Exception {
        PayTask.reset();
        WXAPIFactory.reset();
        // waitpayAmount is passed as a double, and the result screen later shows it as ¥268.00.
        pay = Session.open(PayActivity.class, new Intent(app, PayActivity.class)
                .putExtra("id", "po1009").putExtra("waitpayAmount", 268.0).putExtra("createTime", "2026-12-14 16:20:00"));
    }

    @After
    public void stopBackend() {
        PayTask.reset();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void alipayLeftUnpaidStaysAndPaidShowsTheResult() {
        pay.findViewById(R.id.itemAlPay).performClick();
        // No answer is queued on PayTask for this first payment, so it reports a user cancel; the
        // screen only toasts and stays open.
        Looping.until(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("alipay", BackendServer.requests(TO_PAY).get(0).query("payWay"));
        assertEquals("po1009", BackendServer.requests(TO_PAY).get(0).query("orderId"));
        assertEquals("app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=PO20261214009&total_amount=268.00&sign_type=RSA2&sign=a8Qx",
                PayTask.lastOrderInfo());
        // A cancelled payment starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        // This answer is used only by the next pay call; with it, the second tap ends with the pay
        // screen finishing and the result screen opening.
        PayTask.answerNextPayWith("9000", "", "");
        pay.findViewById(R.id.itemAlPay).performClick();
        Looping.until(pay::isFinishing);
        PayResultActivity result = Session.follow(PayResultActivity.class);
        // The result screen fills its labels from getPayInfo for the order, so the test waits on
        // the label text rather than on the activity starting.
        Looping.until(() -> text(result, R.id.tvPayAmount).equals("您已成功支付：¥268.00"));
        assertEquals("订单号：PO20261214009", text(result, R.id.tvOrderCode));
        assertEquals("po1009", BackendServer.requests("/app/purchaseOrder/getPayInfo").get(0).query("id"));
    }

    @Test
    public void wechatGetsTheServersPrepayAndItsResultEventOpensTheResult() {
        pay.findViewById(R.id.itemWXPay).performClick();
        // The WeChat API receives a PayReq built from the toPay answer; the wait ends once one
        // request has been sent.
        Looping.until(() -> WXAPIFactory.sentRequests().size() == 1);
        PayReq request = (PayReq) WXAPIFactory.sentRequests().get(0);
        assertEquals("wx14175532699880ec46b7b3a0a8d7c70000", request.prepayId);
        assertEquals("wxpay", BackendServer.requests(TO_PAY).get(0).query("payWay"));

        // An event with code -2 produces a cancel toast and opens nothing.
        EventBus.getDefault().post(new PaySuccessEvent(-2, ""));
        assertEquals("您已取消支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        EventBus.getDefault().post(new PaySuccessEvent(0, ""));
        // The result activity is checked through its started intent and not followed, so it is
        // never created in this test.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("po1009", started.getStringExtra("orderId"));
    }
}
