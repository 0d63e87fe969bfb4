/*
 * Opens two older record screens by their intents, with a logged-in session, and checks their
 * lists. The withdrawal list gets its record type through an extra whose key is a
 * package-qualified name. It requests page 1 with the shop id as storeId. Its first row opens
 * WithdrawDetailActivity, which repeats that row's amount and shows its status. The transaction
 * list is checked only for its item count.
 */
package com.pelrebex.sanguo.personal.activity;

import static org.junit.Assert.assertEquals;
import static testsupport.Views.row;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;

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

/** The older record screens, started by their intents as the manifest joins them. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawRecordActivityTest {
    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withdrawalsListAndOpenTheirProgress() {
        // The extra's key is the full name "com.pelrebex.sanguo.personal.one" and its value
        // "提现记录".
        WithdrawRecordActivity records = Session.open(WithdrawRecordActivity.class, new Intent(app, WithdrawRecordActivity.class)
                .putExtra("com.pelrebex.sanguo.personal.one", "提现记录"));
        RecyclerView list = records.findViewById(R.id.rvList);

        View first = row(list, 0);
        assertEquals("-500.00", ((TextView) first.findViewById(R.id.tvNumber)).getText().toString());
        RecordedRequest sent = BackendServer.requests("/sumgotea/mobile/user/findWithDrawCashList.do").get(0);
        assertEquals(Session.SHOP_ID, sent.query("storeId"));
        // This list sends page and storeId as query parameters, not the pageNum and shopId form
        // fields of TradeRecordActivity.
        assertEquals("1", sent.query("page"));
        first.performClick();
        WithdrawDetailActivity detail = Session.follow(WithdrawDetailActivity.class);

        assertEquals("提现成功", detail.tvStatusTip.getText().toString());
        assertEquals("转入到中国农业银行", detail.tvInTip.getText().toString());
        assertEquals("-500.00", detail.tvMoneyNumber.getText().toString());
    }

    @Test
    public void transactionRecordsShowTheirPlaceholderRows() {
        TransactionRecordActivity records = Session.open(TransactionRecordActivity.class, new Intent(app, TransactionRecordActivity.class));
        RecyclerView list = records.findViewById(R.id.rv_list);

        // Five items show with no request checked, which are the placeholder rows the test's name
        // refers to.
        Looping.until(() -> list.getAdapter().getItemCount() == 5);
    }
}
