package testsupport;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/** A finger's tap, for lists that take their taps from touch events (item-touch listeners). */
public final class Touch {
    private Touch() {
    }

    /** Taps the middle of {@code target}, sending the touch to {@code parent}, one of its ancestors. */
    public static void tap(ViewGroup parent, View target) {
        Rect rect = new Rect();
        target.getDrawingRect(rect);
        parent.offsetDescendantRectToMyCoords(target, rect);
        long time = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY(), 0);
        MotionEvent up = MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, rect.exactCenterX(), rect.exactCenterY(), 0);
        parent.dispatchTouchEvent(down);
        parent.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
