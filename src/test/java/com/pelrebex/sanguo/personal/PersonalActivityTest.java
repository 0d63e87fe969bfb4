/*
 * Checks the personal centre hub end to end: a dashboard tile opens it, and tapping each row in
 * turn must start that row's screen. The screens array must follow the hub's row order exactly.
 * After it comes one extra row that opens a web portal whose login address is built from the
 * current account's mobile and raw password. next() consumes one started intent per call, so each
 * assertion sees only the start caused by the tap just before it.
 */
package com.pelrebex.sanguo.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.MainActivity;
import com.pelrebex.sanguo.common.web.CommonWebViewActivity;
import com.pelrebex.sanguo.personal.activity.CouponActivity;
import com.pelrebex.sanguo.personal.activity.CustomerGroupManageActivity;
import com.pelrebex.sanguo.personal.activity.CustomerVerifyMobileActivity;
import com.pelrebex.sanguo.personal.activity.FansManageActivity;
import com.pelrebex.sanguo.personal.activity.GiftOrderActivity;
import com.pelrebex.sanguo.personal.activity.IntegralTaskActivity;
import com.pelrebex.sanguo.personal.activity.InvitationCustomerActivity;
import com.pelrebex.sanguo.personal.activity.MyCollectionActivity;
import com.pelrebex.sanguo.personal.activity.MyWalletActivity;
import com.pelrebex.sanguo.personal.activity.PersonalDetailActivity;
import com.pelrebex.sanguo.personal.activity.SaleOrdersActivity;
import com.pelrebex.sanguo.personal.activity.ShopManagerActivity;
import com.pelrebex.sanguo.personal.activity.SubAccountActivity;
import com.pelrebex.sanguo.personal.activity.SubGroupManageActivity;
import com.pelrebex.sanguo.purchase_management.order.view.OrderListActivity;
import com.pelrebex.sanguo.purchase_management.order.view.address.ManageAddressActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.LoggedIn;
import testsupport.Session;
import testsupport.Taps;

/** The personal centre hub: reached from the dashboard, each entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {
    @Rule
    public LoggedIn loggedIn = new LoggedIn();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The intent is removed from the shadow's queue, so a start left unread would be seen by the
     * next check.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theDashboardTileOpensTheHubWhoseEntriesOpenTheirScreens() {
        MainActivity main = Session.open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.tvPersonal).performClick();
        PersonalActivity hub = Session.follow(PersonalActivity.class);

        RecyclerView list = hub.findViewById(R.id.rvList);
        // The order of this array is the hub's row order; a row added or moved in the hub shifts
        // every later assertion.
        Class<?>[] screens = {SaleOrdersActivity.class, FansManageActivity.class, CustomerGroupManageActivity.class,
                InvitationCustomerActivity.class, CustomerVerifyMobileActivity.class, SubGroupManageActivity.class,
                ShopManagerActivity.class, SubAccountActivity.class, MyWalletActivity.class, MyCollectionActivity.class,
                OrderListActivity.class, GiftOrderActivity.class, CouponActivity.class, ManageAddressActivity.class,
                IntegralTaskActivity.class};
        // The one extra row is the web portal entry, tested separately below.
        assertEquals(screens.length + 1, list.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            Taps.row(list, i);
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }

        // The mobile and raw password are set only after the loop; the portal row reads them when
        // tapped, because they appear in its login address.
        AccountManager.getCurrentAccount().setMobile("13905718826");
        AccountManager.getCurrentAccount().setRawPwd("tea2024");
        Taps.row(list, screens.length);
        Intent portal = next();
        assertEquals(CommonWebViewActivity.class.getName(), portal.getComponent().getClassName());
        // The login address carries the credentials as uname and upwd, while the home address is
        // the portal root without them.
        assertEquals("https://portal.example/#/login?uname=13905718826&upwd=tea2024", portal.getStringExtra(CommonWebViewActivity.KEY_URL));
        assertEquals("https://portal.example/#/", portal.getStringExtra(CommonWebViewActivity.KEY_HOME_URL));
        // Passing true as the default means the test only passes if the extra is explicitly false.
        assertFalse(portal.getBooleanExtra(CommonWebViewActivity.KEY_SEARCH, true));

        // The manager icon is a separate control outside the list, and it opens the profile
        // screen.
        hub.findViewById(R.id.ivManager).performClick();
        assertEquals(PersonalDetailActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theDashboardAvatarOpensTheProfile() {
        MainActivity main = Session.open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.ivPortrait).performClick();

        // No other assertion is needed: the test depends on Session.follow being given the profile
        // screen as the one the avatar tap should start.
        Session.follow(PersonalDetailActivity.class);
    }
}
