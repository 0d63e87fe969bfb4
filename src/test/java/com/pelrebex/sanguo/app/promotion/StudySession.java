package com.pelrebex.sanguo.app.promotion;

import com.qiniu.android.storage.UploadManager;

import org.junit.rules.ExternalResource;

import java.io.IOException;

import standin.backend.BackendServer;
import testsupport.Looping;
import testsupport.Session;

/**
 * A logged-in shop against the backend stand-in, for each study-centre test. Afterwards what the
 * last tap left queued runs (ButterKnife re-enables clicks that way, for every later test too),
 * then uploads lose their address and the stand-in stops.
 */
public final class StudySession extends ExternalResource {
    @Override
    protected void before() throws IOException {
        BackendServer.start();
        BackendServer.clearRequests();
        Session.logIn();
    }

    @Override
    protected void after() {
        Looping.until(() -> true);
        UploadManager.setUploadAddress(null);
        BackendServer.stop();
    }
}
