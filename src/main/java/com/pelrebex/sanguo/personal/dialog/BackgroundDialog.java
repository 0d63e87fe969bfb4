/*
 * Builds a title-less dialog with a transparent window. Its picture comes from a resource id
 * stored in the arguments, so the picture survives recreation, while the confirm listener lives
 * only in a field. It must be created through newInstance. onCreateView then reads the picture,
 * wires cancel to a plain dismiss, and wires confirm to a dismiss followed by the listener.
 */
package com.pelrebex.sanguo.personal.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelrebex.sanguo.R;

/**
 * Confirmation dialog drawn on a picture (the prompt art passed to newInstance) with cancel and
 * confirm buttons below it. Confirm closes the dialog and calls the listener.
 */
public class BackgroundDialog extends DialogFragment {

    /**
     * Argument key for the picture's drawable resource id.
     */
    private static final String KEY_BACKGROUND = "background";

    private DialogClickListener mListener;

    /**
     * The listener is kept in the instance only; a dialog restored by the system has none and
     * just closes.
     */
    public static BackgroundDialog newInstance(DialogClickListener listener, int backgroundRes) {
        BackgroundDialog dialog = new BackgroundDialog();
        Bundle bundle = new Bundle();
        // The arguments bundle is restored with the fragment, so the picture comes back even when
        // mListener does not.
        bundle.putInt(KEY_BACKGROUND, backgroundRes);
        dialog.setArguments(bundle);
        dialog.mListener = listener;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // requestWindowFeature has to run before the dialog's content is set, which
            // onCreateView still precedes; the transparent background lets the picture's own shape
            // show instead of the default dialog frame.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_background, container, false);
        // Without arguments the image view keeps whatever the layout gives it.
        if (getArguments() != null) {
            ((ImageView) view.findViewById(R.id.ivBackgroundDialog))
                    .setImageResource(getArguments().getInt(KEY_BACKGROUND));
        }
        view.findViewById(R.id.tvBackgroundDialogCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tvBackgroundDialogConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the listener runs with this dialog already
                // closing and gets the confirm view as its argument.
                dismiss();
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
        return view;
    }
}
