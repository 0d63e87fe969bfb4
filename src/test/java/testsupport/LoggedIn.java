package testsupport;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import standin.backend.BackendServer;

/** A rule: the backend stand-in runs with no requests kept from before, and a shop owner is logged in. */
public final class LoggedIn extends ExternalResource {
    @Override
    protected void before() throws Throwable {
        BackendServer.start();
        BackendServer.clearRequests();
        Session.logIn();
        // A bound click turns bound clicks off until the main looper runs again; an earlier test
        // that ended before then would leave them off for this one.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Override
    protected void after() {
        BackendServer.stop();
    }
}
