/*
 * Drives the forgotten-password screen under Robolectric, reaching it from the login screen's
 * button. The first step sends the phone and SMS code, and the second step sends the new password
 * twice. passCheck() runs the first step and waits for the reset button, so reset() is only
 * meaningful after it. The Backend rule answers every request and records it. The tests read
 * BackendServer.requests back to check what each step sent, or that refused input sent nothing.
 */
package com.pelrebex.sanguo.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelrebex.sanguo.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import testsupport.Backend;
import testsupport.Forms;
import testsupport.Looping;
import testsupport.Session;

/** The forgotten password, from the login screen: SMS code, then the new password twice. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    /**
     * A valid eleven-digit phone used wherever one is needed; the mistyped case drops its last
     * digit to give ten.
     */
    private static final String PHONE = "13905718826";

    @Rule
    public final Backend backend = new Backend();

    private static ForgetPasswordActivity open() {
        LoginActivity login = Session.open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Forms.tap(login.findViewById(R.id.btnGoForgotPwd));
        // Session.follow returns the activity the tap started, so callers get the
        // forgotten-password screen rather than the login screen.
        return Session.follow(ForgetPasswordActivity.class);
    }

    private static void next(ForgetPasswordActivity forget, String phone, String code) {
        Forms.type(forget, R.id.etPhone, phone);
        Forms.type(forget, R.id.etCaptcha, code);
        Forms.tap(forget.findViewById(R.id.btnForgetPwdNext));
    }

    private static void reset(ForgetPasswordActivity forget, String password, String again) {
        Forms.type(forget, R.id.etNewPwd, password);
        Forms.type(forget, R.id.etNewPwdAgain, again);
        Forms.tap(forget.findViewById(R.id.btnResetPwd));
    }

    /** Passes the SMS check, so that the new-password step shows. */
    private static void passCheck(ForgetPasswordActivity forget) {
        next(forget, PHONE, "318604");
        // The reset button only exists in the hierarchy once the server has accepted the code, so
        // its presence marks the second step as shown.
        Looping.until(() -> forget.findViewById(R.id.btnResetPwd) != null);
    }

    @Test
    public void newPasswordIsSetAfterTheSmsCheckAndTheScreenCloses() throws Exception {
        ForgetPasswordActivity forget = open();
        // The screen requests a picture code as it opens, and this wait makes that request's
        // requestId available to compare with the SMS request below.
        Looping.until(() -> !BackendServer.requests("/app/login/getVerifyImg").isEmpty());
        Forms.type(forget, R.id.etPhone, PHONE);
        Forms.type(forget, R.id.etYzm, "4k7p");
        // Asks for the SMS with the picture code typed into etYzm, so the request goes out instead
        // of being refused as in the next test.
        Forms.sendCode(forget.findViewById(R.id.etCaptcha));
        Looping.until(() -> "短信发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("forgetpwd", BackendServer.requests("/app/login/sendSms").get(0).query("smsType"));
        // The SMS request must carry the same requestId as the picture-code request, which ties
        // the SMS to the picture code the user typed.
        assertEquals(BackendServer.requests("/app/login/getVerifyImg").get(0).query("requestId"),
                BackendServer.requests("/app/login/sendSms").get(0).query("requestId"));

        passCheck(forget);
        assertEquals("318604", BackendServer.requests("/app/login/checkVerifyCode").get(0).query("verifyCode"));
        reset(forget, "cha2025", "cha2025");
        // The screen only finishes after the reset request succeeds, so this wait also ensures the
        // resetPwd request was recorded before the body is read.
        Looping.until(forget::isFinishing);

        JSONObject sent = new JSONObject(BackendServer.requests("/app/login/resetPwd").get(0).body);
        assertEquals(PHONE, sent.getString("mobile"));
        assertEquals("318604", sent.getString("verifyCode"));
        // The password travels as this 32-digit hex value computed from "cha2025", not as the
        // typed text.
        assertEquals("c046ffe6d56d18a0b8d4b2851060498d", sent.getString("password"));
        assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mistakesOnEitherStepAreRefusedBeforeAskingTheServer() {
        ForgetPasswordActivity forget = open();
        Forms.type(forget, R.id.etPhone, PHONE);
        // No picture code was typed, so the send is refused locally with a toast and no request.
        Forms.sendCode(forget.findViewById(R.id.etCaptcha));
        assertEquals("图形校验码输入错误", ShadowToast.getTextOfLatestToast());
        // Each row is phone, SMS code and the expected toast; the second row's ten-digit phone is
        // refused as mistyped, and an empty code is checked only after the phone passes.
        String[][] first = {{"", "318604", "手机号不能为空"}, {"1390571882", "318604", "手机号码输入错误"}, {PHONE, "", "验证码不能为空"}};
        for (String[] c : first) {
            next(forget, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused attempts above may reach the server, neither for the SMS nor for the
        // code check.
        assertTrue(BackendServer.requests("/app/login/sendSms").isEmpty());
        assertTrue(BackendServer.requests("/app/login/checkVerifyCode").isEmpty());

        passCheck(forget);
        // Each row is password, repeat and the expected toast: empty is refused, an underscore is
        // refused as mistyped, and a valid password refuses a different repeat.
        String[][] second = {{"", "cha2025", "密码不能为空"}, {"cha_2025", "cha_2025", "密码输入错误"}, {"cha2025", "cha2026", "两次密码输入不相同"}};
        for (String[] c : second) {
            reset(forget, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No reset request went out for any refused row.
        assertTrue(BackendServer.requests("/app/login/resetPwd").isEmpty());
    }
}
