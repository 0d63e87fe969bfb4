package com.pelrebex.sanguo.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;
import testsupport.Session;
import testsupport.Views;

/** What these screens' tests share: the backend stand-in and a shop owner logged in. */
public abstract class LoggedInScreens {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    protected final Application app = RuntimeEnvironment.getApplication();
    private final List<Activity> opened = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        // ButterKnife takes the next click once the main looper ran the reset it posted; a test
        // that ended before that (the looper's queue is dropped between tests) left clicks off.
        Field clicksTaken = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksTaken.setAccessible(true);
        clicksTaken.setBoolean(null, true);
        BackendServer.start();
        BackendServer.clearRequests();
        Session.logIn();
    }

    @After
    public void stopBackend() {
        // Runs what the screens posted last, such as ButterKnife letting clicks through again.
        shadowOf(Looper.getMainLooper()).idle();
        for (Activity activity : opened) {
            if (EventBus.getDefault().isRegistered(activity)) {
                EventBus.getDefault().unregister(activity);
            }
        }
        BackendServer.stop();
    }

    /** Keeps a screen that listens on EventBus, so that it stops listening when the test ends. */
    protected <T extends Activity> T keep(T activity) {
        opened.add(activity);
        return activity;
    }

    protected static List<String> shown(Activity activity) {
        return Views.texts(activity.getWindow().getDecorView());
    }
}
