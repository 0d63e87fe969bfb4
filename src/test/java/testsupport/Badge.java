/*
 * Scans the target's parent for the first visible BadgeView child and returns its text, so the
 * target must sit in the container the badge was added to.
 */
package testsupport;

import android.view.View;
import android.view.ViewGroup;

import com.briraria.android.frameworkbase.customviews.BadgeView;

/** Reads the badge that BadgeView.setTargetView put beside a view. */
public final class Badge {
    private Badge() {
    }

    /** The shown text of the badge on {@code target}, or null when it has none or it is hidden. */
    public static String on(View target) {
        ViewGroup frame = (ViewGroup) target.getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            View child = frame.getChildAt(i);
            // Only the first visible badge in that parent counts.
            if (child instanceof BadgeView && child.getVisibility() == View.VISIBLE) {
                return ((BadgeView) child).getText().toString();
            }
        }
        return null;
    }
}
