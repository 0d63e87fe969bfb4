/*
 * A PopupWindow that applies one fixed setup to any content view. It is focusable and dismissable
 * from outside, uses a plain background and a toast-style animation, and shows as a drop-down
 * under an anchor view. Size is either given or wraps the content.
 */
package com.briraria.android.frameworkbase.customviews.ppw;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class CommonPopupWindow extends PopupWindow {


    private View mContentView;


    public CommonPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        this.mContentView = contentView;
        // Both constructors call init only after super has attached the content view, so every
        // instance gets the same window flags.
        init();
    }

    public CommonPopupWindow(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mContentView = contentView;
        init();
    }


    protected void init() {
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets the popup take outside touches and the back key while it is
        // outside-touchable.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(android.R.style.Animation_Toast);


    }

    public void show(View view) {
        // Zero offsets place the popup's top-left corner just below the anchor's bottom-left
        // corner.
        showAsDropDown(view, 0, 0);
    }
}
