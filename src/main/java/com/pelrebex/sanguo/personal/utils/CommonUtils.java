/*
 * Static helpers with no shared state. The time helpers all go through getDateToStr, which uses
 * DATE_PATTERN in the device locale. getVersion reads the version through the application context.
 * collapseKeyboard hides the input method for the focused view. countDown drives a
 * verification-code button with a CountDownTimer.
 */
package com.pelrebex.sanguo.personal.utils;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.pelrebex.sanguo.app.MyApplication;
import com.briraria.android.frameworkbase.utils.AppUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 个人中心通用 util：时间字符串、版本号、收起键盘、验证码倒计时
 */
public class CommonUtils {

    /**
     * The pattern of every time string made here, e.g. "2020-01-05 14:30:00".
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间字符串
     */
    public static String getCurrStr() {
        return getDateToStr(System.currentTimeMillis());
    }

    /**
     * 当前时间字符串，与 getCurrStr 同格式
     */
    public static String getCurrToStr() {
        return getDateToStr(new Date().getTime());
    }

    /**
     * 毫秒时间转字符串
     */
    public static String getDateToStr(long time) {
        // A new SimpleDateFormat is made on each call because the class keeps mutable state, and
        // one shared instance could mix results across threads.
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * 当前应用的版本名，例如 "1.0.0"
     */
    public static String getVersion() {
        return AppUtil.getVersionName(MyApplication.getAppContext());
    }

    /**
     * 收起软键盘
     */
    public static void collapseKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view's token is used; it still belongs to the window, so
        // the keyboard can be hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        // Flag 0 hides the keyboard whether it was opened explicitly or implicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Counts down on the view once a second ("59s", "58s", …) with the view disabled, then puts
     * its old text back and enables it again.
     */
    public static void countDown(int seconds, final TextView textView) {
        final CharSequence oldText = textView.getText();
        textView.setEnabled(false);
        textView.setText(seconds + "s");
        // seconds * 1000L multiplies in long, so large values do not overflow int; the timer ticks
        // every 1000 ms.
        new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,999 ms left shows as 59s.
                textView.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // oldText was read before the first setText, so the original label comes back.
                textView.setText(oldText);
                textView.setEnabled(true);
            }
        }.start();
    }
}
