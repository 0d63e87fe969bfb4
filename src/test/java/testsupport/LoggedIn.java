package testsupport;

/**
 * For the length of a test: the backend stand-in (see Backend) and a shop owner logged in, bound
 * clicks on.
 */
public final class LoggedIn extends Backend {
    @Override
    protected void before() throws Throwable {
        super.before();
        Session.logIn();
        Session.enableClicks();
    }
}
