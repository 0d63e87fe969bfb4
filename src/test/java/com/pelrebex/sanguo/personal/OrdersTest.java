/*
 * Drives the sales-order list reached from the personal centre and the gift-order list with its
 * detail and claim records, all against the recorded backend. Each list test first waits until
 * every tab has sent its request. It then checks the shared parameters and gathers the per-tab
 * status values into a set, because tabs may load in any order. Next it taps an order by its
 * visible number and checks the request and texts of the screen that follows. app, data and shown
 * come from LoggedInScreens.
 */
package com.pelrebex.sanguo.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.activity.GiftOrderActivity;
import com.pelrebex.sanguo.personal.activity.GiftOrderDetailActivity;
import com.pelrebex.sanguo.personal.activity.GiftOrderRecordActivity;
import com.pelrebex.sanguo.personal.activity.SaleOrderDetailActivity;
import com.pelrebex.sanguo.personal.activity.SaleOrdersActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Views;

/** Sales orders (from the personal centre) and gift orders with their detail and claim records. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends LoggedInScreens {
    /**
     * Sales orders take plain query parameters, shopId, pageNum and status; gift orders put theirs
     * into a modelJson JSON value.
     */
    private static final String SALES = "/app/trade/order/list";
    private static final String GIFTS = "/app/trade/order/getGiftOrderList";

    @Test
    public void salesOrdersListByTabAndOpenTheirDetail() {
        // The sales list is reached by tapping its hub entry by label, so this also checks that
        // the entry is wired to the list screen.
        PersonalActivity personal = Session.open(PersonalActivity.class, new Intent(app, PersonalActivity.class));
        Views.tap(personal.findViewById(R.id.rvList), "销售订单");
        SaleOrdersActivity orders = Session.follow(SaleOrdersActivity.class);

        // Five requests means one per tab. The wait also needs the order row to be shown before it
        // is tapped.
        Looping.until(() -> BackendServer.requests(SALES).size() == 5 && shown(orders).contains("订单号：SO20240412001"));
        List<String> statuses = new ArrayList<>();
        for (RecordedRequest request : BackendServer.requests(SALES)) {
            assertEquals(Session.SHOP_ID, request.query("shopId"));
            assertEquals("1", request.query("pageNum"));
            statuses.add(request.query("status"));
        }
        // A null status counts as one of the five, so one tab's request carries no status value at
        // all.
        assertEquals(new HashSet<>(Arrays.asList(null, "pay", "ship", "receive", "refund")), new HashSet<>(statuses));

        Views.tap(orders.getWindow().getDecorView(), "订单号：SO20240412001");
        SaleOrderDetailActivity detail = Session.follow(SaleOrderDetailActivity.class);
        Looping.until(() -> shown(detail).contains("订单状态:待发货"));
        RecordedRequest asked = BackendServer.requests("/app/trade/order/detail").get(0);
        // The detail is requested by the internal order id, not by the order number shown in the
        // row.
        assertEquals("so-5201", asked.query("orderId"));
        assertEquals(Session.TOKEN, asked.header("token"));
        // These texts cover the order number, recipient, address, item, price, payment method and
        // the two order notes.
        assertTrue(shown(detail).containsAll(Arrays.asList("订单号: SO20240412001", "陈静", "浙江省杭州市西湖区文三路 90 号",
                "安溪铁观音 250g", "¥368.00", "微信支付", "请周末送达", "不要发票")));
    }

    @Test
    public void giftOrdersListByClaimStateAndOpenTheirDetail() throws Exception {
        GiftOrderActivity gifts = Session.open(GiftOrderActivity.class, new Intent(app, GiftOrderActivity.class));

        // Four requests, one per claim-state tab, each sending the token header rather than a shop
        // id.
        Looping.until(() -> BackendServer.requests(GIFTS).size() == 4 && shown(gifts).contains("订单号：GO20240402003"));
        List<String> statuses = new ArrayList<>();
        for (RecordedRequest request : BackendServer.requests(GIFTS)) {
            assertEquals(Session.TOKEN, request.header("token"));
            JSONObject model = new JSONObject(request.query("modelJson"));
            assertEquals("get", model.getString("giftType"));
            // pageNum is read as a JSON number here, while the sales list sends it as the query
            // text "1".
            assertEquals(1, model.getInt("pageNum"));
            statuses.add(model.getString("status"));
        }
        // The empty string is the status of the unfiltered tab, unlike the missing status in the
        // sales list.
        assertEquals(new HashSet<>(Arrays.asList("", "sharing", "isgetted", "done")), new HashSet<>(statuses));

        Views.tap(gifts.getWindow().getDecorView(), "订单号：GO20240402003");
        GiftOrderDetailActivity detail = Session.follow(GiftOrderDetailActivity.class);
        Looping.until(() -> shown(detail).contains("买家：吴芳"));
        // The gift detail is also requested by internal id, the same id the claim records screen
        // uses below.
        assertEquals("go-7101", BackendServer.requests("/app/trade/order/getGiftOrderDetail").get(0).query("orderId"));
        // The detail's status code "isgetted" is shown as its name.
        assertTrue(shown(detail).containsAll(Arrays.asList("已领取", "订单号：GO20240402003", "安溪铁观音 250g")));
    }

    @Test
    public void aClaimedGiftOrderShowsItsClaimRecords() {
        GiftOrderActivity gifts = Session.open(GiftOrderActivity.class, new Intent(app, GiftOrderActivity.class));
        // The claim-records link is only shown on a claimed gift order, so the wait is for the
        // link itself.
        Looping.until(() -> shown(gifts).contains("领取记录"));

        Views.tap(gifts.getWindow().getDecorView(), "领取记录");
        GiftOrderRecordActivity records = Session.follow(GiftOrderRecordActivity.class);
        Looping.until(() -> shown(records).contains("待领取"));
        // The records are requested for the claimed order's internal id.
        assertEquals("go-7101", BackendServer.requests("/app/trade/order/giftOrderGetRecord").get(0).query("orderId"));
        // The records show a pending and a claimed entry for the same item, each with a quantity
        // of one.
        assertTrue(shown(records).containsAll(Arrays.asList("已领取", "安溪铁观音 250g", "x1")));
    }

    @Test
    public void noGiftOrdersShowsThePlaceholder() throws Exception {
        // An empty data array is answered, so no rows can be built.
        Backend.answering(data.getRoot(), GIFTS, "{\"success\": true, \"data\": []}");
        GiftOrderActivity gifts = Session.open(GiftOrderActivity.class, new Intent(app, GiftOrderActivity.class));

        // Both the placeholder text and the visibility of layout_default must hold before the test
        // continues.
        Looping.until(() -> shown(gifts).contains("您还没有订单记录哦~")
                && gifts.findViewById(R.id.layout_default).getVisibility() == View.VISIBLE);
        // Views.withText returns null here because with no rows there is no claim-records link to
        // find.
        assertNull(Views.withText(gifts.getWindow().getDecorView(), "领取记录"));
    }
}
