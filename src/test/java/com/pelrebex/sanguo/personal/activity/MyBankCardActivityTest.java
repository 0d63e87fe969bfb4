/*
 * Tests the bank card flow: MyBankCardActivity lists the bound card, and its toolbar's manage
 * action shows an unbind control on each row. UnbindBankCardActivity asks for an image code and
 * then an SMS code, and BindingBankActivity adds a card when none is bound. The login mobile is
 * stored through SpDao before each test because the unbind SMS and the unbind request both send
 * it. The unbind result is handed back to the card list by hand through receiveResult, and the
 * list then finishes. The checks read the recorded query parameters of the SMS, unbind and bind
 * requests.
 */
package com.pelrebex.sanguo.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Views.row;
import static testsupport.Views.text;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.storagemanager.SpDao;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Views;

/** Bank cards: the bound card, unbinding it with an SMS code, and binding one when there is none. */
@RunWith(RobolectricTestRunner.class)
public class MyBankCardActivityTest {
    /**
     * Default answers for the list, SMS and unbind paths come from the backend; the third test
     * writes its own list answer.
     */
    private static final String BANK_LIST = "/sumgotea/mobile/user/getUserBankCard.do";
    private static final String SEND_SMS = "/app/login/sendSms";
    private static final String UNBIND = "/app/mobile/bankcard/unbind";

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The mobile that LoginActivity keeps, which the unbinding screen sends its SMS code to. */
    @Before
    public void keepTheLoginMobile() {
        SpDao.setLastLoginName(app, "13800001234");
    }

    /** The card list as the wallet opens it. */
    private MyBankCardActivity cards() {
        // Opened with the same boolean extra the wallet passes.
        return Session.open(MyBankCardActivity.class,
                new Intent(app, MyBankCardActivity.class).putExtra("com.pelrebex.sanguo.personal.one", true));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void boundCardIsUnboundWithTheSmsCode() {
        MyBankCardActivity cards = cards();
        RecyclerView list = cards.findViewById(R.id.rvList);
        assertEquals("中国农业银行", text(row(list, 0), R.id.tvBankType));

        Views.withText(cards.getCustomToolbar(), "管理银行卡").performClick();
        // The unbind control is hidden until manage mode is on.
        Looping.until(() -> row(list, 0).findViewById(R.id.layout_unbind).getVisibility() == View.VISIBLE);
        row(list, 0).findViewById(R.id.item_unbind).performClick();
        // The started intent is kept so that the unbind result can later be matched to that
        // request.
        Intent asked = shadowOf(app).peekNextStartedActivity();
        UnbindBankCardActivity unbind = Session.follow(UnbindBankCardActivity.class);
        // The image code has to be filled in before the SMS can be asked for, as the second test
        // shows.
        type(unbind, R.id.etJym, "7k3d");
        unbind.tvGetYzm.performClick();
        // The toast is the sign that the SMS request was answered.
        Looping.until(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(unbind, R.id.etYzm, "5821");
        unbind.btnNext.performClick();
        Looping.until(unbind::isFinishing);
        // The result code comes from the unbind screen and no data is passed, which is enough for
        // the list to finish.
        shadowOf(cards).receiveResult(asked, shadowOf(unbind).getResultCode(), null);

        RecordedRequest sms = BackendServer.requests(SEND_SMS).get(0);
        // The SMS goes to the stored login mobile, with smsType bankcard and the typed image code.
        assertEquals("13800001234", sms.query("phoneCode"));
        assertEquals("bankcard", sms.query("smsType"));
        assertEquals("7k3d", sms.query("iptVerifyCode"));
        RecordedRequest sent = BackendServer.requests(UNBIND).get(0);
        // The unbind request sends the card from the list row together with the SMS code the user
        // typed.
        assertEquals("6228480012345678", sent.query("bankCard"));
        assertEquals("13800001234", sent.query("phone"));
        assertEquals("5821", sent.query("vcode"));
        assertEquals(Session.TOKEN, sent.header("token"));
        assertEquals(Activity.RESULT_OK, shadowOf(unbind).getResultCode());
        // The card list finishes once it receives RESULT_OK.
        assertTrue(cards.isFinishing());
    }

    @Test
    public void missingImageCodeOrShortSmsCodeSendsNothing() {
        // Opened directly with the card and mobile extras the list would pass.
        UnbindBankCardActivity unbind = Session.open(UnbindBankCardActivity.class, new Intent(app, UnbindBankCardActivity.class)
                .putExtra("bankCard", "6228480012345678").putExtra("mobile", "13800001234"));

        unbind.tvGetYzm.performClick();
        // With no image code the SMS is refused with a toast.
        assertEquals("请输入图形校验码", ShadowToast.getTextOfLatestToast());
        // Pending main-looper work is run before the second action.
        shadowOf(Looper.getMainLooper()).idle();
        // Three digits is too short, so the next step is refused.
        type(unbind, R.id.etYzm, "582");
        unbind.btnNext.performClick();
        assertEquals("请正确输入验证码", ShadowToast.getTextOfLatestToast());

        // Neither refusal sent a request.
        assertEquals(0, BackendServer.requests(SEND_SMS).size());
        assertEquals(0, BackendServer.requests(UNBIND).size());
    }

    @Test
    public void withoutACardTheBindingScreenSendsTheNewCardAndTheListReloads() throws Exception {
        // code 1 with empty data means no card is bound, so the add entry shows.
        Backend.answering(data.getRoot(), BANK_LIST, "{\"code\": 1, \"msg\": \"\", \"data\": {}}");
        MyBankCardActivity cards = cards();
        View add = cards.findViewById(R.id.add_bank);
        Looping.until(() -> add.getVisibility() == View.VISIBLE);

        add.performClick();
        BindingBankActivity bind = Session.follow(BindingBankActivity.class);
        type(bind, R.id.etName, "王小明");
        type(bind, R.id.etBankCard, "6225880012345678");
        type(bind, R.id.etPhone, "13900005678");
        // The tap is repeated until the picker tagged "bank" appears, so the test does not depend
        // on when one tap takes effect.
        Looping.until(() -> {
            bind.findViewById(R.id.tvBank).performClick();
            return bind.getSupportFragmentManager().findFragmentByTag("bank") != null;
        });
        Fragment banks = bind.getSupportFragmentManager().findFragmentByTag("bank");
        // Picking a bank by its text in the picker fills in the bankName that is sent later.
        Views.withText(banks.getView(), "招商银行").performClick();
        type(bind, R.id.etJym, "p2x9");
        bind.findViewById(R.id.tvGetYzm).performClick();
        // The SMS request is sent after the tap, so the test waits for it to be recorded.
        Looping.until(() -> BackendServer.requests(SEND_SMS).size() == 1);
        type(bind, R.id.etYzm, "4410");
        bind.findViewById(R.id.tvSubmit).performClick();
        // Binding finishes the screen and the list loads again, which makes the second list
        // request.
        Looping.until(() -> bind.isFinishing() && BackendServer.requests(BANK_LIST).size() == 2);

        RecordedRequest sent = BackendServer.requests("/app/mobile/bankcard/bind").get(0);
        assertEquals("王小明", sent.query("bankUserName"));
        assertEquals("6225880012345678", sent.query("bankCard"));
        assertEquals("招商银行", sent.query("bankName"));
        assertEquals("13900005678", sent.query("phone"));
        assertEquals("4410", sent.query("vcode"));
        // When binding, the SMS goes to the phone typed on the form, not to the stored login
        // mobile.
        assertEquals("13900005678", BackendServer.requests(SEND_SMS).get(0).query("phoneCode"));
    }
}
