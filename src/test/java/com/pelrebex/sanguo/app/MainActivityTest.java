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
import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.account.login.LoginActivity;
import com.pelrebex.sanguo.common.http.TokenInfo;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.UpgradeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import standin.backend.BackendServer;
import testsupport.Looping;

/** The home dashboard against the backend stand-in's answers. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
        BackendServer.clearRequests();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    private void logIn() {
        Account account = new Account();
        account.setId("20318");
        account.setName("西湖文三路店");
        AccountManager.getInstance(app).setCurrentAccount(account);
        TokenInfo token = AccountManager.getTokenInfo();
        token.setAccessToken("7d4c1e92");
        AccountManager.updateTokenInfo(token);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static boolean upgradeShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof UpgradeDialog && dialog.isShowing();
    }

    @Test
    public void nobodyLoggedInOpensLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void figuresBadgeAndTilesComeFromTheServer() {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Looping.until(() -> text(main, R.id.tvTodayOrderCount).equals("18") && main.bvMsg.getText().toString().equals("3")
                && BackendServer.requests("/app/store/subbranch/checkAppShoeTemplate.do").size() == 1
                && BackendServer.requests("/app/mobile/version/checkNewVersion").size() == 1);
        Looping.until(() -> main.findViewById(R.id.tvLearningCenter).getVisibility() == View.VISIBLE);

        assertEquals("4267", text(main, R.id.tvOrderCount));
        assertEquals("538914.6", text(main, R.id.tvTotalMoney));
        assertEquals("91235.40", text(main, R.id.tvTotalProfit));
        assertEquals("2376.5", text(main, R.id.tvYerstodayMoney));
        assertEquals("412.80", text(main, R.id.tvYerstodayProfit));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvSmallProgram).getVisibility());
        assertEquals("20318", BackendServer.requests("/app/store/subbranch/summary").get(0).query("shopId"));
        assertEquals("7d4c1e92", BackendServer.requests("/app/store/subbranch/summary").get(0).header("token"));
        assertFalse(upgradeShown());
    }

    @Test
    public void upgradeFlagTShowsTheUpgradeDialog() throws Exception {
        Path folder = data.getRoot().toPath();
        Path given = BackendServer.dataDir().toPath();
        try (Stream<Path> files = Files.walk(given)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = folder.resolve(given.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        File upgrade = folder.resolve("app/mobile/version/checkNewVersion.json").toFile();
        Files.write(upgrade.toPath(), new String(Files.readAllBytes(upgrade.toPath()), StandardCharsets.UTF_8)
                .replace("\"updateFlag\": \"F\"", "\"updateFlag\": \"T\"").getBytes(StandardCharsets.UTF_8));
        BackendServer.start(folder.toFile());
        logIn();

        Robolectric.buildActivity(MainActivity.class).setup();
        Looping.until(MainActivityTest::upgradeShown);

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
