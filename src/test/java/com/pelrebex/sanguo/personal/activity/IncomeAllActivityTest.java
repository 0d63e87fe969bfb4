/*
 * Checks the income screens against the backend's default answers: the totals on
 * IncomeAllActivity, the sub-account list, one sub-account's records and one record's detail.
 * Session.follow picks up the activity a tap started, so every step of the path from totals to
 * list to records to detail is checked. The later screens can also be opened directly with the
 * extras an earlier screen would pass. The sub-account test changes the current account before
 * opening, and then expects the sub-account income row to be hidden.
 */
package com.pelrebex.sanguo.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Views.row;
import static testsupport.Views.text;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;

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

/** Income: the totals, the sub-accounts' income, one sub-account's records and one record's detail. */
@RunWith(RobolectricTestRunner.class)
public class IncomeAllActivityTest {
    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    private final Application app = RuntimeEnvironment.getApplication();

    private IncomeAllActivity income() {
        IncomeAllActivity income = Session.open(IncomeAllActivity.class, new Intent(app, IncomeAllActivity.class));
        // All the totals come in one answer, so waiting for the total field to read 91235.40 means
        // the other fields are filled too.
        Looping.until(() -> income.tvTotalNumber.getText().toString().equals("91235.40"));
        return income;
    }

    @Test
    public void totalsComeFromTheServerAndTheSubAccountRowOpensTheirIncome() {
        IncomeAllActivity income = income();

        assertEquals("412.80", income.tvDay.getText().toString());
        assertEquals("2960.25", income.tvWeek.getText().toString());
        assertEquals("11873.00", income.tvMonth.getText().toString());
        assertEquals("10422.60", income.tvTopMonth.getText().toString());
        assertEquals("3056.90", income.tvSubProfit.getText().toString());
        // The account request carries the logged-in session's token as a header.
        assertEquals(Session.TOKEN, BackendServer.requests("/app/acc/bill/myAccountDetail").get(0).header("token"));
        income.layoutSubProfit.performClick();
        Session.follow(SubProfitListActivity.class);
    }

    @Test
    public void aSubAccountSeesNoSubAccountIncome() {
        Account account = AccountManager.getCurrentAccount();
        // The account is written back through setCurrentAccount before income() runs, so the
        // screen sees the "T" flag when it opens.
        account.setSubAccount("T");
        AccountManager.getInstance(app).setCurrentAccount(account);

        assertEquals(View.GONE, income().layoutSubProfit.getVisibility());
    }

    @Test
    public void subAccountListGroupsPeopleAndOpensOnesRecords() {
        SubProfitListActivity list = Session.open(SubProfitListActivity.class, new Intent(app, SubProfitListActivity.class));
        RecyclerView rows = list.findViewById(R.id.sub_profit_recycler);

        // Group header rows take up positions: row 0 heads the first group, row 1 is a person in
        // it, and row 2 heads the next group.
        assertEquals("店长", text(row(rows, 0), R.id.sub_item_type));
        assertEquals("林晓", text(row(rows, 1), R.id.sub_item_name));
        assertEquals("+ 1820.50", text(row(rows, 1), R.id.sub_item_profit_number));
        assertEquals("店员", text(row(rows, 2), R.id.sub_item_type));
        row(rows, 1).findViewById(R.id.layout).performClick();

        // peekNextStartedActivity reads the id extra before Session.follow takes the started
        // activity.
        assertEquals("5501", shadowOf(app).peekNextStartedActivity().getStringExtra(SubProfitDetailActivity.Companion.getINTENT_KEY_ID()));
        Session.follow(SubProfitDetailActivity.class);
        // The records request is sent after the detail screen opens, so the test waits for it.
        Looping.until(() -> BackendServer.requests("/app/acc/bill/subAccountIncomeDatail").size() == 1);
        RecordedRequest sent = BackendServer.requests("/app/acc/bill/subAccountIncomeDatail").get(0);
        assertEquals("5501", sent.query("subAccountId"));
        assertEquals("1", sent.query("pageNum"));
    }

    @Test
    public void subAccountRecordsShowTotalsAndOpenTheRecordsDetail() {
        // Opened directly with a subAccountId extra; the list's header row exists before the
        // answer comes back.
        SubProfitDetailActivity detail = Session.open(SubProfitDetailActivity.class,
                new Intent(app, SubProfitDetailActivity.class).putExtra("subAccountId", "5501"));
        RecyclerView rows = detail.findViewById(R.id.profit_detail_recycler);
        // The header row stands before the answer; the answer fills it and adds the records.
        Looping.until(() -> rows.getAdapter().getItemCount() > 2);

        // Row 0 holds the totals, row 1 is a date row, and row 2 is the first record under that
        // date.
        View header = row(rows, 0);
        assertEquals("1820.50", text(header, R.id.tv_income_total_number));
        assertEquals("7282.00", text(header, R.id.tv_main_all_money));
        assertEquals("45510.00", text(header, R.id.tv_order_all_money));
        assertEquals("2026-12-12", text(row(rows, 1), R.id.sub_detail_item_type));
        assertEquals("+ 36.80", text(row(rows, 2), R.id.profit_detail_item_number));
        // The order amount is written with its label and currency sign, and the assertion fixes
        // that exact text.
        assertEquals("订单金额：¥368.00", text(row(rows, 2), R.id.profit_detail_item_order_money));
        row(rows, 2).findViewById(R.id.sub_detail_item_layout).performClick();
        IncomeInfoActivity info = Session.follow(IncomeInfoActivity.class);
        Looping.until(() -> info.tvIncomeNum.getText().toString().equals("36.80"));

        // The record id goes to the detail request as a form field, not as a query parameter.
        assertEquals("880231", BackendServer.requests("/app/acc/bill/transactionRecordDetail").get(0).form("id"));
        assertEquals("销售订单收益", info.tvIncomeNote.getText().toString());
        // The two shares add up to the record: 9.20 + 36.80 = 46.00, and 36.80 is 80% of that. The
        // main share has a space before its bracket and the sub share has none, and the assertions
        // fix both spellings.
        assertEquals("9.20 (20%)", info.tvMainProfit.getText().toString());
        assertEquals("36.80(80%)", info.tvSubProfit.getText().toString());
        assertEquals("林晓", info.tvBelong.getText().toString());
    }
}
