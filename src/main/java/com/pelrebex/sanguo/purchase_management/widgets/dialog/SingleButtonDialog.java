/*
 * Builds a one-button notice from a plain DialogContent holder. It wraps the caller's optional
 * listener in a click handler that closes this dialog and then calls onConfirm, so callers never
 * dismiss it themselves.
 */
package com.pelrebex.sanguo.purchase_management.widgets.dialog;

import android.content.Context;
import android.view.View;

/**
 * Notice with a title, a text and one button. The button closes the dialog and then calls the
 * listener, if one was given.
 */
public class SingleButtonDialog extends SimpleDialog {

    protected SingleButtonDialog(Context context) {
        super(context, true);
    }

    public static SingleButtonDialog show(Context context, DialogContent content) {
        // With no listener, the button only closes the dialog.
        return show(context, content, null);
    }

    public static SingleButtonDialog show(Context context, DialogContent content, final OnDialogListener listener) {
        // Final so that the click handler can dismiss this exact instance.
        final SingleButtonDialog dialog = new SingleButtonDialog(context);
        return singleBtnShow(dialog, SimpleContent.setSingleContent(content.title, content.content, content.button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first, so onConfirm runs after the notice is closed.
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        }, true);
    }

    /**
     * Separate from SimpleDialog's OnDialogListener. It has only onConfirm because there is no
     * second button.
     */
    public interface OnDialogListener {
        void onConfirm();
    }

    /**
     * Read only by show, which as the enclosing class can reach the private fields.
     */
    public static class DialogContent {
        private final String title;
        private final String content;
        private final String button;

        public DialogContent(String title, String content, String button) {
            this.title = title;
            this.content = content;
            this.button = button;
        }
    }
}
