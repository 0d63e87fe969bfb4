/*
 * Drives the after-sale screens end to end under Robolectric. Each test checks what a screen shows
 * and which modelJson, query or form fields each backend request carries. Most tests start from
 * the detail of order po1002, which detailLines loads to three goods lines. Tapping a line's
 * status button then leads to service selection, the application form or the status screen.
 * Requests are read back from BackendServer by path, so each assertion on a request first loops
 * the main looper until the request is recorded; chooseReason and model both work this way.
 */
package com.pelrebex.sanguo.purchase_management.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.view.AfterMarketActivity;
import com.pelrebex.sanguo.purchase_management.order.view.AfterSaleReasonFragment;
import com.pelrebex.sanguo.purchase_management.order.view.AfterSaleStatusActivity;
import com.pelrebex.sanguo.purchase_management.order.view.OrderDetailActivity;
import com.pelrebex.sanguo.purchase_management.order.view.OrderListActivity;
import com.pelrebex.sanguo.purchase_management.order.view.OrderRefundActivity;
import com.pelrebex.sanguo.purchase_management.order.view.OrderReturnActivity;
import com.pelrebex.sanguo.purchase_management.order.view.ReturnAddressActivity;
import com.pelrebex.sanguo.purchase_management.order.view.ServiceSelectActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Taps;
import testsupport.Views;

/** After-sale: applying for a line or a whole order, following and withdrawing an application, the older forms. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {
    @Rule
    public LoggedIn loggedIn = new LoggedIn();

    /**
     * A fresh folder for each test, handed to Backend.answering when a test replaces a canned
     * reply with its own JSON.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads a view's current text. It throws ClassCastException if the id names a view that is not
     * a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the detail of po1002 and waits until its goods list has an adapter holding exactly
     * three lines, so callers can tap rows 0 to 2 without racing the load.
     */
    private RecyclerView detailLines() {
        OrderDetailActivity detail = Session.open(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("purchase_key_one", "po1002"));
        RecyclerView lines = detail.findViewById(R.id.rvGoodsList);
        // The adapter is checked for null before its count because the list may still be unset
        // when the loop first runs.
        Looping.until(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 3);
        return lines;
    }

    /**
     * Waits until exactly one request to the path is recorded, then parses its modelJson query
     * parameter. If two requests are already recorded, the condition can no longer hold.
     */
    private static JSONObject model(String path) throws Exception {
        Looping.until(() -> BackendServer.requests(path).size() == 1);
        return new JSONObject(BackendServer.requests(path).get(0).query("modelJson"));
    }

    /** Picks the reason at this row in the reason sheet. */
    private static void chooseReason(AfterMarketActivity apply, int row) {
        // The click is repeated inside the loop until the sheet tagged 退款原因 is attached. Idling
        // the main looper on each pass lets a pending fragment transaction commit before the tag
        // lookup.
        Looping.until(() -> {
            apply.findViewById(R.id.itemReason).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return apply.getSupportFragmentManager().findFragmentByTag("退款原因") != null;
        });
        AfterSaleReasonFragment sheet = (AfterSaleReasonFragment) apply.getSupportFragmentManager().findFragmentByTag("退款原因");
        // The row is an adapter position in the sheet's list; these tests show row 0 as 质量问题, row
        // 1 as another reason and row 2 as 不想要了.
        Taps.row(sheet.requireView().findViewById(R.id.rlReason), row);
    }

    @Test
    public void aLineIsRefundedWithTheReasonChosen() throws Exception {
        // Row 0 is the first goods line of po1002, and its status button leads to service
        // selection.
        Taps.child(detailLines(), 0, R.id.btnStatus);
        ServiceSelectActivity select = Session.follow(ServiceSelectActivity.class);
        // itemReturn opens a form whose service type reads 仅退款, and the request it sends carries
        // asType refund.
        select.findViewById(R.id.itemReturn).performClick();
        AfterMarketActivity apply = Session.follow(AfterMarketActivity.class);
        // Waiting on the ceiling text means the form's amount has loaded; 98.00 is also the amount
        // sent when nothing is typed.
        Looping.until(() -> text(apply, R.id.tvMoneyNumber).equals("最多可退¥98.00"));
        assertEquals("仅退款", text(apply, R.id.tvServiceType));

        // Committing before a reason is chosen only raises a toast and sends nothing, which is why
        // model() can later wait for exactly one request.
        apply.findViewById(R.id.btnCommit).performClick();
        assertEquals("您还未选择售后理由", ShadowToast.getTextOfLatestToast());

        chooseReason(apply, 0);
        assertEquals("质量问题", text(apply, R.id.tvReason));
        ((EditText) apply.findViewById(R.id.editDesc)).setText("茶饼受潮发霉");
        apply.findViewById(R.id.btnCommit).performClick();
        JSONObject application = model("/app/afterSale/applyAfterSale");
        assertEquals("质量问题", application.getString("returnReason"));
        assertEquals("refund", application.getString("asType"));
        assertEquals("茶饼受潮发霉", application.getString("operDesc"));
        // With etMoney left empty, the full ceiling of 98.00 is sent as returnAmount.
        assertEquals(98.0, application.getDouble("returnAmount"), 0);
        // l121 is the order-line id behind row 0, sent as the only entry of orderListIdList.
        assertEquals("l121", application.getJSONArray("orderListIdList").getString(0));
        // After success a dialog is shown and the form then closes itself.
        Looping.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Idling 1100 ms on the main looper runs the delayed close, so the assertion holds only if
        // the close is scheduled within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(apply.isFinishing());
    }

    @Test
    public void theAmountTypedIsAskedFor() throws Exception {
        Taps.child(detailLines(), 0, R.id.btnStatus);
        Session.follow(ServiceSelectActivity.class).findViewById(R.id.itemReturn).performClick();
        AfterMarketActivity apply = Session.follow(AfterMarketActivity.class);
        Looping.until(() -> text(apply, R.id.tvMoneyNumber).equals("最多可退¥98.00"));
        chooseReason(apply, 0);
        ((EditText) apply.findViewById(R.id.etMoney)).setText("50");
        apply.findViewById(R.id.btnCommit).performClick();
        assertEquals(50.0, model("/app/afterSale/applyAfterSale").getDouble("returnAmount"), 0);
    }

    @Test
    public void anAfternoonReplyShowsItsTwentyFourHourTime() throws Exception {
        // Builds epoch milliseconds in the system zone for an afternoon time, so the list must
        // show 14:05 and not a twelve-hour 02:05.
        long at = LocalDateTime.of(2025, 12, 14, 14, 5).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // Replaces the reply-list answer with a single entry carrying that timestamp.
        Backend.answering(data.newFolder("data"), "/app/afterSale/getOrderReplyList",
                "{\"success\": true, \"data\": {\"replyList\": [{\"dateCreated\": " + at + ", \"operDesc\": \"等待商家处理\", \"imgList\": []}]}}");
        // Row 2 carries an open application, so its status button opens the status screen rather
        // than service selection.
        Taps.child(detailLines(), 2, R.id.btnStatus);
        RecyclerView replies = Session.follow(AfterSaleStatusActivity.class).findViewById(R.id.rvList);
        Looping.until(() -> replies.getAdapter().getItemCount() == 1);
        // Settling lays out the rows so that their texts can be collected.
        Taps.settle();
        // The failure message lists every text found, to show what was rendered when the expected
        // time is missing.
        assertTrue(Views.texts(replies).toString(), Views.texts(replies).contains("12-14 14:05"));
    }

    @Test
    public void aPaidOrderIsRefundedAsAWhole() throws Exception {
        OrderListActivity orders = Session.open(OrderListActivity.class, new Intent(app, OrderListActivity.class));
        ViewPager pager = orders.findViewById(R.id.viewPager_order_list);
        // The first page of the order list pager holds all orders; the fragment is taken from the
        // adapter to reach its list.
        RecyclerView all = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).requireView().findViewById(R.id.recyclerOrders);
        // Waiting for at least six rows makes sure row 3 exists before it is tapped.
        Looping.until(() -> all.getAdapter().getItemCount() >= 6);
        // btn_1 on row 3, order po1004, goes straight to the application form for the whole order,
        // without service selection.
        Taps.child(all, 3, R.id.btn_1);
        AfterMarketActivity apply = Session.follow(AfterMarketActivity.class);
        // Row 2 of the reason sheet is 不想要了.
        chooseReason(apply, 2);
        apply.findViewById(R.id.btnCommit).performClick();

        JSONObject application = model("/app/afterSale/applyOrderAfterSale");
        assertEquals("po1004", application.getString("orderId"));
        assertEquals("不想要了", application.getString("returnReason"));
        // The refund-amount query is read without waiting, so the test relies on it having been
        // sent by the time the apply request was recorded; it names the order's line l105.
        JSONObject money = new JSONObject(BackendServer.requests("/app/afterSale/queryTkResult").get(0).query("modelJson"));
        assertEquals("l105", money.getJSONArray("orderListIdList").getString(0));
    }

    @Test
    public void anOpenApplicationIsFollowedModifiedAndWithdrawn() throws Exception {
        // Row 2 of po1002 carries an open application with flow id f123.
        Taps.child(detailLines(), 2, R.id.btnStatus);
        AfterSaleStatusActivity status = Session.follow(AfterSaleStatusActivity.class);
        RecyclerView replies = status.findViewById(R.id.rvList);
        // Two replies come from the default answer for the reply list.
        Looping.until(() -> replies.getAdapter().getItemCount() == 2);
        // The reply list is asked for by order and SKU, with s509 being the SKU of row 2.
        RecordedRequest consult = BackendServer.requests("/app/afterSale/getOrderReplyList").get(0);
        assertEquals("po1002", consult.query("orderId"));
        assertEquals("s509", consult.query("skuId"));
        assertEquals(View.VISIBLE, status.findViewById(R.id.btnCancel).getVisibility());

        // Modify reopens the application form. Its commit goes to updateAfterSale with the
        // existing flow id instead of creating a new application.
        status.findViewById(R.id.btnModify).performClick();
        AfterMarketActivity modify = Session.follow(AfterMarketActivity.class);
        chooseReason(modify, 1);
        modify.findViewById(R.id.btnCommit).performClick();
        assertEquals("f123", model("/app/afterSale/updateAfterSale").getString("flowId"));

        // Idling lets the modify commit's callbacks finish on the status screen before the
        // withdraw tap.
        shadowOf(Looper.getMainLooper()).idle();
        status.findViewById(R.id.btnCancel).performClick();
        // Withdrawal asks for confirmation first. Only the dialog's positive button sends
        // cancelApply with the same flow id, after which the screen finishes and toasts.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        Looping.until(status::isFinishing);
        assertEquals("f123", BackendServer.requests("/app/afterSale/cancelApply").get(0).query("flowId"));
        assertEquals("撤销成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOlderReturnAndRefundFormsSendWhatIsTyped() {
        // The older return form takes the order id as an extra and sends it as the form field ids.
        OrderReturnActivity goods = Session.open(OrderReturnActivity.class, new Intent(app, OrderReturnActivity.class).putExtra("orderId", "po1002"));
        goods.findViewById(R.id.btnApplyReturnGoods).performClick();
        // An empty description is refused with a toast before any request is made.
        assertEquals("请填写退货说明！", ShadowToast.getTextOfLatestToast());
        // The reason field gets its click listener only once its options are ready, so the test
        // waits for the listener.
        Looping.until(() -> goods.findViewById(R.id.tvReason).hasOnClickListeners());
        goods.findViewById(R.id.tvReason).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) ((android.view.ViewGroup) picker.findViewById(R.id.pickerview_wheels)).getChildAt(0)).setValue(1);
        picker.findViewById(R.id.pickerview_submit).performClick();
        assertEquals("发错货", text(goods, R.id.tvReason));
        ((EditText) goods.findViewById(R.id.etReturnDescription)).setText("收到的是乌龙茶");
        shadowOf(Looper.getMainLooper()).idle();
        goods.findViewById(R.id.btnApplyReturnGoods).performClick();
        Looping.until(goods::isFinishing);
        RecordedRequest returned = BackendServer.requests("/app/afterSale/return").get(0);
        assertEquals("po1002", returned.form("ids"));
        // The description travels as a JSON object string under mapStr, with content as its only
        // key.
        assertEquals("{\"content\":\"收到的是乌龙茶\"}", returned.form("mapStr"));

        // The return address screen loads its receiver and address without any extras.
        ReturnAddressActivity address = Session.open(ReturnAddressActivity.class, new Intent(app, ReturnAddressActivity.class));
        Looping.until(() -> text(address, R.id.tvReturnReceiver).equals("杭州茶仓售后部"));
        assertEquals("浙江省杭州市余杭区仓前街道良睦路1399号", text(address, R.id.tvReturnAddress));

        // The older refund form sends ids and mapStr as query parameters, unlike the return form's
        // body fields, and it finishes with RESULT_OK.
        OrderRefundActivity refund = Session.open(OrderRefundActivity.class, new Intent(app, OrderRefundActivity.class).putExtra("orderId", "po1004"));
        ((EditText) refund.findViewById(R.id.etReturnMoneyReason)).setText("迟迟未发货");
        refund.findViewById(R.id.btnApplyReturnMoney).performClick();
        Looping.until(refund::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());
        RecordedRequest refunded = BackendServer.requests("/app/afterSale/refund").get(0);
        assertEquals("po1004", refunded.query("ids"));
        assertEquals("{\"content\":\"迟迟未发货\"}", refunded.query("mapStr"));
    }
}
