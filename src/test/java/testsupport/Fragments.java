/*
 * Looks up fragments by type in a FragmentManager: find returns the first instance in the
 * manager's list, and shown narrows that to a dialog fragment whose dialog exists and is showing,
 * so a dismissed or not yet created dialog gives null.
 */
package testsupport;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Finds the fragments a screen holds, and the dialogs it shows. */
public final class Fragments {
    private Fragments() {
    }

    /** The first fragment of this type that the manager holds, or null. */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The dialog fragment of this type whose dialog is showing, or null. */
    public static <T extends DialogFragment> T shown(FragmentManager manager, Class<T> type) {
        T dialog = find(manager, type);
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
    }
}
