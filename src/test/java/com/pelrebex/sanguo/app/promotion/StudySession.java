package com.pelrebex.sanguo.app.promotion;

import butterknife.internal.DebouncingOnClickListener;

import com.qiniu.android.storage.UploadManager;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

import standin.backend.BackendServer;
import testsupport.Looping;
import testsupport.Session;

/**
 * A logged-in shop against the backend stand-in, for each study-centre test. ButterKnife takes one
 * tap at a time: a tap turns its clicks off until a task it queues on the main looper turns them
 * on again. Robolectric drops that task when a test ends right after a tap, so clicks start on
 * here, as in a new process, and afterwards what the last tap queued runs. Then uploads lose
 * their address and the stand-in stops.
 */
public final class StudySession extends ExternalResource {
    @Override
    protected void before() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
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
