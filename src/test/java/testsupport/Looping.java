package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;

/** Runs the main looper until a condition holds, for answers that arrive from other threads. */
public final class Looping {
    private Looping() {
    }

    public static void until(BooleanSupplier condition) {
        // Gives up after 10 s of wall time with an AssertionError; each round idles the looper,
        // checks the condition, then sleeps 20 ms so other threads can post.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until the backend stand-in has had a request for each of these paths,
     * then a little longer, for their answers to come back.
     */
    public static void untilAnswered(String... paths) {
        until(() -> {
            for (String path : paths) {
                if (BackendServer.requests(path).isEmpty()) {
                    return false;
                }
            }
            return true;
        });
        // The extra 300 ms, spent idling, lets the answers to those requests reach the main
        // looper.
        long end = System.currentTimeMillis() + 300;
        until(() -> System.currentTimeMillis() > end);
    }
}
