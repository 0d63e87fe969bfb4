/*
 * Drives the wallet and withdrawal screens against the backend server, and reads the activities'
 * public view fields. wallet waits until the card count shows "1张", a sign that the account answer
 * has arrived. withdraw opens the withdrawal screen directly. In these tests the wallet's withdraw
 * button leads three ways: with no card it goes to card binding without a real-name check; with an
 * unverified status it shows IdCardStatusDialog; otherwise it opens WithdrawActivity. A submitted
 * amount is sent with the card, and the detail of the new withdrawal opens. Empty amounts, amounts
 * above the balance and amounts too large to leave room for the fee are refused before any request
 * is made.
 */
package com.pelrebex.sanguo.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.dialog.IdCardStatusDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Views;

/** The wallet and the withdrawal it leads to, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
    /**
     * Real-name status path, asked for only when the withdraw button is tapped with a card bound.
     */
    private static final String ID_CARD_STATUS = "/calendar/idcard/queryIdCardStatus";
    /**
     * Withdrawal application path; counting its requests shows that a refused amount sent nothing.
     */
    private static final String APPLY = "/app/acc/bill/applyWithdraw";

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    private MyWalletActivity wallet() {
        MyWalletActivity wallet = Session.open(MyWalletActivity.class, new Intent(app, MyWalletActivity.class));
        Looping.until(() -> wallet.tvMyBankCard.getText().toString().equals("1张"));
        return wallet;
    }

    /** The withdrawal screen as the wallet opens it, once the card and the withdrawal figures came. */
    private WithdrawActivity withdraw() {
        WithdrawActivity withdraw = Session.open(WithdrawActivity.class, new Intent(app, WithdrawActivity.class));
        Looping.until(() -> withdraw.tvBankCode.getText().toString().equals("**** **** **** 5678"));
        return withdraw;
    }

    @Test
    public void walletShowsTheBalanceAndCardCount() {
        MyWalletActivity wallet = wallet();

        assertEquals("¥ 1288.50", wallet.tvMyMoney.getText().toString());
        RecordedRequest request = BackendServer.requests("/app/acc/bill/myAccount").get(0);
        assertEquals(Session.SHOP_ID, request.form("shopId"));
        // The session's token travels as a header, and the shop id as a form field.
        assertEquals(Session.TOKEN, request.header("token"));
    }

    @Test
    public void walletRecordsOpenTheTransactionsAndTheWithdrawals() {
        MyWalletActivity wallet = wallet();

        wallet.findViewById(R.id.tvRecord).performClick();
        assertEquals("交易记录", Session.follow(TradeRecordActivity.class).getIntent().getStringExtra("type"));
        wallet.findViewById(R.id.tvMore).performClick();
        // The menu is a fragment tagged "myWallet" that appears only after the tap has been
        // handled, so it is awaited before its "提现记录" entry is tapped.
        Looping.until(() -> wallet.getSupportFragmentManager().findFragmentByTag("myWallet") != null);
        Views.withText(wallet.getSupportFragmentManager().findFragmentByTag("myWallet").getView(), "提现记录").performClick();
        assertEquals("提现记录", Session.follow(TradeRecordActivity.class).getIntent().getStringExtra("type"));
    }

    @Test
    public void realNameCheckedWithdrawalSendsTheAmountToTheBoundCard() {
        wallet().llWithdraw.performClick();
        // Both the status request and a started activity are awaited, because the withdrawal
        // screen starts only after the real-name answer.
        Looping.until(() -> BackendServer.requests(ID_CARD_STATUS).size() == 1
                && shadowOf(app).peekNextStartedActivity() != null);
        WithdrawActivity withdraw = Session.follow(WithdrawActivity.class);
        Looping.until(() -> withdraw.tvBankCode.getText().toString().equals("**** **** **** 5678"));

        assertEquals("中国农业银行", withdraw.tvBankType.getText().toString());
        // The tip combines the 1288.50 balance with the ¥1.00 minimum.
        assertEquals("可提现余额¥1288.50，最低提现¥1.00", withdraw.tvWithdrawTip.getText().toString());
        withdraw.etMoneyNumber.setText("100");
        // A non-empty amount within the balance enables submit.
        assertTrue(withdraw.tvSubmit.isEnabled());
        withdraw.tvSubmit.performClick();
        Looping.until(() -> shadowOf(app).peekNextStartedActivity() != null);

        RecordedRequest apply = BackendServer.requests(APPLY).get(0);
        assertEquals("100", apply.form("withdrawAmount"));
        // The full card number is sent, though only its last four digits are shown.
        assertEquals("6228480012345678", apply.form("bankCardNo"));
        assertEquals(Session.SHOP_ID, apply.form("userId"));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(IncomeInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The detail opened is the record the application answer returns, id 730112, and the
        // withdrawal screen closes.
        assertEquals("730112", detail.getStringExtra("tradeId"));
        assertTrue(withdraw.isFinishing());
    }

    @Test
    public void emptyAmountOrOneAboveTheBalanceCannotBeSubmitted() {
        WithdrawActivity withdraw = withdraw();

        assertFalse(withdraw.tvSubmit.isEnabled());
        // 2000 is above the 1288.50 balance, so submit stays disabled and the tip turns into a
        // warning.
        withdraw.etMoneyNumber.setText("2000");
        assertFalse(withdraw.tvSubmit.isEnabled());
        assertEquals("输入金额超过可提现余额", withdraw.tvWithdrawTip.getText().toString());
        // Clearing the amount back to empty also leaves submit disabled.
        withdraw.etMoneyNumber.setText("");
        assertFalse(withdraw.tvSubmit.isEnabled());
    }

    @Test
    public void amountThatLeavesNoRoomForTheFeeShowsTheLargestPossible() {
        WithdrawActivity withdraw = withdraw();

        // 1287.5 is within 1288.50, so submit is enabled, but the ¥2.00 fee would make it 1289.50;
        // the dialog offers 1288.50 − 2.00 = 1286.50 instead, and no application is sent.
        withdraw.etMoneyNumber.setText("1287.5");
        assertTrue(withdraw.tvSubmit.isEnabled());
        withdraw.tvSubmit.performClick();
        Looping.until(() -> ShadowDialog.getLatestDialog() != null);

        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogContent);
        assertEquals("余额不足以支付手续费¥2.00元,\n当前最大可提现金额为¥1286.50元", content.getText().toString());
        assertEquals(0, BackendServer.requests(APPLY).size());
    }

    @Test
    public void withoutACardWithdrawingOpensCardBinding() throws Exception {
        // The card count comes as the string "0", with a balance of 35.5.
        Backend.answering(data.getRoot(), "/app/acc/bill/myAccount",
                "{\"success\": true, \"data\": {\"account\": 35.5, \"bankCardNum\": \"0\"}}");
        MyWalletActivity wallet = Session.open(MyWalletActivity.class, new Intent(app, MyWalletActivity.class));
        Looping.until(() -> wallet.tvMyMoney.getText().toString().equals("¥ 35.50"));

        wallet.llWithdraw.performClick();
        Session.follow(BindingBankActivity.class);
        // With no card, the button goes straight to binding, and no real-name request is made.
        assertEquals(0, BackendServer.requests(ID_CARD_STATUS).size());
    }

    @Test
    public void withoutRealNameTheStatusDialogLeadsToTheIdCardScreen() throws Exception {
        // With this status answer the wallet shows the dialog reading "未认证" instead of opening the
        // withdrawal screen.
        Backend.answering(data.getRoot(), ID_CARD_STATUS,
                "{\"code\": \"0000\", \"data\": {\"results\": {\"status\": \"-1\", \"failReason\": \"\"}}}");
        MyWalletActivity wallet = wallet();

        wallet.llWithdraw.performClick();
        // The dialog is a fragment tagged "idCardStatus", added after the status answer, so it is
        // awaited before being read.
        Looping.until(() -> wallet.getSupportFragmentManager().findFragmentByTag("idCardStatus") != null);
        DialogFragment dialog = (DialogFragment) wallet.getSupportFragmentManager().findFragmentByTag("idCardStatus");
        assertTrue(dialog instanceof IdCardStatusDialog);
        assertEquals("未认证", ((TextView) dialog.getView().findViewById(R.id.tvStatus)).getText().toString());
        // Its positive button leads to IdCardUpdateActivity.
        dialog.getView().findViewById(R.id.tvPositive).performClick();

        Session.follow(IdCardUpdateActivity.class);
    }
}
