/*
 * Drives OrderListActivity against a recording backend; its ViewPager holds one fragment per
 * status tab, and every tab asks the same list path with its own status. Setup takes the
 * all-orders tab's RecyclerView and SwipeRefreshLayout and waits for at least six orders.
 * allListRequests separates that tab's requests by their empty status. confirmed chains a row
 * button, the dialog's positive button and two waits: one for the action's request, one for the
 * list reload that follows. The tests cover the tab requests, opening a detail, cancel, receipt,
 * delete and buy-again, the after-sale guard on receipt, and retrying a page that could not be
 * read.
 */
package com.pelrebex.sanguo.purchase_management.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.view.OrderDetailActivity;
import com.pelrebex.sanguo.purchase_management.order.view.OrderListActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Taps;
import testsupport.Views;

/** Purchase orders: the status tabs, the order actions and opening an order. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {
    @Rule
    public LoggedIn loggedIn = new LoggedIn();

    /**
     * Each call to Backend.answering that replaces the list answer takes a fresh folder from here.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * All five tabs send their list requests to this one path; only the status inside modelJson
     * tells them apart.
     */
    private static final String LIST = "/app/purchaseOrder/getOrderList";

    private final Application app = RuntimeEnvironment.getApplication();
    private OrderListActivity orders;
    private RecyclerView all;
    private SwipeRefreshLayout allSwipe;

    @Before
    public void openOrders() throws Exception {
        orders = Session.open(OrderListActivity.class, new Intent(app, OrderListActivity.class));
        ViewPager pager = orders.findViewById(R.id.viewPager_order_list);
        // getItem(0) is the all-orders fragment; requireView throws if that fragment's view has
        // not been created yet.
        View allTab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).requireView();
        all = allTab.findViewById(R.id.recyclerOrders);
        allSwipe = allTab.findViewById(R.id.swipeLayout);
        // At least six rows are needed because the tests tap rows up to index 5.
        Looping.until(() -> all.getAdapter().getItemCount() >= 6);
    }

    private static String status(RecordedRequest request) {
        try {
            // A missing or malformed status becomes an AssertionError, so callers in lambdas and
            // streams need not handle the checked JSONException.
            return new JSONObject(request.query("modelJson")).getString("status");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The list requests of the all-orders tab, in the order sent. */
    private static List<RecordedRequest> allListRequests() {
        // The all-orders tab sends an empty status, so this filter leaves out the other four tabs'
        // requests.
        return BackendServer.requests(LIST).stream().filter(request -> status(request).isEmpty()).collect(Collectors.toList());
    }

    /**
     * Taps an order's button, then the dialog's confirm, and waits for the request and for the
     * list that the answer reloads.
     */
    private RecordedRequest confirmed(int row, int button, String path) {
        // The count taken before the tap lets the later wait detect the reload that follows the
        // answer, and not list requests made earlier.
        int lists = allListRequests().size();
        Taps.child(all, row, button);
        // Clicks the positive button of the newest dialog, the confirmation that the row button
        // opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // Each action path is expected once per test, so a size of 1 marks this action's request;
        // a second confirmed on the same path would never meet this condition.
        Looping.until(() -> BackendServer.requests(path).size() == 1);
        // The swipe must also have stopped refreshing, so the next tap lands on the reloaded rows
        // rather than the old ones.
        Looping.until(() -> allListRequests().size() > lists && !allSwipe.isRefreshing());
        return BackendServer.requests(path).get(0);
    }

    @Test
    public void tabsAskForTheirStatusAndAnOrderOpensItsDetail() {
        TabLayout tabs = orders.findViewById(R.id.tabLayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("待评价", tabs.getTabAt(4).getText().toString());
        // Each of the five tabs sends one list request, giving five in all.
        Looping.until(() -> BackendServer.requests(LIST).size() == 5);
        List<String> statuses = new ArrayList<>();
        for (RecordedRequest request : BackendServer.requests(LIST)) {
            statuses.add(status(request));
        }
        // containsAll is used rather than equality because the tabs' requests can arrive in any
        // order; the empty status is the all-orders tab.
        assertTrue(statuses.containsAll(java.util.Arrays.asList("", "pay", "ship", "receive", "evaluate")));
        TextView code = all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvOrderCode);
        assertEquals("订单编号 :PO20261213001", code.getText().toString());

        // Row 1 holds po1002, whose id must reach the detail under the purchase_key_one extra.
        Taps.row(all, 1);
        OrderDetailActivity detail = Session.follow(OrderDetailActivity.class);
        assertEquals("po1002", detail.getIntent().getStringExtra("purchase_key_one"));
    }

    @Test
    public void orderActionsReachTheServer() throws Exception {
        // The meaning of btn_1 and btn_2 depends on each order's status: btn_1 cancels po1001 on
        // row 0 and deletes po1003 on row 2.
        RecordedRequest cancel = confirmed(0, R.id.btn_1, "/app/purchaseOrder/cancelOrder");
        assertEquals("po1001", cancel.query("orderId"));
        assertEquals("normal", cancel.query("orderType"));
        Looping.until(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("po1006", confirmed(5, R.id.btn_2, "/app/purchaseOrder/confirmReceipt").query("orderId"));
        assertEquals("po1003", confirmed(2, R.id.btn_1, "/app/purchaseOrder/deleteOrder").query("orderId"));

        // Buy-again on row 4 needs no confirmation click here; it posts addToCart for goods s507
        // with a count of 1.
        Taps.child(all, 4, R.id.btn_2);
        Looping.until(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject again = new JSONObject(BackendServer.requests("/app/cart/addToCart").get(0).query("queryJson"));
        assertEquals("s507", again.getString("goodsId"));
        assertEquals(1, again.getInt("goodsCount"));
    }

    @Test
    public void receiptWaitsWhileALineIsInAfterSale() {
        // Row 1 is po1002, which has a line in after-sale, so its receipt button shows an
        // information dialog and sends no confirmReceipt request.
        Taps.child(all, 1, R.id.btn_2);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("该订单有商品处于售后中,\n还不能确认收货。", ((TextView) dialog.findViewById(R.id.tvDialogContent)).getText().toString());
        assertTrue(BackendServer.requests("/app/purchaseOrder/confirmReceipt").isEmpty());
    }

    @Test
    public void aLaterPageThatCannotBeReadIsAskedForOnceThenAgainFromTheFailedRow() throws Exception {
        // The normal list answer is kept here so it can be restored before the retry.
        String orders = Backend.answerOf(LIST);
        // An answer that reports success but carries no list makes the next page unreadable.
        Backend.answering(data.newFolder(), LIST, "{\"success\": true}");
        int asked = allListRequests().size();
        // Scrolling to the last row makes the list ask for the next page.
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        Looping.until(() -> {
            Taps.settle();
            return Views.withText(all, "加载失败，点击重试") != null;
        });
        // Letting one more second pass before counting proves that the failed page was requested
        // only once and not retried on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(asked + 1, allListRequests().size());

        // With the normal answer restored, tapping the failure row must ask again.
        Backend.answering(data.newFolder(), LIST, orders);
        Views.tap(all, "加载失败，点击重试");
        Looping.until(() -> {
            Taps.settle();
            return allListRequests().size() >= asked + 2;
        });
        List<RecordedRequest> sent = allListRequests();
        // The retry repeats the failed request's modelJson, so the same page is asked for again
        // instead of the one after it.
        assertEquals(sent.get(asked).query("modelJson"), sent.get(asked + 1).query("modelJson"));
    }
}
