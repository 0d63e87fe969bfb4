/*
 * Stores window size, gravity and outside-tap behaviour in fields and writes them onto the
 * dialog's window at every onStart. Callers and subclasses set them through the setters, either
 * before showing or before the next start.
 */
package com.briraria.android.frameworkbase.dialog.base;

import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * 对话框Fragment基类: 记录窗口的宽高、位置和点击外部是否关闭, 在onStart时应用到对话框窗口。
 * 默认宽度占满屏幕, 高度自适应, 居中显示。
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Defaults are full width, content height, centred, and closable by a tap outside.
     */
    private int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mGravity = Gravity.CENTER;
    private boolean mCanceledOnTouchOutside = true;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // No dialog exists when the fragment is not shown as one, and then nothing is applied.
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Replaces width, height and gravity on the current attributes and keeps the rest.
            params.width = mWidth;
            params.height = mHeight;
            params.gravity = mGravity;
            window.setAttributes(params);
        }
    }

    /**
     * 以类名为tag显示
     */
    public void show(FragmentManager manager) {
        // Instances of the same class share this tag.
        show(manager, getClass().getSimpleName());
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    /**
     * 对话框已创建时立即生效, 否则在显示时生效
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        // The width, height and gravity setters only store values for the next onStart, while this
        // one also updates a live dialog.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancel);
        }
    }
}
