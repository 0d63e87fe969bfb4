/*
 * Adds two icons to the right of the inherited edit field: the left one toggles between hidden and
 * shown content, and the right one clears the content. Both icons sit with equal weight in a
 * horizontal LinearLayout whose width defaults to 60dp. XML attributes can replace the icons, hide
 * either one, set the width and choose whether content starts hidden. The flag isHide is passed to
 * the inherited showEditContent at start and on each toggle.
 */
package com.briraria.android.frameworkbase.customviews.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.briraria.android.frameworkbase.R;
import com.briraria.android.frameworkbase.customviews.IconTextArrowEditText;
import com.briraria.android.frameworkbase.utils.DimensionUtil;

/**
 * 密码自定义EditText
 */

public class PasswordEditText extends IconTextArrowEditText implements View.OnClickListener {

    /**
     * Holds both icons side by side, and weight 1 gives each of them equal width.
     */
    private LinearLayout mLytImages;

    private ImageView mIvContentleft;

    private ImageView mIvContentRight;

    /**
     * 隐藏密码
     */
    private boolean isHide = true;


    /**
     * Toggle icon while content is hidden; it defaults to the launcher icon until dismissSrc
     * replaces it.
     */
    private int mHideSrc;

    /**
     * Toggle icon while content is shown; it defaults to the launcher icon until displaySrc
     * replaces it.
     */
    private int mShowSrc;

    /**
     * This constructor uses the default icons and starts with the password hidden.
     */
    public PasswordEditText(Context context) {
        super(context, null);
        setupViews(null);
        // isHide is still true here, so this instance starts hidden.
        showEditContent(isHide);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With null attrs, nothing calls showEditContent on this path, unlike the one-argument
        // constructor.
        setupViews(attrs);
    }


    /**
     * 初始化Views
     */
    private void setupViews(AttributeSet attrs) {
        mLytImages = new LinearLayout(getContext());
        mIvContentleft = new ImageView(getContext());
        mIvContentleft.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mIvContentRight = new ImageView(getContext());
        mIvContentRight.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mIvContentleft.setOnClickListener(this);
        mIvContentRight.setOnClickListener(this);
        //初始化布局
        setLinearImagesinit(mLytImages);
        // The icon group defaults to 60dp wide with wrap-content height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimensionUtil.dip2px(getContext(), 60), ViewGroup.LayoutParams.WRAP_CONTENT);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
            // -1 marks an absent attribute; a given width also gives the group a weight of 1.
            float width = typedArray.getDimension(R.styleable.PasswordEditText_imagesWidth, -1);
            if (width != -1) {
                params = new LinearLayout.LayoutParams((int)width, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            }
            // dismissSrc becomes the hidden-state icon and is shown at once, matching the hidden
            // start.
            int resourceId = typedArray.getResourceId(R.styleable.PasswordEditText_dismissSrc, -1);
            if (resourceId != -1) {
                mHideSrc = resourceId;
                mIvContentleft.setImageResource(mHideSrc);
            }
            resourceId = typedArray.getResourceId(R.styleable.PasswordEditText_displaySrc, -1);
            if (resourceId != -1) {
                mShowSrc = resourceId;
            }
            resourceId = typedArray.getResourceId(R.styleable.PasswordEditText_deleteSrc, -1);
            if (resourceId != -1) {
                mIvContentRight.setImageResource(resourceId);
            }
            boolean isDisplay = typedArray.getBoolean(R.styleable.PasswordEditText_displayVisible, true);
            if (!isDisplay) {
                mIvContentleft.setVisibility(GONE);
            }
            isDisplay = typedArray.getBoolean(R.styleable.PasswordEditText_deleteVisible, true);
            if (!isDisplay) {
                mIvContentRight.setVisibility(GONE);
            }
            // isPassword defaults to true. Only a true value calls showEditContent, so false
            // leaves the inherited initial display unchanged.
            isDisplay = typedArray.getBoolean(R.styleable.PasswordEditText_isPassword, true);
            this.isHide = isDisplay;
            if (isHide) {
                showEditContent(isHide);
            }
            typedArray.recycle();
        }
        addSubView(mLytImages, params, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }


    /**
     * Must run after both ImageViews are created. It sets launcher icons as defaults for both
     * toggle states and for the clear icon, which the attributes may later override.
     */
    private void setLinearImagesinit(LinearLayout lytImages) {
        lytImages.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        int res = R.drawable.ic_launcher;
        mHideSrc = res;
        mShowSrc = res;
        mIvContentRight.setImageResource(res);
        mIvContentleft.setImageResource(R.drawable.ic_launcher);

        lytImages.addView(mIvContentleft, params);
        lytImages.addView(mIvContentRight, params);
    }

    /**
     * 监听器
     *
     * @param view v
     */
    @Override
    public void onClick(View view) {
        // Hash codes tell the two icons apart.
        if (view.hashCode() == mIvContentRight.hashCode()) {
            clearEditContent();
        } else if (view.hashCode() == mIvContentleft.hashCode()) {
            // Toggle example: from hidden, isHide becomes false, the show icon is set and then
            // showEditContent(false) is called.
            isHide = !isHide;
            if (isHide) {
                mIvContentleft.setImageResource(mHideSrc);
            } else {
                mIvContentleft.setImageResource(mShowSrc);
            }
            showEditContent(isHide);
        }
    }

    /**
     * 获取密码
     *
     * @return 输入的密码
     */
    public CharSequence getPassword() {
        // Returns the text of the inherited content field.
        return mEtContent.getText();
    }

}
