/*
 * Walks a view tree depth-first, each view before its children, to read and tap what a screen
 * shows by its text. collect is the one walk behind texts and withText, so both skip a view that
 * is not VISIBLE together with everything under it. TextView subclasses such as Button and
 * EditText count as texts. tap finds the text, then climbs to the nearest ancestor that has a
 * click listener. The Activity and dialog overloads start from the window's decor view.
 */
package testsupport;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Finds what a screen shows by its texts, as a user reads it. */
public final class Views {
    private Views() {
    }

    /**
     * Every text shown under the view (TextViews, buttons and edits included), in layout order;
     * views that are not visible, and what they hold, are left out.
     */
    public static List<String> texts(View root) {
        List<String> found = new ArrayList<>();
        collect(root, found, null);
        return found;
    }

    /** The first visible view under root that shows exactly this text, or null. */
    public static TextView withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        // collect always fills a text list, so a throwaway one is passed here.
        collect(root, new ArrayList<String>(), found);
        for (TextView view : found) {
            // This is an exact, case-sensitive match on the whole text; when two views show the
            // same text, the one met earlier in the walk wins.
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /**
     * Taps the text as a user does: the click goes to the view showing it or, when that one has
     * no listener, to the nearest ancestor that has one.
     */
    public static void tap(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text + " in " + texts(root));
        }
        // The climb stops at the first view with a listener, or at the top of the tree, whose
        // parent is no longer a View; there performClick runs even without a listener and then
        // does nothing. A TextView inside a clickable row layout therefore clicks the row.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The text that the view with this id under root shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at this adapter position, once the list has bound it. */
    public static View row(RecyclerView list, int position) {
        Looping.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        // The holder is looked up again, because the wait only checks that one exists.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the TextView with this id. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The first view under root (itself included) of this type, or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view of the screen with this text, such as a toolbar's "完成". */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown view with this text on the latest dialog, such as its "确定". */
    public static void tapInDialog(String text) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The row at this position of the list with this id, once the list shows it. */
    public static View row(Activity activity, int listId, int position) {
        // Unlike in Taps, position is an adapter position here, so header rows are counted.
        return row((RecyclerView) activity.findViewById(listId), position);
    }

    private static void collect(View view, List<String> texts, List<TextView> views) {
        // INVISIBLE and GONE both end the walk here, which leaves out the whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Empty texts are kept too, so texts can hold empty strings.
            texts.add(((TextView) view).getText().toString());
            if (views != null) {
                views.add((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, views);
            }
        }
    }
}
