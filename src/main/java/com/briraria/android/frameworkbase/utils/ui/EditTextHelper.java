/*
 * Sets a phone-number input type and a maximum length on an EditText.
 */
package com.briraria.android.frameworkbase.utils.ui;

import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

/**
 * EditText的常用设置
 */
public class EditTextHelper {

    /**
     * 输入类型设为电话号码(数字键盘, 可输入'-'等电话字符)
     */
    public static void setToPhoneType(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    /**
     * 限制最多输入maxLength个字符
     */
    public static void setMaxLength(EditText editText, int maxLength) {
        // setFilters replaces every existing InputFilter on the field. The limit applies to typed,
        // pasted and setText text.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
