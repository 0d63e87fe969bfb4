/*
 * Base class for screen tests that need a logged-in shop owner and a temporary folder for replaced
 * backend answers; subclasses add the runner and the tests. shown lists every text under an
 * activity's decor view, and tests poll it for content.
 */
package com.pelrebex.sanguo.personal;

import android.app.Activity;
import android.app.Application;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import testsupport.LoggedIn;
import testsupport.Views;

/** What these screens' tests share: the backend stand-in and a shop owner logged in. */
public abstract class LoggedInScreens {
    @Rule
    public LoggedIn loggedIn = new LoggedIn();
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    protected final Application app = RuntimeEnvironment.getApplication();

    protected static List<String> shown(Activity activity) {
        return Views.texts(activity.getWindow().getDecorView());
    }
}
