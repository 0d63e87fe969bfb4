/*
 * Checks the cart screen. Every test begins in openCart with the cart list loaded to its two
 * lines, then taps checkboxes, the plus button, edit mode or checkout. The total is read from
 * tvTotalAmount as a two-line string. Requests are looked up by path to check their modelJson,
 * query parameters and token header. Checkout is verified through the intent it starts, taken from
 * the application shadow, rather than by opening OrderCommitActivity.
 */
package com.pelrebex.sanguo.purchase_management.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.view.CartActivity;
import com.pelrebex.sanguo.purchase_management.order.view.OrderCommitActivity;

import org.json.JSONArray;
import org.json.JSONObject;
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

/** The cart: counts and totals, deleting lines, going on to the order. */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {
    @Rule
    public LoggedIn loggedIn = new LoggedIn();

    private final Application app = RuntimeEnvironment.getApplication();
    private CartActivity cart;
    private RecyclerView list;

    @Before
    public void openCart() throws Exception {
        cart = Session.open(CartActivity.class, new Intent(app, CartActivity.class));
        list = cart.findViewById(R.id.rvList);
        // Waiting for both lines means rows 0 and 1 exist before any test taps them.
        Looping.until(() -> list.getAdapter().getItemCount() == 2);
    }

    private String total() {
        return ((TextView) cart.findViewById(R.id.tvTotalAmount)).getText().toString();
    }

    @Test
    public void countsChangeTheTotalAndCheckoutTakesTheChosenLines() throws Exception {
        Taps.child(list, 0, R.id.cb);
        assertEquals("总计:\n¥256.00", total());

        Taps.child(list, 0, R.id.ivPlus);
        // One tap on plus makes three boxes, 3 × 128.00 = 384.00. The total is waited for rather
        // than read at once, since it follows the change request.
        Looping.until(() -> total().equals("总计:\n¥384.00"));
        RecordedRequest plus = BackendServer.requests("/app/cart/changeGoodNum").get(0);
        JSONObject change = new JSONObject(plus.query("modelJson"));
        assertEquals("s501", change.getString("skuId"));
        assertEquals(2, change.getInt("nowNum"));
        assertEquals("add", change.getString("operation"));
        // The request must carry the session token in its token header.
        assertEquals(Session.TOKEN, plus.header("token"));

        // Checkout starts OrderCommitActivity with only the checked line in the data extra, now
        // counting 3, and fromCartAct set to true.
        cart.findViewById(R.id.btn).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderCommitActivity.class.getName(), started.getComponent().getClassName());
        JSONArray lines = new JSONArray(started.getStringExtra("data"));
        assertEquals(1, lines.length());
        assertEquals("c101", lines.getJSONObject(0).getString("id"));
        assertEquals(3, lines.getJSONObject(0).getInt("goodsCount"));
        assertTrue(started.getBooleanExtra("fromCartAct", false));
    }

    @Test
    public void looseTeaIsPricedByTheTierOfItsCount() {
        cart.findViewById(R.id.checkAll).performClick();

        // 2 × 128.00, and 5 jin of loose tea at the 1–9 tier's 60.00
        assertEquals("总计:\n¥556.00", total());
        // The checkout button counts chosen lines, not boxes, so two lines show 2.
        assertEquals("去结算(2)", ((TextView) cart.findViewById(R.id.btn)).getText().toString());
    }

    @Test
    public void editModeDeletesTheChosenLines() {
        // The toolbar's first right-hand button switches to edit mode, where the bottom button
        // deletes the checked lines instead of checking out.
        cart.getCustomToolbar().getRightButtonContainer().getChildAt(0).performClick();
        Taps.child(list, 1, R.id.cb);
        cart.findViewById(R.id.btn).performClick();

        // A second getCartList request shows the cart reloaded after the delete, so by then the
        // delete request is recorded.
        Looping.until(() -> BackendServer.requests("/app/cart/getCartList").size() == 2);
        RecordedRequest delete = BackendServer.requests("/app/cart/delFromCart").get(0);
        // The checked line's id c102 is sent as idList, with the shop id as userId.
        assertEquals("c102", delete.query("idList"));
        assertEquals(Session.SHOP_ID, delete.query("userId"));
        assertEquals("移除商品成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkoutWithNothingChosenStays() {
        // With no line checked, checkout only toasts and starts no activity.
        cart.findViewById(R.id.btn).performClick();

        assertEquals("您还未选择需要下单的商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
