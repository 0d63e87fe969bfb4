package testsupport;

import com.qiniu.android.storage.UploadManager;

import org.junit.rules.ExternalResource;

import standin.backend.BackendServer;

/**
 * For the length of a test: the backend stand-in on its data, nothing sent yet, a shop owner logged
 * in, bound clicks on; afterwards the screens opened are closed and uploads lose their address.
 */
public final class LoggedIn extends ExternalResource {
    @Override
    protected void before() throws Throwable {
        BackendServer.start();
        BackendServer.clearRequests();
        Session.logIn();
        Session.enableClicks();
    }

    @Override
    protected void after() {
        Session.closeAll();
        UploadManager.setUploadAddress(null);
        BackendServer.stop();
    }
}
