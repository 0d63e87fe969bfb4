package testsupport;

import org.junit.rules.ExternalResource;

import standin.backend.BackendServer;

/** A rule: the backend stand-in runs with no requests kept from before, and a shop owner is logged in. */
public final class LoggedIn extends ExternalResource {
    @Override
    protected void before() throws Throwable {
        BackendServer.start();
        BackendServer.clearRequests();
        Session.logIn();
    }

    @Override
    protected void after() {
        BackendServer.stop();
    }
}
