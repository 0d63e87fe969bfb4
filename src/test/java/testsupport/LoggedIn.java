package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

import standin.backend.BackendServer;

/**
 * A test with the shop owner logged in and the backend stand-in answering from its data.
 * <p>
 * ButterKnife's click listeners let one click through, then the next only after a task that the
 * first one left on the main looper; a test that ended before that task ran leaves every later
 * ButterKnife click ignored. So clicks are let through again first, and the main looper's pending
 * tasks run when the test ends, before the stand-in stops.
 */
public final class LoggedIn extends ExternalResource {
    @Override
    protected void before() throws Throwable {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        BackendServer.start();
        BackendServer.clearRequests();
        Session.logIn();
    }

    @Override
    protected void after() {
        shadowOf(Looper.getMainLooper()).idle();
        BackendServer.stop();
    }
}
