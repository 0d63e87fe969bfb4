/*
 * Text-based lookups shared by the study-centre tests: find walks the view tree depth first, and
 * shows and tap start that walk at an activity's decor view. tap climbs from the matched text to a
 * clickable ancestor before clicking, so a label inside a clickable row still triggers the row's
 * handler.
 */
package com.pelrebex.sanguo.app.promotion;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

/** Finds and taps what the study-centre screens show, by its text, as a user would. */
public final class StudyViews {
    private StudyViews() {
    }

    /** The shown view with exactly this text under root, or null. */
    public static TextView find(View root, String text) {
        // A view that is not visible stops the walk for its whole subtree, so text under a hidden
        // parent never matches.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the whole text, so 会员 does not match 会员日活动怎么做.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are tried in order and the first match wins, so with duplicate text the
            // earliest view in the tree is returned.
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Taps the text: the click goes to it or to the nearest enclosing clickable view. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" on screen", view);
        // If no ancestor is clickable, the loop stops at the top view and clicks that view.
        while (!view.isClickable() && view.getParent() instanceof View) {
            ViewParent parent = view.getParent();
            view = (View) parent;
        }
        view.performClick();
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }
}
