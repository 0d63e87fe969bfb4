package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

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
 * The program's start, not a test: does the host's part. It starts the backend stand-in, lets
 * Robolectric create the app from the manifest, launches the launcher activity from the launcher
 * intent, runs the main looper, and launches each activity that the app starts, as Android would.
 * Each screen reached is printed and saved as target/screens/NN-Name.png.
 * <p>
 * Screens that wait for the user wait here too; {@code -Dstart.taps=id1,id2} names the views to
 * tap, one at a time, whenever the app waits (e.g. {@code tvConfirm} on the privacy dialog);
 * {@code swipe} turns the pager on screen to its next page.
 * Run: {@code mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.taps=...]}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart {
    private static final int MAX_SCREENS = 20;

    private final Deque<String> taps = new ArrayDeque<>();
    private final File screens = new File("target/screens");
    private int shot;

    @Test
    public void run() throws Exception {
        String given = System.getProperty("start.taps", "");
        for (String tap : given.split(",")) {
            if (!tap.trim().isEmpty()) {
                taps.add(tap.trim());
            }
        }
        screens.mkdirs();
        BackendServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("app " + app.getClass().getName() + ", launcher " + next.getComponent().getClassName());
            List<ActivityController<? extends Activity>> running = new ArrayList<>();
            while (next != null && shot < MAX_SCREENS) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
                running.add(controller);
                Activity current = controller.get();
                next = settle(app);
                record(current);
                while (next == null && !taps.isEmpty()) {
                    tap(current, taps.poll());
                    next = settle(app);
                    record(current);
                }
                // As Android does, a finished activity is destroyed, with its dialogs.
                for (ActivityController<? extends Activity> c : new ArrayList<>(running)) {
                    if (c.get().isFinishing()) {
                        c.pause().stop().destroy();
                        running.remove(c);
                    }
                }
            }
        } finally {
            BackendServer.stop();
        }
    }

    /** Runs the main looper (and its clock) until the app starts an activity or 3 s pass. */
    private Intent settle(Application app) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                if (started.getComponent() == null) {
                    System.out.println("  the app asks the system for " + started);
                    continue;
                }
                return started;
            }
            Thread.sleep(30);
        }
        return null;
    }

    private void tap(Activity activity, String idName) {
        if (idName.equals("swipe")) {
            ViewPager pager = findPager(activity.getWindow().getDecorView());
            System.out.println("  swipe" + (pager == null ? ": no pager on screen" : ""));
            if (pager != null) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            }
            return;
        }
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
        System.out.println("  tap " + idName + (view == null ? ": no such view on screen" : ""));
        if (view != null) {
            view.performClick();
        }
    }

    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager && view.isShown()) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager pager = findPager(group.getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    private static List<Dialog> shownDialogs(Activity activity) {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getOwnerActivity() == activity) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    private void record(Activity activity) throws Exception {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        View decor = activity.getWindow().getDecorView();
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
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            View dialogView = dialog.getWindow().getDecorView();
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
        File file = new File(screens, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[" + shot + "] " + line + " -> " + file.getAbsolutePath());
        System.out.println("    " + (texts.size() > 16 ? texts.subList(0, 16) + "..." : texts));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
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
