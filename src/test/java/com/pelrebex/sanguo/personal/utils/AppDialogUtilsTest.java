/*
 * Checks the forced re-login. The server answers the main screen's summary request with errorCode
 * 100001, and the app must show a dialog carrying the server's message. The main screen stays open
 * while the dialog shows. Only the tap on the dialog's button clears the account and token,
 * finishes the main screen and starts the login screen.
 */
package com.pelrebex.sanguo.personal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.account.login.LoginActivity;
import com.pelrebex.sanguo.app.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Backend;
import testsupport.Forms;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;

/** The forced re-login: a server answer with error 100001 ends the session. */
@RunWith(RobolectricTestRunner.class)
public class AppDialogUtilsTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    /**
     * Returns the latest dialog only while it is showing and contains the content text view,
     * otherwise null, so Looping.until can poll it until the re-login dialog appears.
     */
    private static Dialog reLogin() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tvDialogContent) != null ? dialog : null;
    }

    @Test
    public void expiredLoginClearsTheAccountAndOpensLogin() throws Exception {
        // The error answer must be in place before MainActivity opens, because the summary request
        // it answers is made when that screen starts.
        Backend.answering(data.getRoot(), "/app/store/subbranch/summary",
                "{\"success\": false, \"msg\": \"\", \"data\": {\"errorCode\": \"100001\", \"msg\": \"登录已失效，请重新登录\"}}");
        MainActivity main = Session.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Looping.until(() -> reLogin() != null);
        Dialog dialog = reLogin();
        assertEquals("登录已失效，请重新登录", ((TextView) dialog.findViewById(R.id.tvDialogContent)).getText().toString());
        // Showing the dialog alone must not end the screen; the assertions after the tap show that
        // the tap is what finishes it.
        assertFalse(main.isFinishing());

        Forms.tap(dialog.findViewById(R.id.ditlog_layout2));

        // After the tap no account is left, and isTokenValid reports false.
        assertNull(AccountManager.getCurrentAccount());
        assertFalse(AccountManager.isTokenValid());
        assertTrue(main.isFinishing());
        Session.follow(LoginActivity.class);
    }
}
