/*
 * Checks the wallet's record list for both record types, the detail screen each record opens, and
 * the retry of a failed next page, all against the backend server. records opens
 * TradeRecordActivity with the "type" extra, and that extra decides which list is requested. Row 0
 * is a month heading and the rows after it are entries. Tapping an entry follows to
 * IncomeInfoActivity, which makes its own detail request by the record's id. The tests read the
 * activities' public view fields directly. Tests that call Backend.answering give one path a
 * different answer, kept in a temporary folder.
 */
package com.pelrebex.sanguo.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Views.row;
import static testsupport.Views.text;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.adapter.TradeRecordAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Taps;

/** The wallet's transaction and withdrawal records, grouped by date, and the detail of one record. */
@RunWith(RobolectricTestRunner.class)
public class TradeRecordActivityTest {
    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The record list of this type ("交易记录" or "提现记录"), as the wallet opens it. */
    private TradeRecordActivity records(String type) {
        return Session.open(TradeRecordActivity.class, new Intent(app, TradeRecordActivity.class).putExtra("type", type));
    }

    @Test
    public void transactionRecordsOpenTheIncomeDetail() {
        TradeRecordActivity records = records("交易记录");

        // Row 0 is the month heading; rows 1 and 2 are an income and a withdrawal under it.
        assertEquals("2026-12", text(row(records.mRecycler, 0), R.id.trade_record_tv_date));
        assertEquals("收益", text(row(records.mRecycler, 1), R.id.trade_record_item_tv_title));
        assertEquals("+ 36.80", text(row(records.mRecycler, 1), R.id.trade_record_item_tv_money));
        assertEquals("提现到中国农业银行", text(row(records.mRecycler, 2), R.id.trade_record_item_tv_title));
        RecordedRequest sent = BackendServer.requests("/app/acc/bill/transactionRecord").get(0);
        assertEquals(Session.SHOP_ID, sent.form("shopId"));
        // The list request sends the shop id and pageNum 1 as form fields, not as query
        // parameters.
        assertEquals("1", sent.form("pageNum"));
        row(records.mRecycler, 1).findViewById(R.id.trade_record_item).performClick();
        IncomeInfoActivity info = Session.follow(IncomeInfoActivity.class);
        // The detail amount is set only after the detail answer arrives, so the wait comes before
        // that request is checked.
        Looping.until(() -> info.tvIncomeNum.getText().toString().equals("36.80"));

        // The id of row 1's record, 880231, is passed on and sent as the detail request's id.
        assertEquals("880231", BackendServer.requests("/app/acc/bill/transactionRecordDetail").get(0).form("id"));
        assertEquals("收入", info.tvIncomeType.getText().toString());
        assertEquals("SO202612120031", info.tvIncomeOrderNum.getText().toString());
    }

    @Test
    public void withdrawRecordsOpenTheWithdrawalDetail() {
        TradeRecordActivity records = records("提现记录");

        assertEquals("提现到中国农业银行", text(row(records.mRecycler, 1), R.id.trade_record_item_tv_title));
        assertEquals("- 500.00", text(row(records.mRecycler, 1), R.id.trade_record_item_tv_money));
        assertEquals("提现手续费", text(row(records.mRecycler, 2), R.id.trade_record_item_tv_title));
        row(records.mRecycler, 1).findViewById(R.id.trade_record_item).performClick();
        IncomeInfoActivity info = Session.follow(IncomeInfoActivity.class);
        Looping.until(() -> info.tvIncomeNum.getText().toString().equals("500.00"));

        RecordedRequest sent = BackendServer.requests("/app/acc/bill/withdrawRecordDetail").get(0);
        assertEquals("770045", sent.form("id"));
        // Withdrawal records use their own detail path and also send withdrawType "withdraw".
        assertEquals("withdraw", sent.form("withdrawType"));
        assertEquals("出账金额", info.tvTitle.getText().toString());
        assertEquals("提现", info.tvIncomeNote.getText().toString());
        assertEquals("支出", info.tvIncomeType.getText().toString());
    }

    @Test
    public void aRejectedWithdrawalAmongTheTransactionsShowsItsProgressAndReason() throws Exception {
        // Only the transaction detail answer changes: a withdrawal with applyStatus "reject",
        // amount 500, a bank and a fail reason.
        Backend.answering(data.getRoot(), "/app/acc/bill/transactionRecordDetail", "{\"success\": true, \"data\": {"
                + "\"transactionRecordDatail\": {\"operationType\": \"withdraw\", \"applyStatus\": \"reject\", \"amount\": 500,"
                + " \"bankCategory\": \"中国农业银行\", \"failReason\": \"银行卡已冻结\", \"applyTime\": 1796880000000}}}");

        // Opened straight with type "交易记录", the screen takes the transaction detail path, whose
        // answer above describes a withdrawal.
        IncomeInfoActivity info = Session.open(IncomeInfoActivity.class, new Intent(app, IncomeInfoActivity.class)
                .putExtra("tradeId", "770045").putExtra("type", "交易记录"));
        // The withdrawal layout turns visible only once that answer is handled, and the income
        // layout is then hidden.
        Looping.until(() -> info.layoutWithdraw.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, info.layoutIncome.getVisibility());
        // The amount 500 shows with two decimals and a plus sign, though it is a withdrawal.
        assertEquals("+500.00", info.tvWithdrawMoneyNum.getText().toString());
        assertEquals("提现拒绝", info.tvWithdrawStatusTitle.getText().toString());
        assertEquals("提现申请已拒绝", info.tvWithdrawResult.getText().toString());
        assertEquals("银行卡已冻结", info.tvWithdrawRejectContent.getText().toString());
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgainFromTheFailedRow() throws Exception {
        String path = "/app/acc/bill/transactionRecord";
        String record = "{\"id\": \"880231\", \"operationType\": \"income\", \"settlementedMoney\": 36.8, \"dateCreated\": 1797055200000}";
        // Twenty records in one month group make 21 adapter items, the heading plus twenty, which
        // is the count the wait below checks.
        String page = "{\"success\": true, \"data\": {\"resultList\": [{\"time\": \"2026-12\", \"transactionRecordList\": "
                + Backend.copies(20, record) + "}]}}";
        Backend.answering(data.newFolder(), path, page);
        TradeRecordActivity records = records("交易记录");
        TradeRecordAdapter adapter = (TradeRecordAdapter) records.mRecycler.getAdapter();
        Looping.until(() -> adapter.getDataSize() == 21);

        // The next answer fails, so the page-2 request that the scroll triggers fails.
        Backend.answering(data.newFolder(), path, "{\"success\": false, \"msg\": \"\"}");
        records.mRecycler.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Looping.until(() -> BackendServer.requests(path).size() == 2);
        // The failing answer must have been served before the good page is restored, or the page-2
        // request could receive the good page instead.
        Looping.untilAnswered(path);
        Backend.answering(data.newFolder(), path, page);
        // Index getDataSize is the row after the last data item, which shows the failed load;
        // tapping it asks again.
        Taps.row(records.mRecycler, adapter.getDataSize());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Looping.until(() -> BackendServer.requests(path).size() == 3);
        // The retry still sends pageNum 2 as a form field, so the failure did not advance the
        // page.
        assertEquals("2", BackendServer.requests(path).get(2).form("pageNum"));
    }
}
