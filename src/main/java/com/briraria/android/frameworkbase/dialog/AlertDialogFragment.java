/*
 * Builds an alert dialog fragment, centered by its base class, whose optional title, message and
 * up to two buttons are set through chained setters before it is shown. Each text can be a literal
 * or a string resource id, and the getters resolve which one applies at view creation.
 * onCreateView inflates a layout chosen from a theme attribute and shows each part only when its
 * text is non-empty. It also sets the button divider's visibility and can give one button focus.
 */
package com.briraria.android.frameworkbase.dialog;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.briraria.android.frameworkbase.R;
import com.briraria.android.frameworkbase.dialog.base.CenterDialogFragment;

/**
 * Alert样式的弹窗
 */
public class AlertDialogFragment extends CenterDialogFragment {

    private TextView mTvTitle;
    private TextView mTvMessage;
    private Button mBtnNegative;
    private Button mBtnPositive;
    private View mLineTiTle;
    private View mLineMessage;
    private View mLinePosNeg;

    /**
     * Each text has a literal and a resource id field; the getters prefer the id whenever it is
     * greater than 0.
     */
    private CharSequence mTitle;
    private int mTitleId;

    private CharSequence mMessage;
    private int mMessageId;

    private CharSequence mNegativeBtnText;
    private int mNegativeBtnTextId;

    private CharSequence mPositiveBtnText;
    private int mPositiveBtnTextId;

    private View.OnClickListener mNegativeClickedListener;
    private View.OnClickListener mPositiveClickedListener;

    /**
     * Holds a view id, not a tag; 0 means no button asks for focus, and the last setter called
     * with requestFocus true wins.
     */
    private int mRequestFocusViewTag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mView = inflater.inflate(getLayoutId(), null);

        mTvTitle = mView.findViewById(R.id.dialogTvTitle);
        mTvMessage = mView.findViewById(R.id.dialogTvMessage);
        mBtnNegative = mView.findViewById(R.id.dialogBtnNegative);
        mBtnPositive = mView.findViewById(R.id.dialogBtnPositive);
        mLineTiTle = mView.findViewById(R.id.dialogTitleLine);
        mLineMessage = mView.findViewById(R.id.dialogMessageLine);
        mLinePosNeg = mView.findViewById(R.id.dialogButtonDivider);


        // Parts with empty text keep whatever visibility the layout gives them; only non-empty
        // ones are made visible.
        if (!TextUtils.isEmpty(getTitle())) {
            mTvTitle.setText(getTitle());
            mTvTitle.setVisibility(View.VISIBLE);
            mLineTiTle.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(getMessage())) {
            mTvMessage.setText(getMessage());
            mTvMessage.setVisibility(View.VISIBLE);
            mLineMessage.setVisibility(View.VISIBLE);
        }

        // The divider between the buttons is hidden whenever one button is shown, then shown again
        // below only when both are. For example, positive only gives a GONE divider, while both
        // buttons give a VISIBLE one.
        if (!TextUtils.isEmpty(getNegativeBtnText())) {
            mBtnNegative.setText(getNegativeBtnText());
            mBtnNegative.setOnClickListener(mNegativeClickedListener);
            mBtnNegative.setVisibility(View.VISIBLE);
            mLinePosNeg.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(getPositiveBtnText())) {
            mBtnPositive.setText(getPositiveBtnText());
            mBtnPositive.setOnClickListener(mPositiveClickedListener);
            mBtnPositive.setVisibility(View.VISIBLE);
            mLinePosNeg.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(getNegativeBtnText()) && !TextUtils.isEmpty(getPositiveBtnText())) {
            mLinePosNeg.setVisibility(View.VISIBLE);
        }

        // The stored id must exist in the inflated layout, which matters when a custom layout is
        // used.
        if (mRequestFocusViewTag > 0) {
            View foucsView = mView.findViewById(mRequestFocusViewTag);
            foucsView.setFocusable(true);
            foucsView.setFocusableInTouchMode(true);
            foucsView.requestFocus();
        }


        return mView;
    }

    // 确定布局, 可通过主题属性pcfAlertDialogStyle中的android:layout自定义
    int getLayoutId() {
        // Reads android:layout from the style referenced by the pcfAlertDialogStyle theme
        // attribute; -1 marks it unset.
        TypedArray a = getActivity().obtainStyledAttributes(null, R.styleable.PcfAlertDialog, R.attr.pcfAlertDialogStyle, 0);
        int resid = a.getResourceId(R.styleable.PcfAlertDialog_android_layout, -1);
        if (resid == -1) {
            // 引入默认布局
            resid = R.layout.fragment_alert_dialog;
        }
        // The TypedArray is recycled only after the id has been read.
        a.recycle();
        return resid;
    }


    public AlertDialogFragment setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    public AlertDialogFragment setTitle(int titleId) {
        mTitleId = titleId;
        return this;
    }

    public AlertDialogFragment setMessage(CharSequence message) {
        mMessage = message;
        return this;
    }

    public AlertDialogFragment setMessage(int messageId) {
        mMessageId = messageId;
        return this;
    }

    public AlertDialogFragment setNegativeButton(CharSequence negative, View.OnClickListener onClickedListener) {
        return setNegativeButton(negative, false, onClickedListener);
    }

    public AlertDialogFragment setNegativeButton(CharSequence negative, boolean requestFocus, View.OnClickListener onClickedListener) {
        mNegativeClickedListener = onClickedListener;
        mNegativeBtnText = negative;


        if (requestFocus) {
            mRequestFocusViewTag = R.id.dialogBtnNegative;
        }

        return this;
    }

    public AlertDialogFragment setNegativeButton(int negative, View.OnClickListener onClickedListener) {
        return setNegativeButton(negative, false, onClickedListener);
    }

    /**
     * Only the id is stored, so no string lookup happens here; getNegativeBtnText resolves it
     * later and takes it over any literal text set earlier.
     */
    public AlertDialogFragment setNegativeButton(int negative, boolean requestFocus, View.OnClickListener onClickedListener) {
        mNegativeClickedListener = onClickedListener;
        mNegativeBtnTextId = negative;


        if (requestFocus) {
            mRequestFocusViewTag = R.id.dialogBtnNegative;
        }

        return this;
    }

    public AlertDialogFragment setPositiveButton(CharSequence positive, View.OnClickListener onClickedListener) {
        return setPositiveButton(positive, false, onClickedListener);
    }

    public AlertDialogFragment setPositiveButton(CharSequence positive, boolean requestFocus, View.OnClickListener onClickedListener) {
        mPositiveClickedListener = onClickedListener;
        mPositiveBtnText = positive;

        if (requestFocus) {
            mRequestFocusViewTag = R.id.dialogBtnPositive;
        }


        return this;
    }

    public AlertDialogFragment setPositiveButton(int positive, View.OnClickListener onClickedListener) {
        return setPositiveButton(positive, false, onClickedListener);
    }

    public AlertDialogFragment setPositiveButton(int positive, boolean requestFocus, View.OnClickListener onClickedListener) {
        mPositiveClickedListener = onClickedListener;
        mPositiveBtnTextId = positive;

        if (requestFocus) {
            mRequestFocusViewTag = R.id.dialogBtnPositive;
        }


        return this;
    }




    /**
     * Resolving an id calls getString, so the fragment must be attached, which it is when
     * onCreateView calls this.
     */
    public CharSequence getTitle() {
        if (mTitleId > 0) {
            return getString(mTitleId);
        }

        return mTitle;
    }

    public CharSequence getMessage() {
        if (mMessageId > 0) {
            return getString(mMessageId);
        }

        return mMessage;
    }

    public CharSequence getNegativeBtnText() {
        if (mNegativeBtnTextId > 0) {
            return getString(mNegativeBtnTextId);
        }
        return mNegativeBtnText;
    }

    public CharSequence getPositiveBtnText() {
        if (mPositiveBtnTextId > 0) {
            return getString(mPositiveBtnTextId);
        }

        return mPositiveBtnText;
    }


    /**
     * 获取NegativeButton, 对应布局中的R.id.dialogBtnNegative
     */
    public Button getNegativeButton() {
        return mBtnNegative;
    }

    /**
     * 获取PositiveButton, 对应布局中的R.id.dialogBtnPositive
     */
    public Button getPositiveButton() {
        return mBtnPositive;
    }
}
