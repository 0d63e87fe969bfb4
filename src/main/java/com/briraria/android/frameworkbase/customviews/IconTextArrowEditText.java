/*
 * Adds a single-line EditText with a transparent background to IconTextArrowButton through
 * addSubView, and styles it from XML attributes. setupViews reads hint color, hint size, hint
 * text, text size, text color and starting text. The hint size has to be stored before setHintText
 * runs, because setHintText uses it to wrap the hint in an AbsoluteSizeSpan. Public methods get
 * and set the text, switch password masking and clear the input.
 */
package com.briraria.android.frameworkbase.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.briraria.android.frameworkbase.R;
import com.briraria.android.frameworkbase.customviews.iconcontent.IconTextArrowButton;

/**
 * @description: 图标文本加箭头的EditText
 */

public class IconTextArrowEditText extends IconTextArrowButton {
    /************************************************************
     ***************           成员变量部分       *****************
     ***************             Fields          *****************
     ************************************************************/
    protected EditText mEtContent;

    /**
     * Hint size in pixels. -1 means unset, and setHintText then applies the plain hint.
     */
    private float mEditTextHintSize = -1;
    /************************************************************
     ***************           构造函数部分        *****************
     ***************           Constructors      *****************
     ************************************************************/

    public IconTextArrowEditText(Context context) {
        this(context, null);
    }

    public IconTextArrowEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built after super so the parent is set up. The LayoutParams give the field a weight of
        // 1.
        mEtContent = new EditText(context);
        mEtContent.setBackgroundColor(Color.TRANSPARENT);
        mEtContent.setSingleLine(true);
        LinearLayout.LayoutParams mEtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        addSubView(mEtContent, mEtParams, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // setupViews runs after mEtContent exists, since every attribute is applied to it.
        setupViews(attrs);
    }

    /**
     * 初始化编辑框中的文本
     *
     * @param attrs
     */
    private void setupViews(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.IconTextArrowEditText);
            // White is both the default and the "not set" marker, so an explicit white hint color
            // is not applied.
            int colorResult = typedArray.getColor(R.styleable.IconTextArrowEditText_arrowEditTextHintColor, Color.WHITE);
            if (colorResult != Color.WHITE) {
                mEtContent.setHintTextColor(colorResult);
            }

            float textSizeResult = typedArray.getDimension(R.styleable.IconTextArrowEditText_arrowEditTextHintSize, -1);
            // getDimension returns pixels. Only a present attribute replaces the -1 marker.
            if (textSizeResult != -1) {
                mEditTextHintSize = textSizeResult;
            }

            String hintText = typedArray.getString(R.styleable.IconTextArrowEditText_arrowEditTextHint);
            // Runs after the hint size is stored, so the span uses it.
            setHintText(hintText);

            textSizeResult = typedArray.getDimension(R.styleable.IconTextArrowEditText_arrowEditTextSize, -1);
            if (textSizeResult != -1) {
                // PX unit because getDimension has already converted to pixels.
                mEtContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeResult);
            }
            colorResult = typedArray.getColor(R.styleable.IconTextArrowEditText_arrowEditTextColor, Color.WHITE);
            // As with the hint color, white here means "not set" and leaves the EditText's default
            // color.
            if (colorResult != Color.WHITE) {
                mEtContent.setTextColor(colorResult);
            }
            String editText = typedArray.getString(R.styleable.IconTextArrowEditText_arrowEditText);
            setEditText(editText);
            typedArray.recycle();
        }
    }


    /**
     * ***********************************************************************************************
     * *                            Provide API to get and set Edit Text
     * * **********************************************************************************************
     */
    public void setEditText(CharSequence editText) {
        // Replaces the whole content.
        mEtContent.setText(editText);
    }

    public String getEditText() {
        // Returns a String copy of the current text, not the live Editable.
        return mEtContent.getText().toString();
    }

    public EditText getEditTextView() {
        return mEtContent;
    }

    public void setHintText(CharSequence hintText) {
        // With no hint size set, the hint keeps the field's text size.
        if (!TextUtils.isEmpty(hintText)) {
            if (mEditTextHintSize == -1) {
                mEtContent.setHint(hintText);
                return;
            }
            // Example: hint "Phone" with size 42.0 gives a 42px span over characters 0 to 5. dip
            // is false, so the size is taken as pixels.
            SpannableString contentHint = setTextSize(hintText, 0, hintText.length(), (int) mEditTextHintSize, false);
            mEtContent.setHint(contentHint);
        }
    }

    /**
     * Throws when start is below 0, start is not below the length, or end is beyond the length, so
     * an empty source always throws. Example: "abc" with 0 and 3 is accepted, while a start of 3
     * throws.
     */
    public static SpannableString setTextSize(CharSequence sourceStr, int start, int end, int textSize, boolean dip) {
        if (start < 0 || start >= sourceStr.length() || end > sourceStr.length()) {
            throw new RuntimeException("文本处理越界 start == " + start + " end == " + end + " string length == " + sourceStr.length());
        }

        SpannableString span = new SpannableString(sourceStr);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize, dip);
        // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start takes the size and text
        // inserted at its end does not.
        span.setSpan(sizeSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }


    /**
     * ***********************************************************************************************
     * *                            Provide API to Show Edit Text Pwd or Normal Content
     * * **********************************************************************************************
     */
    public void showEditContent(boolean pwd) {
        if (pwd) {
            // true masks the characters. false shows plain text and hides line breaks only.
            mEtContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mEtContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }


    /**
     * ***********************************************************************************************
     * *                            Provide API to Clear the EditText Input
     * * **********************************************************************************************
     */
    public void clearEditContent() {
        // Empty string instead of null so the field keeps an Editable.
        mEtContent.setText("");
    }

}
