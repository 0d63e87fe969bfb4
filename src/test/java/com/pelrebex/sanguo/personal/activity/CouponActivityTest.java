/*
 * Drives the coupon screens against the recording backend. CouponActivity lists coupon types, and
 * tapping one follows into CouponTypeActivity, whose two fragments list that type's coupons by
 * status. The helpers build on each other: type() opens the list and follows its first type, tab()
 * waits for both fragments and picks one by status, coupon() waits for a bound row, and confirm()
 * runs a row's dialog through to its toast. Each test then reads the requests the backend recorded
 * and the list's new state. Backend.answering overrides the default replies for one test and is
 * given the temporary folder's root.
 */
package com.pelrebex.sanguo.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Views.row;
import static testsupport.Views.text;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briraria.android.baseuicomponent.CompState;
import com.pelrebex.sanguo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;

/** Coupons: the coupon types, their unredeemed and redeemed coupons, disabling and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {
    /**
     * The id every detail-list request must carry in its vocherId query parameter.
     */
    private static final String VOUCHER_ID = "268857449815453696";
    /**
     * Used where a test overrides this path's reply; the assertions spell the same path out
     * literally.
     */
    private static final String DETAIL_LIST = "/sumgotea/mobile/voucher/getVoucherDetailList.do";

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    /**
     * JUnit makes a fresh folder for each test and removes it afterwards, so replies set through
     * Backend.answering never reach another test.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The coupons of one tab (status 1: not redeemed, 2: redeemed) of the coupon type screen. */
    private static RecyclerView tab(CouponTypeActivity type, int status) {
        // The index is status - 1, so status 1 picks fragment 0 and status 2 picks fragment 1.
        // This relies on the fragment manager listing the unredeemed tab first, and on both tabs
        // existing before the index is read.
        Looping.until(() -> type.getSupportFragmentManager().getFragments().size() == 2);
        Fragment tab = type.getSupportFragmentManager().getFragments().get(status - 1);
        return tab.getView().findViewById(R.id.rv_list);
    }

    /** The first coupon of a tab, once its row (not the list's loading row) is bound. */
    private static View coupon(RecyclerView list) {
        // Row 0 can first be a loading row that has no ivDialog. Waiting until it has one means a
        // coupon is bound. The row is looked up again afterwards because the view at position 0
        // may have been replaced.
        Looping.until(() -> row(list, 0).findViewById(R.id.ivDialog) != null);
        return row(list, 0);
    }

    private CouponTypeActivity type() {
        CouponActivity coupons = Session.open(CouponActivity.class, new Intent(app, CouponActivity.class));
        // Taps the first coupon type, so every test using type() works on that type's coupons.
        row(coupons.rvList, 0).performClick();
        return Session.follow(CouponTypeActivity.class);
    }

    /** Taps the icon of a coupon, confirms the dialog that it opens and waits for the answer's toast. */
    private static void confirm(CouponTypeActivity type, RecyclerView list, String tag, String toast) {
        coupon(list).findViewById(R.id.ivDialog).performClick();
        // The dialog fragment is added asynchronously, so the tag ("disabled" or "delete") must be
        // found before the cast below.
        Looping.until(() -> type.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) type.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getView().findViewById(R.id.tvBackgroundDialogConfirm).performClick();
        // The toast only appears once the backend's answer is handled, so callers can read the
        // recorded request right after this returns.
        Looping.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void couponTypesOpenTheirCouponsByStatus() {
        CouponActivity coupons = Session.open(CouponActivity.class, new Intent(app, CouponActivity.class));

        View first = row(coupons.rvList, 0);
        assertEquals("120张", text(first, R.id.tvCouponContent));
        assertEquals("冬茶品鉴券", text(first, R.id.tvCouponCode));
        assertEquals("2026-12-01 至 2027-01-31", text(first, R.id.tvCouponDate));
        // Paging starts at 1, not 0.
        assertEquals("1", BackendServer.requests("/sumgotea/mobile/voucher/getVoucherList.do").get(0).query("pageNum"));
        first.performClick();
        CouponTypeActivity type = Session.follow(CouponTypeActivity.class);

        assertEquals("DC8F2K71", text(coupon(tab(type, 1)), R.id.tvCouponCode));
        // Both tab requests must be recorded before the loop, or it could check only one.
        Looping.until(() -> BackendServer.requests("/sumgotea/mobile/voucher/getVoucherDetailList.do").size() == 2);
        // The two tabs ask at once: their requests may arrive in either order.
        Set<String> statuses = new HashSet<>();
        for (RecordedRequest sent : BackendServer.requests("/sumgotea/mobile/voucher/getVoucherDetailList.do")) {
            assertEquals(VOUCHER_ID, sent.query("vocherId"));
            assertEquals(Session.SHOP_ID, sent.query("shopId"));
            statuses.add(sent.query("status"));
        }
        // Two requests were awaited and the set equals {1, 2}, so each status was asked for
        // exactly once.
        assertEquals(new HashSet<>(Arrays.asList("1", "2")), statuses);
    }

    @Test
    public void disablingAnUnredeemedCouponRemovesIt() {
        CouponTypeActivity type = type();
        RecyclerView list = tab(type, 1);

        confirm(type, list, "disabled", "已作废");

        // Disabling is sent as status 3 through setVoucherStatus, not as a delete.
        RecordedRequest sent = BackendServer.requests("/sumgotea/mobile/voucher/setVoucherStatus.do").get(0);
        assertEquals("9001", sent.query("vouchId"));
        assertEquals("3", sent.query("status"));
        // The coupon leaves the unredeemed list locally after the toast, leaving two items.
        Looping.until(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void deletingARedeemedCouponRemovesIt() {
        CouponTypeActivity type = type();
        RecyclerView list = tab(type, 2);

        confirm(type, list, "delete", "已删除");

        // A redeemed coupon is removed through delete.do, and its id is sent as IdStr rather than
        // vouchId.
        assertEquals("9001", BackendServer.requests("/sumgotea/mobile/voucher/delete.do").get(0).query("IdStr"));
        Looping.until(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void anEmptyLaterPageKeepsTheCouponsListed() throws Exception {
        // One coupon repeated ten times fills the first page. The "@pageNum=2" key gives the
        // second page's request an empty array.
        String coupon = "{\"id\": \"9001\", \"name\": \"冬茶品鉴券\", \"code\": \"DC8F2K71\", \"status\": 1}";
        Backend.answering(data.getRoot(), DETAIL_LIST, Backend.copies(10, coupon),
                DETAIL_LIST + "@pageNum=2", "[]");
        CouponTypeActivity type = type();
        RecyclerView list = tab(type, 1);
        coupon(list);

        // Scrolling far past the end triggers the request for the next page.
        list.scrollBy(0, 10_000);
        Looping.until(() -> "暂无更多".equals(ShadowToast.getTextOfLatestToast()));

        // An empty later page only shows a toast. The coupons already loaded stay on screen and
        // are not swapped for an empty view.
        assertTrue(list.isShown());
    }

    @Test
    public void noCouponTypesShowTheEmptyView() throws Exception {
        Backend.answering(data.getRoot(), "/sumgotea/mobile/voucher/getVoucherList.do", "[]");

        CouponActivity coupons = Session.open(CouponActivity.class, new Intent(app, CouponActivity.class));
        // An empty type list moves the screen to CompState.EMPTY instead of showing an empty list.
        Looping.until(() -> coupons.getState() == CompState.EMPTY);
    }
}
