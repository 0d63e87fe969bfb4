/*
 * Builds the dialog in onCreate in a fixed order: the subclass inflates the content, the content
 * is set, getWindowParams may change the window attributes, the input-method flag is cleared, and
 * initView runs last on the same root view. Subclasses override getWindowParams only to change
 * size, gravity and similar window settings.
 */
package com.pelrebex.sanguo.purchase_management.base;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelrebex.sanguo.R;

/**
 * Base of the purchase dialogs: a subclass gives its content view (getContentView), may adjust the
 * window (getWindowParams) and binds its views in initView. Built on AlertDialog so that a dialog
 * holding an EditText can bring up the soft keyboard (see onCreate).
 */
public abstract class BaseDialog extends AlertDialog {

    /**
     * The context given to the constructor, used to inflate the content.
     */
    protected Context mContext;

    protected BaseDialog(Context context) {
        this(context, R.style.MyDialog_Transparent);
    }

    protected BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates with the constructor's context rather than the dialog's own getContext().
        View view = getContentView(LayoutInflater.from(mContext));
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // The subclass may change and return the same params object; setAttributes applies
            // whatever comes back.
            window.setAttributes(getWindowParams(window.getAttributes()));
            // AlertDialog may set FLAG_ALT_FOCUSABLE_IM, which keeps the soft keyboard from
            // showing; clearing it lets an EditText in the content bring the keyboard up.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        initView(view);
    }

    /**
     * 创建对话框的内容视图
     */
    public abstract View getContentView(LayoutInflater inflater);

    /**
     * 调整窗口属性, 默认不做修改
     */
    public WindowManager.LayoutParams getWindowParams(WindowManager.LayoutParams params) {
        // Returns the params untouched, so the theme's window settings stay.
        return params;
    }

    /**
     * 内容视图设置到对话框之后调用
     */
    protected abstract void initView(View view);
}
