/*
 * Static helpers for an EditText: reading its text trimmed, with a null field read as empty,
 * switching its focus fully on or off, and an input filter that refuses emoji. getLength and
 * isEmpty build on getString, so a field holding only spaces counts as empty.
 */
package com.pelrebex.sanguo.personal.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 输入框 util
 */
public class EditTextUtil {

    /**
     * 输入框文字，去掉首尾空白；输入框为 null 时返回 ""
     */
    public static String getString(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return "";
        }
        // trim drops leading and trailing characters up to U+0020, so "  ab " gives "ab" and a
        // length of 2.
        return editText.getText().toString().trim();
    }

    /**
     * 去掉首尾空白后的长度
     */
    public static int getLength(EditText editText) {
        return getString(editText).length();
    }

    public static boolean isEmpty(EditText editText) {
        return getLength(editText) == 0;
    }

    /**
     * true 让输入框可以获得焦点并请求焦点，光标放到末尾；false 让它失去并不再获得焦点
     */
    public static void setFocus(EditText editText, boolean isFocus) {
        if (editText == null) {
            return;
        }
        if (isFocus) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.setCursorVisible(true);
            editText.requestFocus();
            // requestFocus runs first so the selection lands in the focused field; a selection at
            // the text length puts the cursor after the last character.
            editText.setSelection(editText.getText().length());
        } else {
            editText.clearFocus();
            editText.setCursorVisible(false);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }

    /**
     * 禁止输入 emoji 表情：含代理对或表情符号区字符的输入被丢弃
     */
    public static InputFilter noEmojiFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // One rejected character drops the whole inserted span: returning "" replaces
                // source[start, end) with nothing, while returning null keeps the input as typed.
                for (int i = start; i < end; i++) {
                    if (isEmojiChar(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
    }

    private static boolean isEmojiChar(char c) {
        // Every surrogate half is rejected, so any character outside the Basic Multilingual Plane
        // is refused; the other checks cover the listed ranges and two single code units.
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)
                || (c >= 0x2B00 && c <= 0x2BFF)
                || c == 0xFE0F || c == 0x200D;
    }
}
