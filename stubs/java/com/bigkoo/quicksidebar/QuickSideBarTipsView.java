/*
 * Stand-in replacement of QuickSideBar (com.bigkoo.quicksidebar), written for this project from its
 * call sites: only the members the app calls (including its header icon and tips text view).
 */
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows the letter being touched on a {@link QuickSideBarView} in a text view the app gives,
 * centred at the letter's height, while the app asks for the tip.
 */
public class QuickSideBarTipsView extends FrameLayout {

    private TextView textView;

    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The view that shows the letter; it is placed inside this one. */
    public void setTextView(TextView textView) {
        if (this.textView != null) {
            removeView(this.textView);
        }
        this.textView = textView;
        if (textView != null) {
            if (textView.getParent() instanceof ViewGroup) {
                ((ViewGroup) textView.getParent()).removeView(textView);
            }
            textView.setVisibility(INVISIBLE);
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL));
        }
    }

    /** Shows the letter with its centre at y (the side bar's coordinate). */
    public void setText(String text, int position, final float y) {
        // Nothing shows until setTextView gives a view, while the library's tips view draws the
        // letter in a bubble of its own and takes no view from the app.
        if (textView == null) {
            return;
        }
        textView.setText(text);
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setTranslationY(Math.max(0, Math.min(y - textView.getHeight() / 2f,
                        getHeight() - textView.getHeight())));
            }
        });
    }

    /** Shows or hides the letter. */
    public void setTipsVisibility(boolean visible) {
        if (textView != null) {
            textView.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }
}
