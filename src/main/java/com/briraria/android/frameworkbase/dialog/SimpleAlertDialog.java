/*
 * An AlertDialog subclass whose constructors forward their arguments straight to AlertDialog,
 * adding no behavior. The constructor taking only a context is protected, so code outside the
 * package and subclasses must pass a theme or cancel settings.
 */
package com.briraria.android.frameworkbase.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class SimpleAlertDialog extends AlertDialog {


    protected SimpleAlertDialog(Context context) {
        super(context);
    }

    public SimpleAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SimpleAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }



}
