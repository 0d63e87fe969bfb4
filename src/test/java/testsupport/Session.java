package testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.common.http.TokenInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A shop owner logged in, and the screens that the app starts, opened as Android would. */
public final class Session {
    public static final String SHOP_ID = "20318";
    public static final String TOKEN = "7d4c1e92";

    private Session() {
    }

    /** Keeps a logged-in account as LoginActivity does, through AccountManager. */
    public static void logIn() {
        Account account = new Account();
        account.setId(SHOP_ID);
        account.setName("西湖文三路店");
        account.setStaffId("5126");
        account.setSubAccount("F");
        account.setToken(TOKEN);
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).setCurrentAccount(account);
        TokenInfo token = AccountManager.getTokenInfo();
        token.setAccessToken(TOKEN);
        AccountManager.updateTokenInfo(token);
    }

    /** Opens the activity of this intent (created, started, resumed). */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Checks that the app's next started activity is of this type, then opens it with the app's intent. */
    public static <T extends Activity> T follow(Class<T> type) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), started == null ? null : started.getComponent().getClassName());
        return open(type, started);
    }
}
