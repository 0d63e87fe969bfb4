/*
 * Gives app code this subtype back from every factory of the parent dialog. Each overload passes
 * its arguments to a fuller overload. The chain ends in the parent's static show or singleBtnShow,
 * which receives a new instance built in two-button or single-button mode. Text-only single-button
 * calls are first wrapped in a SimpleContent with a fixed title and button text. The nested
 * listener and content types are empty subtypes of the parent's and add only a name.
 */
package com.pelrebex.sanguo.purchase_management.widgets.dialog;

import android.content.Context;
import android.view.View;

/**
 * The app's name for the framework's two-button / one-button prompt. The factories are declared
 * again here only so that they hand back this type; layout, texts and behaviour are the
 * framework's. SimpleContent and OnDialogListener are redeclared as subtypes because Kotlin
 * callers reach nested types through the class they name.
 */
public class SimpleDialog extends com.briraria.android.framework.picture.picker.release.SimpleDialog {

    /**
     * Backs the two-button show overloads below and UpgradeDialog.
     */
    protected SimpleDialog(Context context) {
        super(context);
    }

    /**
     * The single-button factories below pass single as true, and so does SingleButtonDialog.
     */
    protected SimpleDialog(Context context, boolean single) {
        super(context, single);
    }

    public static SimpleDialog show(Context context, com.briraria.android.framework.picture.picker.release.SimpleDialog.SimpleContent content) {
        // Passes no listener. The three-argument form then adds rightTextColor 0.
        return show(context, content, null);
    }

    public static SimpleDialog show(Context context, com.briraria.android.framework.picture.picker.release.SimpleDialog.SimpleContent content,
                                    com.briraria.android.framework.picture.picker.release.SimpleDialog.OnDialogListener listener) {
        return show(context, content, 0, listener);
    }

    public static SimpleDialog show(Context context, com.briraria.android.framework.picture.picker.release.SimpleDialog.SimpleContent content,
                                    int rightTextColor, com.briraria.android.framework.picture.picker.release.SimpleDialog.OnDialogListener listener) {
        // Every two-button overload ends here. The parent's static show receives the new instance,
        // fills it and returns it.
        return show(new SimpleDialog(context), content, rightTextColor, listener);
    }

    public static SimpleDialog singleBtnShow(Context context, com.briraria.android.framework.picture.picker.release.SimpleDialog.SimpleContent content,
                                             View.OnClickListener mSingBtnClickListener) {
        // Both short single-button forms default isShow to true.
        return singleBtnShow(context, content, mSingBtnClickListener, true);
    }

    public static SimpleDialog singleBtnShow(Context context, String content, View.OnClickListener mSingBtnClickListener) {
        return singleBtnShow(context, content, mSingBtnClickListener, true);
    }

    /**
     * Title "提示" and the button "我知道了", as in the framework's text-only form.
     */
    public static SimpleDialog singleBtnShow(Context context, String content, View.OnClickListener mSingBtnClickListener, boolean isShow) {
        return singleBtnShow(context, SimpleContent.setSingleContent("提示", content, "我知道了"), mSingBtnClickListener, isShow);
    }

    public static SimpleDialog singleBtnShow(Context context, com.briraria.android.framework.picture.picker.release.SimpleDialog.SimpleContent content,
                                             View.OnClickListener mSingBtnClickListener, boolean isShow) {
        // Built with single set to true, so the parent sets this instance up for one button.
        return singleBtnShow(new SimpleDialog(context, true), content, mSingBtnClickListener, isShow);
    }

    /**
     * Asks whether to keep the edits before leaving a screen: "不保存" calls onCancel, "保存" calls
     * onConfirm.
     */
    public static void isSaveEditDialog(Context context, com.briraria.android.framework.picture.picker.release.SimpleDialog.OnDialogListener listener) {
        // Only forwards to the parent's saveEditDialogShow. Nothing is returned, so callers get no
        // dialog handle.
        saveEditDialogShow(context, listener);
    }

    /**
     * Empty, so any implementation of it is also the parent's listener and fits every show
     * overload.
     */
    public interface OnDialogListener extends com.briraria.android.framework.picture.picker.release.SimpleDialog.OnDialogListener {
    }

    /**
     * Adds only constructors. The five-argument one also passes cancelable to the parent.
     */
    public static class SimpleContent extends com.briraria.android.framework.picture.picker.release.SimpleDialog.SimpleContent {

        public SimpleContent(String title, String content, String leftBtn, String rightBtn) {
            super(title, content, leftBtn, rightBtn);
        }

        public SimpleContent(String title, String content, String leftBtn, String rightBtn, boolean cancelable) {
            super(title, content, leftBtn, rightBtn, cancelable);
        }
    }
}
