/*
 * Exercises order confirmation. Most tests reach it through checkOut, so the screen gets its lines
 * from the cart as it does in the app; the presell test opens it directly with a cart line and a
 * GoodSkuVo extra. A preview is requested only once an address is known, and each change of
 * courier or address sends a new one. Tests therefore count PREVIEW requests to know which answer
 * they are checking. Results from the courier and address pickers are passed back by hand with
 * receiveResult, and committing creates a normal or presell order before moving on to PayActivity.
 */
package com.pelrebex.sanguo.purchase_management.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.activity.DiaSelectKdActivity;
import com.pelrebex.sanguo.purchase_management.order.view.CartActivity;
import com.pelrebex.sanguo.purchase_management.order.view.OrderCommitActivity;
import com.pelrebex.sanguo.purchase_management.order.view.PayActivity;
import com.pelrebex.sanguo.purchase_management.order.view.address.ManageAddressActivity;
import com.pelrebex.sanguo.purchase_management.product.model.GoodSkuVo;
import com.briraria.android.frameworkbase.utils.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Taps;

/** Order confirmation from the cart: preview, express, invoice, delivery address, creating the order. */
@RunWith(RobolectricTestRunner.class)
public class OrderCommitActivityTest {
    @Rule
    public LoggedIn loggedIn = new LoggedIn();

    private static final String PREVIEW = "/app/purchaseOrder/preview";

    /**
     * A fresh folder for each test, used by Backend.answering to hold replaced answers.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The cart's first line (2 boxes) checked out. */
    private OrderCommitActivity checkOut() {
        CartActivity cart = Session.open(CartActivity.class, new Intent(app, CartActivity.class));
        RecyclerView list = cart.findViewById(R.id.rvList);
        Looping.until(() -> list.getAdapter().getItemCount() == 2);
        Taps.child(list, 0, R.id.cb);
        cart.findViewById(R.id.btn).performClick();
        return Session.follow(OrderCommitActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Parses modelJson of a request that is already recorded, so callers wait for the request
     * first.
     */
    private static JSONObject model(RecordedRequest request) throws Exception {
        return new JSONObject(request.query("modelJson"));
    }

    @Test
    public void previewExpressChoiceAndCommitGoOnToPay() throws Exception {
        OrderCommitActivity commit = checkOut();
        // The courier name appears once the first preview is answered.
        Looping.until(() -> text(commit, R.id.tvDelivery).equals("顺丰速运"));
        assertEquals("王晓梅", text(commit, R.id.tvCustomerName));
        // The phone number is expected to be masked, with four middle digits hidden.
        assertEquals("139****2846", text(commit, R.id.tvInformPhone));
        assertEquals("实付款:¥268.00", text(commit, R.id.tvPayAmount));
        RecyclerView lines = commit.findViewById(R.id.rvProductList);
        Taps.settle();
        // Only the one checked cart line reaches the order.
        assertEquals(1, lines.getChildCount());
        assertEquals("西湖龙井 明前特级", ((TextView) lines.getChildAt(0).findViewById(R.id.tvProductName)).getText().toString());
        JSONObject preview = model(BackendServer.requests(PREVIEW).get(0));
        // The preview is asked for with the default address's province and the line's SKU.
        assertEquals("浙江省", preview.getString("province"));
        assertEquals("s501", preview.getJSONArray("orderListVos").getJSONObject(0).getString("purGoodsSkuId"));

        commit.findViewById(R.id.itemDelivery).performClick();
        DiaSelectKdActivity express = Session.follow(DiaSelectKdActivity.class);
        Intent choose = express.getIntent();
        GridView grid = express.findViewById(R.id.grid_);
        // performItemClick with a null view picks grid position 1 through the grid's listener;
        // btnOk then finishes with that courier in the result intent.
        grid.performItemClick(null, 1, 1);
        express.findViewById(R.id.btnOk).performClick();
        // The picker's result is passed back by hand, using the intent that started the picker.
        shadowOf(commit).receiveResult(choose, Activity.RESULT_OK, shadowOf(express).getResultIntent());
        // Choosing a courier sends a second preview carrying its expressId.
        Looping.until(() -> BackendServer.requests(PREVIEW).size() == 2);
        assertEquals("k02", model(BackendServer.requests(PREVIEW).get(1)).getString("expressId"));
        assertEquals("中通快递", text(commit, R.id.tvDelivery));

        ((EditText) commit.findViewById(R.id.editMark)).setText("请周末送货");
        commit.findViewById(R.id.btnCommit).performClick();
        Looping.until(() -> BackendServer.requests("/app/purchaseOrder/createNormalOrder").size() == 1);
        RecordedRequest create = BackendServer.requests("/app/purchaseOrder/createNormalOrder").get(0);
        JSONObject order = model(create);
        assertEquals("王晓梅", order.getString("receiver"));
        assertEquals("中通快递", order.getString("expressCompany"));
        assertEquals("请周末送货", order.getString("buyerRemark"));
        // needInvoice is false because the invoice choice is still 不要发票.
        assertFalse(order.getBoolean("needInvoice"));
        assertEquals("c101", create.query("cartIds"));
        Looping.until(commit::isFinishing);
        PayActivity pay = Session.follow(PayActivity.class);
        // po1009 is the order id answered by createNormalOrder and handed to payment as the id
        // extra.
        assertEquals("po1009", pay.getIntent().getStringExtra("id"));
        assertEquals("¥268.00", text(pay, R.id.tvPayAmount));
    }

    @Test
    public void chosenAddressAndInvoiceReachTheServer() throws Exception {
        OrderCommitActivity commit = checkOut();
        // Waiting for both the invoice text and the first preview keeps the later preview count
        // unambiguous.
        Looping.until(() -> text(commit, R.id.tvInvoiceInfo).equals("不要发票") && BackendServer.requests(PREVIEW).size() == 1);

        commit.findViewById(R.id.itemInvoiceInfo).performClick();
        Dialog invoice = ShadowDialog.getLatestDialog();
        // A paper invoice for a person shows 纸质发票(个人) and is saved at once with the name 个人.
        invoice.findViewById(R.id.tvPaperInvoice).performClick();
        ((RadioButton) invoice.findViewById(R.id.rbInvoiceTypePerson)).setChecked(true);
        invoice.findViewById(R.id.btnOk).performClick();
        assertEquals("纸质发票(个人)", text(commit, R.id.tvInvoiceInfo));
        Looping.until(() -> BackendServer.requests("/app/purchaseOrder/saveInvoice").size() == 1);
        assertEquals("个人", model(BackendServer.requests("/app/purchaseOrder/saveInvoice").get(0)).getString("name"));

        commit.findViewById(R.id.itemAddress).performClick();
        ManageAddressActivity addresses = Session.follow(ManageAddressActivity.class);
        Intent choose = addresses.getIntent();
        RecyclerView list = addresses.findViewById(R.id.recyclerAddressList);
        Looping.until(() -> list.getAdapter().getItemCount() == 2);
        // tv_setDefault on row 1 chooses that address, makes it the default, and finishes the list
        // with it as the result.
        Taps.child(list, 1, R.id.tv_setDefault);
        assertTrue(addresses.isFinishing());
        shadowOf(commit).receiveResult(choose, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        // At least two previews are accepted. The assertion below reads the second, the first one
        // made after the new address arrived.
        Looping.until(() -> BackendServer.requests(PREVIEW).size() >= 2
                && BackendServer.requests("/app/mobile/addr/updateDefault").size() == 1);
        assertEquals("江苏省", model(BackendServer.requests(PREVIEW).get(1)).getString("province"));
        assertEquals("a302", BackendServer.requests("/app/mobile/addr/updateDefault").get(0).query("id"));
    }

    @Test
    public void withoutAnAddressNoOrderIsCreated() throws Exception {
        // A null default address leaves the screen without an address, so itemNoAddress is shown.
        Backend.answering(data.getRoot(), "/app/mobile/addr/default", "{\"success\": true, \"msg\": \"\", \"data\": null}");
        OrderCommitActivity commit = checkOut();
        Looping.until(() -> commit.findViewById(R.id.itemNoAddress).isShown());

        commit.findViewById(R.id.btnCommit).performClick();

        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.requests("/app/purchaseOrder/createNormalOrder").isEmpty());
        // Without an address not even a preview is requested.
        assertEquals(0, BackendServer.requests(PREVIEW).size());
    }

    @Test
    public void previewWithoutCouriersStillShowsTheAmount() throws Exception {
        // Starts from the default preview answer and empties only its courier list, keeping the
        // amounts.
        JSONObject preview = new JSONObject(Backend.answerOf(PREVIEW));
        preview.getJSONObject("data").getJSONObject("freightResult").put("servicerList", new JSONArray());
        Backend.answering(data.getRoot(), PREVIEW, preview.toString());
        OrderCommitActivity commit = checkOut();
        Looping.until(() -> text(commit, R.id.tvPayAmount).equals("实付款:¥268.00"));
        // With no courier, the delivery field reads 暂无 while the amount is still shown.
        assertEquals("暂无", text(commit, R.id.tvDelivery));
    }

    @Test
    public void presellWithADepositAsksFirstThenCreatesAPresellOrder() throws Exception {
        // A presell SKU with a deposit of 50.00 and a balance of 84.00, which together make the
        // line price of 134.00.
        GoodSkuVo sku = JsonUtil.getBean("{\"id\": \"s501\", \"promotionalInfo\": {\"bestActivity\": {\"activityName\": \"预售\","
                + " \"presellType\": \"second\", \"firstAmount\": 50.0, \"remainingAmount\": 84.0, \"paymentStart\": 1893456000000}}}", GoodSkuVo.class);
        // One cart line of two units of s501, passed as the same JSON array string the cart sends.
        String line = "[{\"id\": \"c101\", \"goodsCount\": 2, \"isValid\": true, \"good\": {\"skuId\": \"s501\", \"price\": 134.0}}]";
        OrderCommitActivity commit = Session.open(OrderCommitActivity.class, new Intent(app, OrderCommitActivity.class)
                .putExtra("data", line).putExtra("goodSkuVo", sku));
        Looping.until(() -> text(commit, R.id.tvDelivery).equals("顺丰速运"));
        // The GoodSkuVo extra makes the preview ask for orderType presell.
        assertEquals("presell", model(BackendServer.requests(PREVIEW).get(0)).getString("orderType"));
        // The deposit shown is 2 × 50.00 = 100.00.
        assertEquals("定金:¥100.00", text(commit, R.id.tvEarNest));

        commit.findViewById(R.id.btnCommit).performClick();
        // A presell commit asks for confirmation first, and nothing is created until the positive
        // button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();

        Looping.until(commit::isFinishing);
        assertEquals(1, BackendServer.requests("/app/purchaseOrder/createPresellOrder").size());
        PayActivity pay = Session.follow(PayActivity.class);
        // Payment opens for the deposit only, 100.00, not the full price.
        assertEquals("¥100.00", text(pay, R.id.tvPayAmount));
        List<RecordedRequest> normal = BackendServer.requests("/app/purchaseOrder/createNormalOrder");
        assertTrue(normal.isEmpty());
    }
}
