/*
 * Holds a test's logged-in state and its opened screens. logIn stores a shop-owner account and
 * token through AccountManager, and open and follow build activities and remember their
 * controllers. closeAll waits until no network call is in flight, then destroys those screens
 * newest first. Reflection reaches fields of ButterKnife, OkHttp, Volley and a screen's ImageUtils
 * that have no public access; a renamed field surfaces as an AssertionError.
 */
package testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.briraria.android.framework.httprequest.volleyadaptee.QueueHelper;
import com.lzy.okgo.request.RequestRunner;
import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.common.http.TokenInfo;
import com.pelrebex.sanguo.personal.utils.ImageUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;

import butterknife.internal.DebouncingOnClickListener;

/** A shop owner logged in, and the screens that the app starts, opened as Android would. */
public final class Session {
    public static final String SHOP_ID = "20318";
    public static final String TOKEN = "7d4c1e92";
    /**
     * Controllers opened since the last closeAll, oldest first; static, so it outlives a test
     * until closeAll clears it.
     */
    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    private Session() {
    }

    /** Keeps a logged-in account as LoginActivity does, through AccountManager: the shop's own account, not a sub-account ("F"). */
    public static void logIn() {
        Account account = new Account();
        account.setId(SHOP_ID);
        account.setName("西湖文三路店");
        account.setMobile("13905718826");
        account.setStaffId("5126");
        account.setSubAccount("F");
        account.setToken(TOKEN);
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).setCurrentAccount(account);
        // The stored token info is read back, given the same access token as the account, and
        // written again.
        TokenInfo token = AccountManager.getTokenInfo();
        token.setAccessToken(TOKEN);
        AccountManager.updateTokenInfo(token);
    }

    /** The upload token that the ImageUtils in this field of the screen holds, null until its answer is back. */
    public static String uploadToken(Activity screen, String field) {
        try {
            // getDeclaredField sees only fields declared on the screen's own class, not inherited
            // ones.
            Field utils = screen.getClass().getDeclaredField(field);
            utils.setAccessible(true);
            return ((ImageUtils) utils.get(screen)).qiniuUpToken;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the activity of this intent (created, started, resumed). */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Clicks are re-enabled before each open, since a click in an earlier test may have left
        // them off.
        enableClicks();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /**
     * Leaves every activity opened here since the last call, newest first (paused, stopped,
     * destroyed, as Android does), once the answers to their requests have reached them: so that
     * they hear no answers, events, broadcasts or taps of a later test.
     */
    public static void closeAll() {
        // The list is copied and cleared first, so it is empty for the next test even if a close
        // below fails.
        List<ActivityController<? extends Activity>> opened = new ArrayList<>(OPENED);
        OPENED.clear();
        // Waits, up to 10 s, for in-flight requests to finish, so no answer reaches a screen after
        // it is destroyed.
        Looping.until(() -> unansweredCalls() == 0);
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = opened.get(i);
            // Screens the test already destroyed are skipped.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** The app's requests (through the OkGo replacement and Volley) whose answers have not been handed on yet. */
    private static int unansweredCalls() {
        try {
            Field client = RequestRunner.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            // The dispatcher counts calls that are executing; calls still queued are not in this
            // number.
            int calls = ((OkHttpClient) client.get(null)).dispatcher().runningCallsCount();
            Field queue = QueueHelper.class.getDeclaredField("mQueue");
            queue.setAccessible(true);
            RequestQueue volley = (RequestQueue) queue.get(QueueHelper.getInstance());
            // A null Volley queue adds nothing; only OkHttp calls count then.
            if (volley != null) {
                Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
                current.setAccessible(true);
                Set<?> requests = (Set<?>) current.get(volley);
                // Volley guards this set with its own lock, so its size is read under that lock.
                synchronized (requests) {
                    calls += requests.size();
                }
            }
            return calls;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ButterKnife's bound clicks are dropped until a message on the main looper enables them again
     * after each click; Robolectric drops that message when a test ends, so it is done here.
     */
    static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // A static field, hence null as the instance; true lets the next bound click through.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Checks that the app's next started activity is of this type, then opens it with the app's intent. */
    public static <T extends Activity> T follow(Class<T> type) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A missing start fails as the expected name against null rather than with a
        // NullPointerException; the app's own intent then opens the screen, so its extras reach
        // it.
        assertEquals(type.getName(), started == null ? null : started.getComponent().getClassName());
        return open(type, started);
    }
}
