/*
 * Shows a centred notice. The optional message travels in the arguments bundle and is read back in
 * onCreateView; a missing or empty message leaves the text the layout already has.
 */
package com.pelrebex.sanguo.promotion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrebex.sanguo.R;
import com.briraria.android.frameworkbase.dialog.base.CenterDialogFragment;

/**
 * Small centred notice for a function that is not open: without a message it tells that the
 * function is still being developed, otherwise it shows the given message (e.g. no permission).
 * Callers close it themselves or it is closed by a tap outside.
 */
public class DeveloperDialogFragment extends CenterDialogFragment {

    private static final String KEY_MESSAGE = "message";

    /**
     * Fragments need a public no-argument constructor to be recreated; a fragment made this way
     * has no arguments and shows the default text.
     */
    public DeveloperDialogFragment() {
    }

    /**
     * The message is kept in the arguments, so it survives the fragment being recreated.
     */
    public DeveloperDialogFragment(String message) {
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes the dialog as wide as its content.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_developer_dialog, container, false);
        TextView tvMessage = view.findViewById(R.id.tvDeveloperMessage);
        // getArguments() is null when the no-argument constructor was used, which leads to the
        // default text.
        String message = getArguments() != null ? getArguments().getString(KEY_MESSAGE) : null;
        // An empty string is treated like a missing one and also keeps the layout's text.
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
        return view;
    }
}
