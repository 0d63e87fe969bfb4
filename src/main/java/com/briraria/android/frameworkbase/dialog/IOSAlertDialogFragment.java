/*
 * Builds an iOS-style alert fragment, on top of IOSAlertBaseFragment, holding a title and one
 * action button. The setters store text and a listener, and createDialogContentView applies them
 * to the inflated views. When no listener is given, the button dismisses the dialog.
 */
package com.briraria.android.frameworkbase.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.briraria.android.frameworkbase.R;
import com.briraria.android.frameworkbase.dialog.base.IOSAlertBaseFragment;

/**
 * IOS样式的的弹窗，包括一个TextView和一个Button
 */
public class IOSAlertDialogFragment extends IOSAlertBaseFragment {

    private TextView mTvTitle;
    private Button mBtnAction;

    private CharSequence mTitle;
    private View.OnClickListener mActionBtnListener;
    private CharSequence mActionBtnText;

    @Override
    public View createDialogContentView(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.fragment_ios_alert_dialog, null);
        mBtnAction = contentView.findViewById(R.id.btnAction);
        mTvTitle = contentView.findViewById(R.id.tvTitle);

        // An empty title keeps the layout's default visibility for the title view, and empty
        // button text keeps the layout's button label.
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitle.setText(mTitle);
            mTvTitle.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mActionBtnText)) {
            mBtnAction.setText(mActionBtnText);
        }


        // The default listener is written back into the field, so later view creations reuse it.
        if (mActionBtnListener == null) {
            mActionBtnListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            };
        }


        mBtnAction.setOnClickListener(mActionBtnListener);


        return contentView;
    }


    public IOSAlertDialogFragment setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    /**
     * The resource is resolved right away, so the fragment must already be attached when this is
     * called.
     */
    public IOSAlertDialogFragment setTitle(int titleId) {
        return setTitle(getString(titleId));
    }

    public IOSAlertDialogFragment setActionButton(CharSequence actionBtnText, View.OnClickListener actionListener) {
        mActionBtnListener = actionListener;
        mActionBtnText = actionBtnText;
        return this;
    }


    public IOSAlertDialogFragment setActionButton(int actionBtnText, View.OnClickListener actionListener) {
        return setActionButton(getString(actionBtnText), actionListener);
    }

    public IOSAlertDialogFragment setActionButton(int actionBtnText) {
        // A null listener makes the button fall back to dismissing the dialog.
        return setActionButton(getString(actionBtnText), null);
    }

    public IOSAlertDialogFragment setActionButton(String actionBtnText) {
        return setActionButton(actionBtnText, null);
    }




}
