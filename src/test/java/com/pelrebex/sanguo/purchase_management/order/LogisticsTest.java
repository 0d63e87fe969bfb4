/*
 * Follows parcel tracking from two entry points: the logistics button on a purchase order's
 * detail, and the sale-order helper in ExpressUtil. For the purchase order, express info is
 * fetched by order number. One tracking request then carries all carrier codes and numbers,
 * comma-joined in matching order, and the list shows the parcels from adapter position 1 on.
 * Opening a parcel makes a second tracking request for that carrier alone. A sale order with one
 * parcel goes straight to the parcel detail; each step waits for its request or text first.
 */
package com.pelrebex.sanguo.purchase_management.order;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.view.OrderDetailActivity;
import com.pelrebex.sanguo.purchase_management.order.view.logistics.LogisticsInfoActivity;
import com.pelrebex.sanguo.purchase_management.order.view.logistics.LogisticsListActivity;
import com.pelrebex.sanguo.purchase_management.utils.ExpressUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Taps;

/** Tracking parcels: a purchase order sent in two parcels, and a sale order sent in one. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsTest {
    @Rule
    public LoggedIn loggedIn = new LoggedIn();

    /**
     * Tracking requests from both flows go to this path and are told apart by their position in
     * the recorded list.
     */
    private static final String TRACKING = "/app/express/order/expressInfo";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Settles layout first, since findViewHolderForAdapterPosition returns null for rows that are
     * not laid out yet.
     */
    private static String rowText(RecyclerView list, int adapterPosition, int id) {
        Taps.settle();
        return ((TextView) list.findViewHolderForAdapterPosition(adapterPosition).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aPurchaseOrdersParcelsListThenOneOpens() {
        OrderDetailActivity detail = Session.open(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("purchase_key_one", "po1002"));
        // The detail's btn_1 reads 查看物流 once the order has loaded.
        Looping.until(() -> OrderDetailActivityTest.text(detail, R.id.btn_1).equals("查看物流"));
        detail.findViewById(R.id.btn_1).performClick();
        Looping.until(() -> BackendServer.requests("/app/purchaseOrder/getOrderExpressInfo").size() == 1);
        assertEquals("PO20261213002", BackendServer.requests("/app/purchaseOrder/getOrderExpressInfo").get(0).query("orderNo"));

        // The parcel list starts only after the express info answers, so the test waits for a
        // started intent before following it.
        Looping.until(() -> org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null);
        LogisticsListActivity parcels = Session.follow(LogisticsListActivity.class);
        RecyclerView list = parcels.findViewById(R.id.logisticsRecycler);
        Looping.until(() -> BackendServer.requests(TRACKING).size() == 1);
        RecordedRequest query = BackendServer.requests(TRACKING).get(0);
        // Codes and numbers are joined in the same order, so the nth code pairs with the nth
        // number.
        assertEquals("shunfeng,yuantong", query.form("expressCode"));
        assertEquals("SF1402857396,YT7788123456", query.form("num"));
        // Rows 1 and 2 are the two parcels in request order, so row 2 is the second number.
        Looping.until(() -> rowText(list, 1, R.id.logistics_item_tv_status).equals("正在派送"));
        assertEquals("已签收", rowText(list, 2, R.id.logistics_item_tv_status));
        assertEquals("YT7788123456", rowText(list, 2, R.id.logistics_item_tv_code));

        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.logistics_item_layout).performClick();
        LogisticsInfoActivity parcel = Session.follow(LogisticsInfoActivity.class);
        Looping.until(() -> OrderDetailActivityTest.text(parcel, R.id.tvLogisticsState).equals("物流状态: 已签收"));
        // Opening the second parcel sends a second tracking request with only its own carrier
        // code.
        assertEquals("yuantong", BackendServer.requests(TRACKING).get(1).form("expressCode"));
        assertEquals(1, ((RecyclerView) parcel.findViewById(R.id.rvLogistics)).getAdapter().getItemCount());
    }

    @Test
    public void aSaleOrderInOneParcelOpensItsTrackingAtOnce() {
        // Starts the sale-order flow with a trade order number, an id, one tracking number and the
        // carrier's display name, leaving the last two arguments empty.
        ExpressUtil.Companion.startSaleExpress(app, "T20261213001", "t2001", "ZT75312468909", "中通快递", "", "");
        Looping.until(() -> org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null);
        // The sale order's express info is asked for with the order number as indentName.
        assertEquals("T20261213001", BackendServer.requests("/app/trade/order/getTradeOrderExpressInfo").get(0).query("indentName"));

        LogisticsInfoActivity parcel = Session.follow(LogisticsInfoActivity.class);
        Looping.until(() -> OrderDetailActivityTest.text(parcel, R.id.tvLogisticsState).equals("物流状态: 已经揽件"));
        assertEquals("承运公司: 中通快递", OrderDetailActivityTest.text(parcel, R.id.tvLogisticsCompany));
        // The display name passed in is turned into the carrier code sent as expressCode.
        assertEquals("zhongtong", BackendServer.requests(TRACKING).get(0).form("expressCode"));
    }
}
