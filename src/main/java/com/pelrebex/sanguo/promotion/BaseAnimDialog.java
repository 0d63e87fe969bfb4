/*
 * Builds the dialog in onCreate in a fixed order: the subclass inflates its content, the content
 * is set, the window is pinned to the bottom at full width with the slide animation, and only then
 * is initView called with the same root view. A subclass can therefore rely on the content being
 * attached when initView runs.
 */
package com.pelrebex.sanguo.promotion;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;

import com.pelrebex.sanguo.R;

/**
 * Base of the dialogs that slide in from the bottom edge at full width: a subclass gives its
 * content view (getContentView) and binds its views in initView.
 */
public abstract class BaseAnimDialog extends Dialog {

    protected BaseAnimDialog(Context context) {
        // Every dialog of this kind uses the MyDialog_Transparent theme; the constructor offers no
        // other.
        super(context, R.style.MyDialog_Transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getContentView(LayoutInflater.from(getContext()));
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Takes the full screen width, with a height that wraps the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.anim_dialog_y_fragment);
        }
        initView(view);
    }

    protected abstract View getContentView(LayoutInflater inflater);

    protected abstract void initView(View rootView);
}
