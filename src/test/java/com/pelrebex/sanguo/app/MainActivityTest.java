/*
 * Checks the home dashboard: without a login it sends the user to LoginActivity, and after
 * Session.logIn it fills its figures, badge and tiles from the server. It also checks that the
 * version check's flag decides whether the upgrade dialog shows. The tests wait on Looping.until
 * until the asynchronous answers have reached the views before asserting.
 */
package com.pelrebex.sanguo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.login.LoginActivity;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.UpgradeDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import standin.backend.BackendServer;
import testsupport.Backend;
import testsupport.Looping;
import testsupport.Session;

/** The home dashboard against the backend stand-in's answers. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Used to read the next started activity, which Robolectric records on the application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final Backend backend = new Backend();

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * True only for a showing UpgradeDialog, so false when no dialog was ever shown or another
     * dialog is the latest.
     */
    private static boolean upgradeShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof UpgradeDialog && dialog.isShowing();
    }

    @Test
    public void nobodyLoggedInOpensLogin() {
        // No Session.logIn here, so no account is stored and the dashboard redirects at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void figuresBadgeAndTilesComeFromTheServer() {
        Session.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Waits for the figures, the message badge and exactly one template and version request,
        // so the assertions below see a settled screen and no repeated requests.
        Looping.until(() -> text(main, R.id.tvTodayOrderCount).equals("18") && main.bvMsg.getText().toString().equals("3")
                && BackendServer.requests("/app/store/subbranch/checkAppShoeTemplate.do").size() == 1
                && BackendServer.requests("/app/mobile/version/checkNewVersion").size() == 1);
        // The learning-center tile becomes visible only after its own answer, hence a separate
        // wait.
        Looping.until(() -> main.findViewById(R.id.tvLearningCenter).getVisibility() == View.VISIBLE);

        assertEquals("4267", text(main, R.id.tvOrderCount));
        // Texts are compared exactly, so the decimals as shown matter: 538914.6 has one, while
        // 91235.40 and 412.80 keep two.
        assertEquals("538914.6", text(main, R.id.tvTotalMoney));
        assertEquals("91235.40", text(main, R.id.tvTotalProfit));
        assertEquals("2376.5", text(main, R.id.tvYerstodayMoney));
        assertEquals("412.80", text(main, R.id.tvYerstodayProfit));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvSmallProgram).getVisibility());
        assertEquals(Session.SHOP_ID, BackendServer.requests("/app/store/subbranch/summary").get(0).query("shopId"));
        assertEquals(Session.TOKEN, BackendServer.requests("/app/store/subbranch/summary").get(0).header("token"));
        // The version check sends the app's current version name.
        assertEquals("1.0", BackendServer.requests("/app/mobile/version/checkNewVersion").get(0).query("currVersion"));
        // The default version answer has updateFlag "F", so no upgrade dialog appears.
        assertFalse(upgradeShown());
    }

    @Test
    public void upgradeFlagTShowsTheUpgradeDialog() throws Exception {
        // Copies the default answer with updateFlag flipped to "T"; the replace only matches that
        // exact spacing and quoting.
        String upgrade = Backend.answerOf("/app/mobile/version/checkNewVersion").replace("\"updateFlag\": \"F\"", "\"updateFlag\": \"T\"");
        Backend.answering(data.getRoot(), "/app/mobile/version/checkNewVersion", upgrade);
        Session.logIn();

        Robolectric.buildActivity(MainActivity.class).setup();
        Looping.until(MainActivityTest::upgradeShown);

        // With the dialog shown the dashboard starts no other screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
