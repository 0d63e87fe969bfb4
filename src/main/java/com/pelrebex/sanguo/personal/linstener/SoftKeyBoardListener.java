/*
 * The constructor hooks a global layout listener onto the window's decor view. On each layout
 * pass, that listener measures the visible display frame and compares its height with the last
 * height it kept. The first pass only records a baseline, and the kept height changes only when a
 * change passes the threshold, so smaller shifts never move it. setListener is the public entry:
 * it builds the watcher and attaches the callback. Nothing here removes the layout listener, so it
 * stays on the decor view.
 */
package com.pelrebex.sanguo.personal.linstener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the visible height of an activity's window and reports the soft keyboard opening or
 * closing when that height changes by more than MIN_KEYBOARD_HEIGHT pixels.
 */
public class SoftKeyBoardListener {

    /**
     * In pixels, not dp, so the same value is a smaller share of the screen on denser displays.
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private View rootView;
    /**
     * Visible height last seen; 0 until the first layout pass.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();

                // The first measurement becomes the baseline with no callback, so a keyboard
                // already open at that moment is never reported as shown.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }

                //可见高度变小超过阈值：键盘弹出
                if (rootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        // The reported height is the drop, e.g. a visible height falling from 1800
                        // to 1000 reports 800.
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    // Only a change past the threshold resets the baseline, so shifts of 150 and
                    // then another 150 are reported as 300 on the second one.
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                //可见高度变大超过阈值：键盘收起
                if (visibleHeight - rootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    /**
     * Private, so setListener is the only way to attach the callback.
     */
    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /**
     * Starts a new watcher on the activity that reports to the listener.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        // The watcher is not kept anywhere; the layout listener registered on the decor view holds
        // the only reference to it.
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }
}
