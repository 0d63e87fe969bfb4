/*
 * Taps a RecyclerView row, or a view inside it, the way a finger does. child scrolls the list to
 * the row, lets the main looper lay it out and finds the row's holder; tap then sends a down and
 * an up MotionEvent at the target's centre through the list's own dispatchTouchEvent, so the
 * list's touch listeners see a real gesture. A data position becomes an adapter position by adding
 * a BaseQuickAdapter's header count, and row is child with View.NO_ID. The main looper is drained
 * after each tap, so work the tap posted has run before the test checks.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.time.Duration;

/**
 * Taps in lists as a finger does (down, then up, on the spot), so that the touch listeners that
 * the app adds to a RecyclerView see them. Positions are data positions (header rows not counted).
 */
public final class Taps {
    private Taps() {
    }

    /** Taps the row at this data position. */
    public static void row(RecyclerView list, int position) {
        child(list, position, View.NO_ID);
    }

    /** Taps the child with this id in the row at this data position. */
    public static void child(RecyclerView list, int position, int childId) {
        int adapterPosition = position;
        if (list.getAdapter() instanceof BaseQuickAdapter) {
            // With one header layout, data position 0 becomes adapter position 1.
            adapterPosition += ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        }
        list.scrollToPosition(adapterPosition);
        // scrollToPosition only requests a layout; without settle the holder lookup below can
        // still give null.
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(adapterPosition);
        if (holder == null) {
            throw new AssertionError("no row at position " + position);
        }
        View target = childId == View.NO_ID ? holder.itemView : holder.itemView.findViewById(childId);
        tap(list, target);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the middle of {@code target}, sending the touch to {@code parent}, one of its ancestors. */
    public static void tap(ViewGroup parent, View target) {
        Rect rect = new Rect();
        target.getDrawingRect(rect);
        // Moves the target's rect into the parent's coordinates, which is what the parent's
        // dispatchTouchEvent expects.
        parent.offsetDescendantRectToMyCoords(target, rect);
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY(), 0);
        MotionEvent release = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, rect.exactCenterX(), rect.exactCenterY(), 0);
        parent.dispatchTouchEvent(press);
        parent.dispatchTouchEvent(release);
        press.recycle();
        release.recycle();
    }

    /** Lets the main looper run the pending layout passes. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
