/*
 * Reuses the two-button dialog but supplies its own body layout through getContentView. It also
 * sets left gravity on the instance before the parent's static show fills and shows it.
 */
package com.pelrebex.sanguo.purchase_management.widgets.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.pelrebex.sanguo.R;

/**
 * New-version prompt: the SimpleDialog with a scrolling, left-aligned release note between the
 * title and the cancel / update buttons.
 */
public class UpgradeDialog extends SimpleDialog {

    protected UpgradeDialog(Context context) {
        super(context);
    }

    @Override
    public View getContentView(LayoutInflater inflater) {
        // Inflated with no root, so the view comes back unattached for the dialog to place.
        return inflater.inflate(R.layout.dialog_upgrade, null);
    }

    /**
     * The notes keep their line breaks, so they are laid out from the left edge.
     */
    public static UpgradeDialog show(Context context, com.briraria.android.framework.picture.picker.release.SimpleDialog.SimpleContent content,
                                     com.briraria.android.framework.picture.picker.release.SimpleDialog.OnDialogListener listener) {
        UpgradeDialog dialog = new UpgradeDialog(context);
        // Set before the show call that fills in the text.
        dialog.setSingGravity(Gravity.LEFT);
        // Uses rightTextColor 0, the same as SimpleDialog's shorter overloads.
        return show(dialog, content, 0, listener);
    }
}
