/*
 * Shows a centred, wrap-sized confirmation dialog from the dialog_after_sale_commit layout and
 * closes it one second after show is called. The static show factory builds and displays the
 * dialog, then posts a delayed task on a class-wide Handler that dismisses it unless its Activity
 * is already finishing or destroyed.
 */
package com.pelrebex.sanguo.purchase_management.widgets.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.base.BaseDialog;

public class CommitDialog extends BaseDialog {

    protected CommitDialog(Context context) {
        super(context);
    }

    public CommitDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void initView(View root) {

    }
    @Override
    public View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_after_sale_commit, null);
    }

    @Override
    public WindowManager.LayoutParams getWindowParams(WindowManager.LayoutParams params) {
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    static Handler mHandler = new Handler();
    public static CommitDialog show (Context context) {
        CommitDialog commitDialog = new CommitDialog(context);
        commitDialog.show();
        // The 1000 ms task is what closes the dialog. If the caller dismisses the returned dialog
        // earlier, the isShowing check skips the second dismiss.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Dismissing a dialog whose Activity is finishing or destroyed can throw, so the
                // task exits early in that case.
                if (context instanceof Activity
                        && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                    return;
                }
                if (commitDialog.isShowing()) {
                    commitDialog.dismiss();
                }
            }
        },1000);
        return commitDialog;
    }
}
