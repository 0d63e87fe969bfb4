/*
 * Fills in the bank-card form and checks what it sends. The @Before opens the screen already
 * logged in. chooseBank drives the bank wheel dialog, whose list comes from the server, and
 * chooseRegion drives the three-level region list. The first test types the remaining fields, asks
 * for a code, submits, and then inspects the JSON body of the save request, the account's stored
 * bank name and the main screen that follows. The second test taps the complete button before each
 * fix and checks that the refusals arrive in form order and that nothing is saved.
 */
package com.pelrebex.sanguo.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.briraria.android.frameworkbase.customviews.iconcontent.IconTextArrowButton;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.MainActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import testsupport.Forms;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;

/** Completing the bank-card details, opened by its intent (nothing in the app opens it). */
@RunWith(RobolectricTestRunner.class)
public class CompleteBankCardInfoActivityTest {
    /**
     * The save request's path, read by both tests: for its body and token, and to prove it was
     * never sent.
     */
    private static final String FULL_INFO = "/sumgotea/mobile/store/subbranch/loginFullInfo.do";

    private CompleteBankCardInfoActivity card;

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Before
    public void openLoggedIn() throws Exception {
        card = Session.open(CompleteBankCardInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompleteBankCardInfoActivity.class));
    }

    /**
     * Looks through every dialog that has been shown, not only the latest, and returns the first
     * one still showing that contains the given view, or null.
     */
    private static Dialog shownDialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Chooses the bank at this place of the list that the server gave. */
    private void chooseBank(int index) {
        // The tap sits inside the polled condition, so it is repeated until a dialog with the
        // wheels is showing.
        Looping.until(() -> {
            Forms.tap(card.findViewById(R.id.btnBank));
            return shownDialogWith(R.id.pickerview_wheels) != null;
        });
        Dialog picker = shownDialogWith(R.id.pickerview_wheels);
        ((NumberPicker) ((ViewGroup) picker.findViewById(R.id.pickerview_wheels)).getChildAt(0)).setValue(index);
        Forms.tap(picker.findViewById(R.id.pickerview_submit));
    }

    private void chooseRegion() {
        Forms.tap(card.findViewById(R.id.constraintAddr));
        // The region dialog is expected to be showing right after the tap; a missing dialog makes
        // this line throw a NullPointerException.
        ListView regions = shownDialogWith(R.id.jdaddress_list).findViewById(R.id.jdaddress_list);
        // Clicks the first entry once per level. Each click moves the same list on to the next
        // level, so the result is the first entry at every level, which the first test reads back
        // as the address text.
        for (int level = 0; level < 3; level++) {
            regions.performItemClick(null, 0, 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bankCardDetailsAreSavedAndTheDashboardOpens() throws Exception {
        chooseBank(1);
        assertEquals("中国建设银行", ((IconTextArrowButton) card.findViewById(R.id.btnBank)).getSubTextView().getText().toString());
        // The bank list request must carry the session token in its header.
        assertEquals(Session.TOKEN, BackendServer.requests("/app/BaseBankInfo/getBaseBankInfoList").get(0).header("token"));
        chooseRegion();
        assertEquals("北京市 东城区", ((TextView) card.findViewById(R.id.tvAddr)).getText().toString());
        Forms.type(card, R.id.etName, "陈晓梅");
        Forms.type(card, R.id.etID, "330106198804120427");
        Forms.type(card, R.id.etBankCardNumber, "6217001540012345678");
        Forms.type(card, R.id.etBankBranch, "建设银行杭州文三路支行");
        Forms.type(card, R.id.etPhone, "13905718826");
        Forms.sendCode(card.findViewById(R.id.etCaptcha));
        Looping.until(() -> "发送验证码".equals(ShadowToast.getTextOfLatestToast()));
        // Asking for a code sends the typed phone as the phoneCode query of the verify request.
        assertEquals("13905718826", BackendServer.requests("/sumgotea/mobile/user/verifyPhoneaa.do").get(0).query("phoneCode"));
        Forms.type(card, R.id.etCaptcha, "550217");
        Forms.tap(card.findViewById(R.id.btnComplete));
        // Finishing the screen is the sign that the save was accepted.
        Looping.until(card::isFinishing);

        JSONObject sent = new JSONObject(BackendServer.requests(FULL_INFO).get(0).body);
        assertEquals(Session.SHOP_ID, sent.getString("id"));
        assertEquals("中国建设银行", sent.getString("bankName"));
        assertEquals("6217001540012345678", sent.getString("bankCard"));
        assertEquals("550217", sent.getString("verifyCode"));
        // The district name is sent under the key "3".
        assertEquals("东城区", sent.getString("3"));
        assertEquals(Session.TOKEN, BackendServer.requests(FULL_INFO).get(0).header("token"));
        // The account held by AccountManager now carries the chosen bank name.
        assertEquals("中国建设银行", AccountManager.getCurrentAccount().getBankName());
        Session.follow(MainActivity.class);
    }

    @Test
    public void missingDetailsAndAWrongPhoneAreRefusedInFormOrder() {
        // Each row pairs the refusal expected on the next tap with the step that clears it. The
        // phone is first typed with ten digits to reach the wrong-number message, then with
        // eleven. The last step does nothing, since a missing code is the final check.
        Object[][] steps = {
                {"请输入您的真实姓名", (Runnable) () -> Forms.type(card, R.id.etName, "陈晓梅")},
                {"请输入持卡人身份证号", (Runnable) () -> Forms.type(card, R.id.etID, "330106198804120427")},
                {"请输入银行卡号", (Runnable) () -> Forms.type(card, R.id.etBankCardNumber, "6217001540012345678")},
                {"请选择所属银行", (Runnable) () -> chooseBank(0)},
                {"请输入开户行", (Runnable) () -> Forms.type(card, R.id.etBankBranch, "工商银行杭州西湖支行")},
                {"请输入银行预留手机号码", (Runnable) () -> Forms.type(card, R.id.etPhone, "1390571882")},
                {"请输入正确的银行预留手机号码", (Runnable) () -> Forms.type(card, R.id.etPhone, "13905718826")},
                {"请输入验证码", (Runnable) () -> { }},
        };
        // Tap, check the latest toast, then apply the fix, so each tap gets past one more check
        // than the tap before it.
        for (Object[] step : steps) {
            Forms.tap(card.findViewById(R.id.btnComplete));
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            ((Runnable) step[1]).run();
        }
        // No refusal reached the server.
        assertTrue(BackendServer.requests(FULL_INFO).isEmpty());
    }
}
