package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelrebex.sanguo.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import standin.backend.BackendServer;

/**
 * The program's start, not a test: does the host's part. It starts the backend stand-in, gives
 * the device external storage, lets Robolectric create the app from the manifest, launches the launcher activity from the launcher
 * intent, runs the main looper, and launches each activity that the app starts, as Android would.
 * Each screen reached is printed and saved as target/screens/NN-Name.png.
 * <p>
 * Screens that wait for the user wait here too; {@code -Dstart.taps=id1,id2} names the views to
 * tap, one at a time, whenever the app waits (e.g. {@code tvConfirm} on the privacy dialog);
 * {@code swipe} turns the pager on screen to its next page, {@code id=text} types the text into
 * that field and {@code back} presses back on the screen on top, returning to the one below (with
 * its result, where it was started for one). {@code -Dstart.open=.package.Activity} names an
 * activity of the manifest to start, as the system's {@code am start} would, once the dashboard
 * (MainActivity) is reached.
 * Run: {@code mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.taps=...]}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart {
    /**
     * Caps the screenshot count and so the outer loop, since each pass records at least once; a
     * script that keeps opening screens stops after 60.
     */
    private static final int MAX_SCREENS = 60;

    /**
     * Scripted steps from start.taps, taken front first, one each time the app waits on a screen;
     * whatever is left when the run ends is ignored.
     */
    private final Deque<String> taps = new ArrayDeque<>();
    /**
     * Relative to the working directory.
     */
    private final File screens = new File("target/screens");
    /**
     * Screenshots taken so far; record() increments it before naming a file, so the first file is
     * numbered 01.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        // Entries are trimmed and empty ones dropped, so an unset property gives no steps and
        // "tvConfirm,,back" gives two.
        String given = System.getProperty("start.taps", "");
        for (String tap : given.split(",")) {
            if (!tap.trim().isEmpty()) {
                taps.add(tap.trim());
            }
        }
        // Blank means no am start; it is cleared after its single use below.
        String open = System.getProperty("start.open", "").trim();
        screens.mkdirs();
        // Started before any activity is built, since screens may call it as soon as they are set
        // up; the finally block stops it even when the run fails.
        BackendServer.start();
        // A device has external storage (a storage volume), where the app saves pictures.
        ShadowEnvironment.addExternalDir("external");
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("app " + app.getClass().getName() + ", launcher " + launcher.getComponent().getClassName());
            // A request code of -1 marks a plain start: the result step below hands results back
            // only for codes 0 and up.
            IntentForResult next = new IntentForResult(launcher, -1);
            // The back stack, bottom first; the last entry is the screen on top.
            List<Screen> running = new ArrayList<>();
            while (shot < MAX_SCREENS) {
                // A non-null next means the previous pass saw the app start an activity, which is
                // pushed now.
                if (next != null) {
                    Screen below = running.isEmpty() ? null : running.get(running.size() - 1);
                    // The covered screen is paused and stopped once, as Android does; a finishing
                    // one is left for the destroy step, and the flag keeps it from being stopped
                    // twice.
                    if (below != null && !below.stopped && !below.controller.get().isFinishing()) {
                        below.controller.pause().stop();
                        below.stopped = true;
                    }
                    // Resolves the component by class name; intents with no component never reach
                    // here, because settle() skips them.
                    Class<? extends Activity> type = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
                    // setup() takes the new activity through create, start, post-create, resume
                    // and visible, so it is resumed before settle() runs its looper.
                    running.add(new Screen(Robolectric.buildActivity(type, next.intent).setup(), next, below));
                } else {
                    // The screen on top finished: the one below comes back, as after back on Android.
                    Screen top = running.get(running.size() - 1);
                    // Only a screen stopped when it was covered goes through restart and resume,
                    // keeping the lifecycle calls in a valid order.
                    if (top.stopped) {
                        top.controller.restart().resume();
                        top.stopped = false;
                    }
                }
                Activity current = running.get(running.size() - 1).controller.get();
                // The next activity the app asked for, or null if it waited about three seconds of
                // looper time without one.
                next = settle(current);
                record(current);
                // The am start is issued on the first pass where the dashboard is on top, alive
                // and idle, so it follows any launch flow that ends there; clearing open keeps it
                // from repeating when the dashboard comes back.
                if (next == null && !open.isEmpty() && current instanceof MainActivity && !current.isFinishing()) {
                    next = amStart(app, open);
                    open = "";
                }
                // While the app waits on this screen, each step is applied, the looper settled and
                // a screenshot taken; the first step that starts an activity or finishes the
                // screen ends this loop and leaves the remaining steps for later screens.
                while (next == null && !current.isFinishing() && !taps.isEmpty()) {
                    tap(current, taps.poll());
                    next = settle(current);
                    record(current);
                }
                // As Android does, a finished activity is destroyed, with its dialogs, and its
                // result goes to the activity that started it for one, if that one is still there.
                for (Screen screen : new ArrayList<>(running)) {
                    Activity activity = screen.controller.get();
                    if (activity.isFinishing()) {
                        // A screen already stopped under a covering one goes straight to destroy;
                        // otherwise pause and stop come first.
                        if (!screen.stopped) {
                            screen.controller.pause().stop();
                        }
                        screen.controller.destroy();
                        running.remove(screen);
                        // Only a start for a result (code 0 or more) delivers one, and only while
                        // the caller is still on the stack; a caller that finished earlier in this
                        // same sweep has already been removed.
                        if (screen.started.requestCode >= 0 && running.contains(screen.caller)) {
                            shadowOf(screen.caller.controller.get()).receiveResult(screen.started.intent,
                                    shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                        }
                    }
                }
                // Ends when nothing was started and either the stack is empty or the top screen is
                // alive with no steps left; if the top finished without starting anything, the
                // loop goes on with next null and brings back the screen below.
                if (next == null && (running.isEmpty() || !current.isFinishing())) {
                    break;
                }
            }
        } finally {
            BackendServer.stop();
        }
    }

    /** An activity on the stack: its controller, how it was started and the activity below it, which started it. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final IntentForResult started;
        /**
         * The screen that was on top when this one started; null for the launcher screen.
         */
        final Screen caller;
        /**
         * True while the activity is stopped under a covering screen; run() reads it so that
         * pause/stop and restart/resume each happen once.
         */
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, IntentForResult started, Screen caller) {
            this.controller = controller;
            this.started = started;
            this.caller = caller;
        }
    }

    /** What the system's am start gives an activity of the manifest, or null if none is there. */
    private static IntentForResult amStart(Application app, String name) {
        // A leading dot is taken relative to the application's package, as am start does: with
        // package p, ".ui.Foo" becomes "p.ui.Foo"; any other name is used whole.
        String className = name.startsWith(".") ? app.getPackageName() + name : name;
        ComponentName component = new ComponentName(app.getPackageName(), className);
        try {
            // Used only as a manifest check: an unknown activity throws, null is returned, and
            // run() goes on without it.
            app.getPackageManager().getActivityInfo(component, 0);
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println("  am start " + name + ": no such activity in the manifest");
            return null;
        }
        System.out.println("  am start " + className);
        // Built like a launch from the system: ACTION_MAIN, the explicit component and a new-task
        // flag, with code -1 so no result goes back.
        return new IntentForResult(new Intent(Intent.ACTION_MAIN).setComponent(component).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
    }

    /** Runs the main looper (and its clock) until the app starts an activity or 3 s pass. */
    private IntentForResult settle(Activity current) throws InterruptedException {
        // Thirty steps of 100 ms on the looper's clock, each followed by a 30 ms real sleep so
        // background threads can post their answers; at most 3 s of app time and about 0.9 s of
        // real sleeping.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Takes one started intent off the shadow's queue, so each start is handled once.
            IntentForResult started = shadowOf(current).getNextStartedActivityForResult();
            if (started != null) {
                // An implicit intent has no component to build here, so it is logged and dropped
                // and waiting goes on; continue skips the sleep but the step still counts.
                if (started.intent.getComponent() == null) {
                    System.out.println("  the app asks the system for " + started.intent);
                    continue;
                }
                return started;
            }
            Thread.sleep(30);
        }
        return null;
    }

    /**
     * Applies one scripted step to the screen on top: back, swipe, id=text or a bare view id.
     * Views are searched in the activity's shown dialogs first, then in its own window, so a
     * dialog's view wins over one with the same id beneath it.
     */
    private void tap(Activity activity, String idName) {
        if (idName.equals("back")) {
            // Back goes to the last of this activity's shown dialogs if there is one, as on a
            // device; only with no dialog does the activity get it.
            List<Dialog> dialogs = shownDialogs(activity);
            System.out.println("  back");
            if (dialogs.isEmpty()) {
                activity.onBackPressed();
            } else {
                dialogs.get(dialogs.size() - 1).onBackPressed();
            }
            return;
        }
        String text = null;
        // eq > 0 keeps a step that starts with = as a plain id; "etCode=1234" gives id etCode and
        // text 1234, and only the first = splits, so the text may contain more.
        int eq = idName.indexOf('=');
        if (eq > 0) {
            text = idName.substring(eq + 1);
            idName = idName.substring(0, eq);
        }
        if (idName.equals("swipe")) {
            ViewPager pager = findShown(activity.getWindow().getDecorView(), ViewPager.class);
            System.out.println("  swipe" + (pager == null ? ": no pager on screen" : ""));
            if (pager != null) {
                // Moves one page on without a smooth scroll, so the new page is current at once
                // for the next screenshot.
                pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            }
            return;
        }
        // getIdentifier returns 0 for a name that is not among the app's ids.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = null;
        for (Dialog dialog : shownDialogs(activity)) {
            view = dialog.getWindow().getDecorView().findViewById(id);
            if (view != null) {
                break;
            }
        }
        if (view == null) {
            view = activity.getWindow().getDecorView().findViewById(id);
        }
        if (text != null) {
            // The found view may be a custom field that wraps its text field, so the first shown
            // EditText inside it takes the text.
            EditText field = view == null ? null : findShown(view, EditText.class);
            System.out.println("  type " + idName + "=" + text + (field == null ? ": no such field on screen" : ""));
            if (field != null) {
                // Focus first, as a user's tap would give it; the new text replaces what was
                // there.
                field.requestFocus();
                field.setText(text);
            }
            return;
        }
        System.out.println("  tap " + idName + (view == null ? ": no such view on screen" : ""));
        if (view != null) {
            // performClick runs the click listener directly, without a touch event.
            view.performClick();
        }
    }

    /** The view itself, or the first view inside it, of this type and on screen (a custom field holds its text field). */
    private static <T extends View> T findShown(View view, Class<T> type) {
        // Depth-first, the view before its children and children in order, so the first shown
        // match is returned; isShown needs the view and all its parents visible and attached.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findShown(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Narrows Robolectric's list of every dialog shown during the run to those still showing that
     * belong to this activity, by owner or by the activity their context wraps; tap() treats the
     * last one as topmost.
     */
    private static List<Dialog> shownDialogs(Activity activity) {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && (dialog.getOwnerActivity() == activity || activityOf(dialog.getContext()) == activity)) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    /** The activity a context wraps (a plain dialog's context wraps the activity it was made with). */
    private static Activity activityOf(Context context) {
        // Unwraps ContextWrapper layers until an Activity or a non-wrapper is reached; an Activity
        // is itself a ContextWrapper, hence the second test.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Lays out the window at full display size and draws it, then draws each of the activity's
     * shown dialogs over a dimmed background, centred and capped at 90 % of the screen. The file
     * name, visible texts and a finishing/dialog note are printed.
     */
    private void record(Activity activity) throws Exception {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // With the class's qualifiers, mdpi at 360 by 640 dp, this bitmap is 360 by 640 pixels.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        View decor = activity.getWindow().getDecorView();
        // Measured and laid out here so the window has the full screen size even if no layout pass
        // has run; EXACTLY forces that size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        decor.draw(canvas);
        StringBuilder line = new StringBuilder(activity.getClass().getSimpleName());
        if (activity.isFinishing()) {
            line.append(" (finishing)");
        }
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        for (Dialog dialog : shownDialogs(activity)) {
            // Each dialog darkens everything drawn so far with half-transparent black, so a second
            // dialog also dims the first.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            View dialogView = dialog.getWindow().getDecorView();
            // AT_MOST lets the dialog size to its content up to 90 %: on 360 by 640 that is 324 by
            // 576, and a 300 by 200 dialog is drawn at offset 30, 220.
            dialogView.measure(View.MeasureSpec.makeMeasureSpec(width * 9 / 10, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height * 9 / 10, View.MeasureSpec.AT_MOST));
            dialogView.layout(0, 0, dialogView.getMeasuredWidth(), dialogView.getMeasuredHeight());
            canvas.save();
            canvas.translate((width - dialogView.getMeasuredWidth()) / 2f, (height - dialogView.getMeasuredHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
            line.append(" + dialog");
            collectTexts(dialogView, texts);
        }
        // ++shot numbers the file before use with two digits, such as 07-MainActivity.png; the
        // same screen recorded again gets a new number rather than overwriting.
        File file = new File(screens, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[" + shot + "] " + line + " -> " + file.getAbsolutePath());
        // Prints at most the first 16 texts, each already cut to 30 characters.
        System.out.println("    " + (texts.size() > 16 ? texts.subList(0, 16) + "..." : texts));
    }

    private static void collectTexts(View view, List<String> texts) {
        // Only the view's own flag is checked, but a hidden group returns here before its children
        // are reached.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                // Newlines become spaces so each text stays on the printed line; a text longer
                // than 30 characters is cut to 30 and marked with an ellipsis.
                String s = text.toString().replace('\n', ' ');
                texts.add(s.length() > 30 ? s.substring(0, 30) + "…" : s);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
