/*
 * Drives OrderDetailActivity under Robolectric against a backend that records each request. Each
 * test opens the detail for order po1002 with an intent and waits until the goods list holds three
 * lines. It then either compares the labels with the server's answer, or follows a line's
 * return-shipment button into InputLogisticsInfoActivity and back to the reloaded detail. The
 * helpers text and lineButton read a label from the screen or from one list row; lineButton lets
 * pending work run first, so the row's view holder can be found.
 */
package com.pelrebex.sanguo.purchase_management.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.view.InputLogisticsInfoActivity;
import com.pelrebex.sanguo.purchase_management.order.view.OrderDetailActivity;
import com.pelrebex.sanguo.purchase_management.order.view.ServiceSelectActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Taps;

/** One purchase order: its figures and lines, and the return shipment of a line in after-sale. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    @Rule
    public LoggedIn loggedIn = new LoggedIn();

    private final Application app = RuntimeEnvironment.getApplication();
    private OrderDetailActivity detail;
    private RecyclerView lines;

    @Before
    public void openDetail() throws Exception {
        // The order id travels under the extra purchase_key_one, and the first test checks that it
        // arrives as the id query of getOrderDetail.
        detail = Session.open(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class).putExtra("purchase_key_one", "po1002"));
        lines = detail.findViewById(R.id.rvGoodsList);
        // The adapter can be absent until the detail answer is bound, so both conditions are
        // waited on before any test reads a row.
        Looping.until(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 3);
    }

    /**
     * Package-private and static so a TextView label can be read from any activity; the cast fails
     * if the view with this id is not a TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String lineButton(int row, int id) {
        // Taps.settle runs first so the row is laid out; without a view holder at this position,
        // the chain below throws a NullPointerException.
        Taps.settle();
        return ((TextView) lines.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theOrderAndItsLinesShowWhatTheServerHolds() {
        // Only the first recorded detail request is checked, so reloads made later in the test
        // don't change this assertion.
        assertEquals("po1002", BackendServer.requests("/app/purchaseOrder/getOrderDetail").get(0).query("id"));
        assertEquals("订单状态: 待收货", text(detail, R.id.tvOrderStatus));
        assertEquals("浙江省杭州市西湖区文三路259号", text(detail, R.id.tvReceiverAddress));
        assertEquals("订单号: PO20261213002", text(detail, R.id.tvOrderCode));
        assertEquals("¥516.00", text(detail, R.id.tvOrderPrice));
        assertEquals("支付宝支付", text(detail, R.id.tvPayType));
        assertEquals("请周末送货", text(detail, R.id.tvMark));
        assertEquals("查看物流", text(detail, R.id.btn_1));
        assertEquals("确认收货", text(detail, R.id.btn_2));
        // Rows 0 to 2 each show a different status label, one per after-sale state in the server's
        // answer.
        assertEquals("申请售后", lineButton(0, R.id.btnStatus));
        assertEquals("退货中", lineButton(1, R.id.btnStatus));
        assertEquals("退款中", lineButton(2, R.id.btnStatus));
    }

    @Test
    public void theReturnShipmentOfALineReachesTheServer() {
        // The current adapter is kept so that the reload after the return can be recognised by a
        // new adapter instance.
        RecyclerView.Adapter<?> before = lines.getAdapter();
        assertEquals("填写退货物流", lineButton(1, R.id.btnRepeat));
        Taps.child(lines, 1, R.id.btnRepeat);
        InputLogisticsInfoActivity input = Session.follow(InputLogisticsInfoActivity.class);

        // Submitting with both fields empty must stop at a toast; because get(0) below reads the
        // filled submit, that empty submit sent no request.
        input.findViewById(R.id.btnLogisticsCommit).performClick();
        assertEquals("请填写物流公司", ShadowToast.getTextOfLatestToast());

        ((EditText) input.findViewById(R.id.etLogisticsCompany)).setText("申通快递");
        ((EditText) input.findViewById(R.id.etLogisticsNumber)).setText("773012845569");
        input.findViewById(R.id.btnLogisticsCommit).performClick();
        Looping.until(input::isFinishing);
        RecordedRequest shipping = BackendServer.requests("/app/afterSale/editUserShipping").get(0);
        // The flowId is not typed on the input screen, so it must have come with the line whose
        // button opened it.
        assertEquals("f122", shipping.query("flowId"));
        assertEquals("申通快递", shipping.query("expressCompany"));
        assertEquals("773012845569", shipping.query("expressNumber"));
        // A second getOrderDetail request shows that the detail reloaded after the shipment was
        // filed.
        Looping.until(() -> BackendServer.requests("/app/purchaseOrder/getOrderDetail").size() >= 2);

        // Back on the reloaded detail, one tap on a line opens one screen.
        Looping.until(() -> lines.getAdapter() != before && lines.getAdapter().getItemCount() == 3);
        Taps.child(lines, 0, R.id.btnStatus);
        assertEquals(ServiceSelectActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes each intent it returns, so a null on the second call
        // proves that the single tap started exactly one activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
