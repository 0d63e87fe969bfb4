/*
 * Exercises the login screen against recorded server answers: a successful login and what it
 * stores, the register switch, the unexamined-account path and local validation. fill() types into
 * the custom fields, sets the agreement box, clicks login and drains the main looper so
 * synchronous toasts are readable at once. Backend.answering overrides one path's answer for a
 * single test, writing it under the TemporaryFolder, while the Backend rule serves the default
 * answers. JPush and Unicorn keep static state, so it is reset before each test.
 */
package com.pelrebex.sanguo.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.briraria.android.frameworkbase.customviews.IconTextArrowEditText;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.account.EditMyInfoActivity;
import com.pelrebex.sanguo.app.MainActivity;
import com.qiyukf.unicorn.api.Unicorn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;
import standin.backend.BackendServer;
import testsupport.Backend;
import testsupport.Looping;
import testsupport.Session;

/** Logging in against the backend stand-in, as MainActivity opens it when nobody is logged in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Login request path, shared by the assertions and by the override in the unexamined-account
     * test.
     */
    private static final String LOGIN = "/app/login/doLogin";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Rule
    public final Backend backend = new Backend();

    /**
     * Clears the alias, tags and customer-service user recorded by an earlier test, so the login
     * test sees only what its own login set.
     */
    @Before
    public void startBackend() throws Exception {
        JPushInterface.reset();
        Unicorn.reset();
    }

    private static LoginActivity open() {
        return Session.open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /**
     * Sets the texts directly on the custom edit widgets rather than on their inner views, then
     * clicks.
     */
    private static void fill(LoginActivity login, String phone, String password, boolean agreed) {
        ((IconTextArrowEditText) login.findViewById(R.id.etPhone)).setEditText(phone);
        ((IconTextArrowEditText) login.findViewById(R.id.etPassword)).setEditText(password);
        ((CheckBox) login.findViewById(R.id.cbCheckbox)).setChecked(agreed);
        login.findViewById(R.id.btnLogin).performClick();
        // Runs everything the click posted, so a validation toast is already the latest when the
        // caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logInKeepsTheAccountAndTheDashboardFillsWithItsFigures() {
        LoginActivity login = open();
        fill(login, "13905718826", "tea2024", true);
        // The screen finishes only after a successful login, so the requests and stored account
        // are complete past this point.
        Looping.until(login::isFinishing);

        assertEquals("13905718826", BackendServer.requests(LOGIN).get(0).query("loginName"));
        // The password is sent as this 32-digit hex value, not as "tea2024".
        assertEquals("905d45c9f3140da0721883e501fdf55c", BackendServer.requests(LOGIN).get(0).query("password"));
        assertEquals("20318", AccountManager.getCurrentAccount().getId());
        assertEquals("7d5ae3b0114a24bbb232fafa7c63e0b4", AccountManager.getTokenInfo().getAccessToken());
        // After login the account id becomes the push alias and customer-service user id, with a
        // single tag and the phone in the user data.
        assertEquals("20318", JPushInterface.currentAlias());
        assertEquals(Collections.singleton("father"), JPushInterface.currentTags());
        assertEquals("20318", Unicorn.currentUserInfo().userId);
        assertTrue(Unicorn.currentUserInfo().data.contains("13905718826"));

        // Login then starts MainActivity, whose summary request must carry the new access token in
        // its token header.
        MainActivity main = Session.follow(MainActivity.class);
        Looping.until(() -> ((TextView) main.findViewById(R.id.tvOrderCount)).getText().toString().equals("4267"));
        assertEquals("7d5ae3b0114a24bbb232fafa7c63e0b4",
                BackendServer.requests("/app/store/subbranch/summary").get(0).header("token"));
    }

    @Test
    public void registerButtonFollowsTheServersRegisterSwitch() throws Exception {
        // Turns the register switch off by answering isValid "F" for this path only.
        Backend.answering(data.getRoot(), "/app/store/subbranch/checkAppShoeTemplate.do",
                "{\"success\": true, \"msg\": \"查询成功\", \"data\": {\"isValid\": \"F\"}}");
        LoginActivity login = open();

        // The register button is hidden once that answer arrives; the request asks with type
        // "register".
        Looping.until(() -> login.findViewById(R.id.btnGoRegister).getVisibility() == View.GONE);
        assertEquals("register", BackendServer.requests("/app/store/subbranch/checkAppShoeTemplate.do").get(0).query("type"));
    }

    @Test
    public void anAccountNotYetExaminedSeesItsShopInfoBeingExamined() throws Exception {
        // A failed login with errorCode 10022 and an empty msg drives the unexamined-account path.
        Backend.answering(data.getRoot(), LOGIN, "{\"success\": false, \"errorCode\": \"10022\", \"msg\": \"\"}");
        LoginActivity login = open();
        fill(login, "13867120453", "tea2024", true);
        Looping.until(() -> "未审核通过".equals(ShadowToast.getTextOfLatestToast()));

        // The screen then opens the shop-info editor, which loads the shop by the phone typed at
        // login.
        EditMyInfoActivity info = Session.follow(EditMyInfoActivity.class);
        Looping.until(() -> ((IconTextArrowEditText) info.findViewById(R.id.etShopName)).getEditText().equals("拱墅湖墅店"));
        assertEquals("13867120453", BackendServer.requests("/sumgotea/mobile/store/subbranch/loadInfo.do").get(0).query("mobile"));
        assertEquals("湖墅南路 88 号", ((IconTextArrowEditText) info.findViewById(R.id.etShopAddr)).getEditText());
        // The mask is shown and the submit button hidden, so the shop info is shown only to be
        // viewed, and no account is kept.
        assertEquals(View.VISIBLE, info.findViewById(R.id.lytMask).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.btnCommintInfoRegister).getVisibility());
        assertNull(AccountManager.getCurrentAccount());
    }

    @Test
    public void missingOrMistypedFieldsAndAnUntickedAgreementAreRefused() {
        LoginActivity login = open();
        // Each row is phone, password, agreement box and the expected toast; a space in the
        // password counts as mistyped, and the agreement is checked only after both fields pass.
        String[][] cases = {
                {"", "tea2024", "true", "手机号不能为空"},
                {"13905718826", "", "true", "密码不能为空"},
                {"1390571882", "tea2024", "true", "手机号码输入错误"},
                {"13905718826", "tea 2024", "true", "密码输入错误"},
                {"13905718826", "tea2024", "false", "请先阅读并同意《服务协议》和《隐私政策》"},
        };
        for (String[] c : cases) {
            fill(login, c[0], c[1], Boolean.parseBoolean(c[2]));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Waiting until the screen's own start-up request is recorded lets queued work run, so the
        // empty login list below is not down to timing.
        Looping.until(() -> !BackendServer.requests("/app/store/subbranch/checkAppShoeTemplate.do").isEmpty());
        assertTrue(BackendServer.requests(LOGIN).isEmpty());
    }
}
