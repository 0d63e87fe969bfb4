/*
 * Base for untitled dialogs with the transparent style. onCreate asks the subclass for its content
 * view and sets it, lets the subclass adjust the window attributes, then calls initView with that
 * same view. Subclasses therefore override getContentView, initView and, if needed,
 * getWindowParams, rather than onCreate.
 */
package com.briraria.android.framework.picture.picker.release;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.briraria.android.framework.R;

/**
 * 无标题、透明背景的对话框基类: 子类提供内容视图(getContentView)并在initView中初始化它,
 * 可通过getWindowParams调整窗口的位置和大小。
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;

    public BaseDialog(Context context) {
        super(context, R.style.MyDialog_Transparent);
        mContext = context;
    }

    /**
     * requestWindowFeature: true drops the window's title bar before the content is set.
     */
    public BaseDialog(Context context, boolean requestWindowFeature) {
        // requestWindowFeature only works before content is set, and content is set later in
        // onCreate, so the constructor is early enough.
        this(context);
        if (requestWindowFeature) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getContentView(LayoutInflater.from(mContext));
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // getWindowParams receives the window's current attributes, and whatever it returns is
            // written back; the default returns them unchanged.
            window.setAttributes(getWindowParams(window.getAttributes()));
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
    public WindowManager.LayoutParams getWindowParams(WindowManager.LayoutParams layoutParams) {
        return layoutParams;
    }

    /**
     * 内容视图设置到对话框之后调用
     */
    protected abstract void initView(View view);
}
