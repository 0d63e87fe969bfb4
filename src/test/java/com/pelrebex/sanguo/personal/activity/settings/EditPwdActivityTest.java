/*
 * Tests the two-page password change form for the logged-in shop owner. openLoggedIn gives the
 * current account a phone number and stores it before opening the screen, because the screen masks
 * that number and sends it. The steps follow a fixed order: the image code is fetched, then typed
 * to ask for an SMS, then passCheck types the SMS code and waits for page two, and finally submit
 * types both passwords. A successful reset clears the account, stops push and returns to
 * MainActivity; refused input shows a toast and sends no reset.
 */
package com.pelrebex.sanguo.personal.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.MainActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import standin.backend.BackendServer;
import testsupport.Forms;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;

/** Changing the password of the logged-in shop owner, opened by its intent (nothing in the app opens it). */
@RunWith(RobolectricTestRunner.class)
public class EditPwdActivityTest {
    private static final String PHONE = "13905718826";

    private EditPwdActivity edit;

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Before
    public void openLoggedIn() throws Exception {
        Account account = AccountManager.getCurrentAccount();
        account.setMobile(PHONE);
        // The changed account is set back as current, so the screen reads the new mobile number.
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).setCurrentAccount(account);
        edit = Session.open(EditPwdActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditPwdActivity.class));
    }

    private void type(int id, String text) {
        ((EditText) edit.findViewById(id)).setText(text);
    }

    /** Page one: the SMS code is checked, and page two shows. */
    private void passCheck() {
        type(R.id.etReSmsCode, "318604");
        Forms.tap(edit.findViewById(R.id.tvNext));
        Looping.until(() -> edit.findViewById(R.id.llPageTwo).getVisibility() == View.VISIBLE);
    }

    private void submit(String password, String again) {
        type(R.id.etInputPwd, password);
        type(R.id.etRePwd, again);
        Forms.tap(edit.findViewById(R.id.tvSubmit));
    }

    @Test
    public void newPasswordLogsOutAndReturnsToTheDashboard() throws Exception {
        // The number shows with its middle four digits masked.
        assertEquals("139****8826", ((TextView) edit.findViewById(R.id.etInputPhone)).getText().toString());
        // The image code request must have gone out before the typed code can be used to ask for
        // an SMS.
        Looping.until(() -> !BackendServer.requests("/app/login/getVerifyImg").isEmpty());
        type(R.id.etYzm, "4k7p");
        Forms.tap(edit.findViewById(R.id.tvGetSmsCode));
        Looping.until(() -> "短信发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PHONE, BackendServer.requests("/app/login/sendSms").get(0).query("phoneCode"));
        assertEquals("4k7p", BackendServer.requests("/app/login/sendSms").get(0).query("iptVerifyCode"));

        passCheck();
        // The SMS code check sends smsType "forgetpwd".
        assertEquals("forgetpwd", BackendServer.requests("/app/login/checkVerifyCode").get(0).query("smsType"));
        submit("cha2025", "cha2025");
        Looping.until(edit::isFinishing);

        JSONObject sent = new JSONObject(BackendServer.requests("/app/login/resetPwd").get(0).body);
        assertEquals(PHONE, sent.getString("mobile"));
        assertEquals("318604", sent.getString("verifyCode"));
        // The body sends repassword as this fixed value, not the typed "cha2025".
        assertEquals("c046ffe6d56d18a0b8d4b2851060498d", sent.getString("repassword"));
        assertEquals(Session.TOKEN, BackendServer.requests("/app/login/resetPwd").get(0).header("token"));
        // After the reset no account is current and push is stopped, so the user is logged out.
        assertNull(AccountManager.getCurrentAccount());
        assertTrue(JPushInterface.isPushStopped(edit));
        Session.follow(MainActivity.class);
    }

    @Test
    public void emptyCodeAndShortOrUnequalPasswordsAreRefused() {
        Forms.tap(edit.findViewById(R.id.tvNext));
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        passCheck();
        // Each case is {password, repeated password, expected toast}: empty, five characters, and
        // two different passwords.
        String[][] cases = {{"", "cha2025", "不能输入空"}, {"cha20", "cha20", "密码不能少于6位"}, {"cha2025", "cha2026", "两次密码输入不相同"}};
        for (String[] c : cases) {
            submit(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused submissions reached resetPwd, and the shop owner is still logged in.
        assertTrue(BackendServer.requests("/app/login/resetPwd").isEmpty());
        assertEquals(Session.SHOP_ID, AccountManager.getCurrentAccount().getId());
    }
}
