/*
 * Starts SplashActivity from the launch intent that the package manager resolves, then works the
 * consent dialog it adds under the tag "privilege". Confirming opens GuideActivity and stores
 * false under "show" in the "splash" preferences. Cancelling finishes with nothing started. The
 * dialog text's two links each open ProtocolActivity with a different show type. When consent and
 * the guide are both already recorded, the splash waits and then opens MainActivity. Started
 * intents are read one at a time through the shadow application, so each read must follow the
 * click it belongs to.
 */
package com.pelrebex.sanguo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.storagemanager.SpDao;
import com.pelrebex.sanguo.personal.activity.settings.ProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Launch and privacy consent, from the launcher intent as Android starts the app. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Checking the launcher's component first makes the test fail if the manifest stops sending
     * the launch intent to SplashActivity, instead of quietly building the activity from a
     * hand-made intent.
     */
    private SplashActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /**
     * The cast is needed because findFragmentByTag returns a plain Fragment. The method returns
     * null when no fragment carries the tag, and callers then fail at their next call.
     */
    private static DialogFragment privilege(SplashActivity splash) {
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("privilege");
    }

    @Test
    public void consentIsAskedOnceThenTheGuideOpens() {
        SplashActivity splash = launch();
        DialogFragment dialog = privilege(splash);
        assertTrue(dialog.getDialog().isShowing());

        dialog.requireView().findViewById(R.id.tvConfirm).performClick();

        assertEquals(GuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The default of true passed to getBoolean means this assertion only passes if the confirm
        // click actually wrote false under "show".
        assertFalse(app.getSharedPreferences("splash", Context.MODE_PRIVATE).getBoolean("show", true));
    }

    @Test
    public void consentAskedAgainOnARebuiltSplashOpensTheGuide() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher).setup();

        // The dialog is looked up on the instance that recreate built, so this checks that the
        // restored dialog's confirm button still starts the guide.
        controller.recreate();
        privilege(controller.get()).requireView().findViewById(R.id.tvConfirm).performClick();

        assertEquals(GuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningClosesTheSplash() {
        SplashActivity splash = launch();

        privilege(splash).requireView().findViewById(R.id.tvCancel).performClick();

        assertTrue(splash.isFinishing());
        // A null here means the decline started no activity at all, not even a different one.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void linksOpenTheAgreementAndThePolicy() {
        TextView content = privilege(launch()).requireView().findViewById(R.id.tvContent);
        // The test takes the link at index 0 as the agreement and the link at index 1 as the
        // policy. Exactly two clickable spans must exist in the dialog text.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[0].onClick(content);
        // Each read removes one intent from the queue, so reading right after each click pairs
        // every intent with the link that sent it.
        Intent agreement = shadowOf(app).getNextStartedActivity();
        links[1].onClick(content);
        Intent policy = shadowOf(app).getNextStartedActivity();

        assertEquals(ProtocolActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(ProtocolActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(ProtocolActivity.ShowType.ShowTypeProtocal, firstSerializable(agreement));
        assertEquals(ProtocolActivity.ShowType.ShowTypePrivacy, firstSerializable(policy));
    }

    /** The show type the link put in the intent, whatever its extra's key. */
    private static Object firstSerializable(Intent intent) {
        // Walks every extra and returns the first value that is a ShowType, or null if there is
        // none. Renaming the extra's key therefore does not break the test.
        for (String key : intent.getExtras().keySet()) {
            Object value = intent.getExtras().get(key);
            if (value instanceof ProtocolActivity.ShowType) {
                return value;
            }
        }
        return null;
    }

    @Test
    public void afterConsentAndGuideTheSplashGoesHomeAfterItsPause() {
        // apply updates the in-memory preferences at once, so the splash built below already sees
        // consent as given.
        app.getSharedPreferences("splash", Context.MODE_PRIVATE).edit().putBoolean("show", false).apply();
        SpDao.setKeyFirstTimeStartApp(app, false);
        SplashActivity splash = launch();

        // Nothing is started by 1400 ms of main-looper time, but MainActivity is started by 1600
        // ms. This pins the splash delay to somewhere after 1400 ms and no later than 1600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
