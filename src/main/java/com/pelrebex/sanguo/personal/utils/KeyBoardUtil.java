/*
 * Shows and hides the soft keyboard through InputMethodManager and judges from window geometry
 * whether it is showing. The show and hide methods act on the activity's focused view, falling
 * back to a forced toggle or to the decor view's window token when nothing has focus.
 */
package com.pelrebex.sanguo.personal.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示 / 隐藏
 */
public class KeyBoardUtil {

    /**
     * 为当前获得焦点的输入框弹出键盘
     */
    public static void showKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // With no focused view there is nothing to show the keyboard for, so it is toggled on
            // with SHOW_FORCED, which keeps it open until it is hidden explicitly.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * 为指定输入框请求焦点并弹出键盘
     */
    public static void showKeyBoard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || view == null) {
            return;
        }
        // The view must hold focus first, since showSoftInput only acts for the view that is the
        // current input target.
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Every view of a window carries the same window token, so the decor view works when
            // nothing is focused.
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The keyboard counts as shown when the visible part of the window is more than a quarter of
     * the screen shorter than the window's root view.
     */
    public static boolean isShowState(Activity activity) {
        View rootView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = rootView.getRootView().getHeight();
        // E.g. a 1920px root with the visible frame ending at 1100 gives a difference of 820, more
        // than 480, so the keyboard counts as shown; screenHeight > 0 covers a view not laid out
        // yet.
        int heightDiff = screenHeight - rect.bottom;
        return screenHeight > 0 && heightDiff > screenHeight / 4;
    }
}
