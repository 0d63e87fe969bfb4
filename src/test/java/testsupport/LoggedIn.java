package testsupport;

import org.junit.rules.ExternalResource;

import standin.backend.BackendServer;

/** A test rule: the backend stand-in runs on its data with no requests yet, and a shop owner is logged in. */
public final class LoggedIn extends ExternalResource {
    @Override
    protected void before() throws Exception {
        BackendServer.start();
        BackendServer.clearRequests();
        Session.logIn();
    }

    @Override
    protected void after() {
        BackendServer.stop();
    }
}
