/*
 * A TextView that resizes its compound drawables from drawableWidth and drawableHeight attributes
 * and holds a BadgeView for badge text. When either size is positive, the constructor loads the
 * four drawables itself from their resource ids. Otherwise it passes the existing drawables
 * through the overridden setCompoundDrawables, which applies the same sizing. It then creates one
 * BadgeView targeting this view, and setTextBadge passes text to it.
 */
package com.briraria.android.frameworkbase.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.briraria.android.frameworkbase.R;

/**
 * 功能描述： 定制的 可重新设置drawable尺寸的textView
 */

public class DResizableTextView extends TextView {
    /************************************************************
     ***************           常量定义部分         *****************
     ***************            Static 部分        ****************
     ************************************************************/
    private static final String TAG = "DResizableTextView";
    /************************************************************
     ***************           成员变量部分       *****************
     ***************             Fields          *****************
     ************************************************************/
    private BadgeView mBadgeView = null;

    /**
     * Pixel height for every compound drawable. A negative value means each drawable's minimum
     * height is used. It stays 0 when there are no attributes.
     */
    private float mDrawableSizeHeight;

    /**
     * Pixel width, with the same negative-means-minimum rule.
     */
    private float mDrawableSizeWidth;
    /************************************************************
     ***************           构造函数部分        *****************
     ***************           Constructors      *****************
     ************************************************************/

    public DResizableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DResizableTextView);
            // A missing drawable attribute gives -1. getDrawable treats any id of 0 or below as
            // "none", so that side stays empty.
            int topDrawableId = typedArray.getResourceId(R.styleable.DResizableTextView_android_drawableTop, -1);
            int bottomDrawableId = typedArray.getResourceId(R.styleable.DResizableTextView_android_drawableBottom, -1);
            int leftDrawableId = typedArray.getResourceId(R.styleable.DResizableTextView_android_drawableLeft, -1);
            int rightDrawableId = typedArray.getResourceId(R.styleable.DResizableTextView_android_drawableRight, -1);
            mDrawableSizeWidth = typedArray.getDimension(R.styleable.DResizableTextView_drawableWidth, -1);
            mDrawableSizeHeight = typedArray.getDimension(R.styleable.DResizableTextView_drawableHeight, -1);

            // If either size is positive, the drawables are loaded from ids with these sizes.
            // Example: width 72px and height -1 make each drawable 72px wide and as tall as its
            // minimum height.
            if (mDrawableSizeWidth > 0 || mDrawableSizeHeight > 0) {
                Drawable leftDrawable = getDrawable(leftDrawableId, mDrawableSizeWidth, mDrawableSizeHeight);
                Drawable topDrawable = getDrawable(topDrawableId, mDrawableSizeWidth, mDrawableSizeHeight);
                Drawable rightDrawable = getDrawable(rightDrawableId, mDrawableSizeWidth, mDrawableSizeHeight);
                Drawable bottomDrawable = getDrawable(bottomDrawableId, mDrawableSizeWidth, mDrawableSizeHeight);
                // This goes through the override, which sets the same bounds again on these
                // drawables.
                setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
            } else {
                // With no positive size, the drawables already set by the superclass are routed
                // through the override so their bounds follow the same rules.
                Drawable[] drawables = getCompoundDrawables();
                setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
            }
        }

        // One badge is made per view here and reused by every setTextBadge call.
        mBadgeView = new BadgeView(getContext());
        mBadgeView.setTargetView(this);
    }

    /************************************************************
     ******         系统接口实现部分(Override 部分)          ******
     ******             Override Methods 部分              ******
     ************************************************************/

    private Drawable getDrawable(int drawableResId, float width, float height) {
        // Returns null for ids of 0 or below. Otherwise it loads the drawable and sizes it with
        // the Drawable overload.
        Drawable drawableResult = null;
        Resources res = getResources();
        if (drawableResId > 0) {
            Drawable drawable = res.getDrawable(drawableResId);
            drawableResult = getDrawable(drawable, width, height);
        }
        return drawableResult;
    }

    private Drawable getDrawable(Drawable drawable, float width, float height) {
        // Changes bounds in place and returns the same drawable. A negative size on either axis
        // falls back to the minimum size on that axis.
        Drawable result = drawable;
        if (result != null) {
            int w = (int) (width >= 0 ? width : result.getMinimumWidth());
            int h = (int) (height >= 0 ? height : result.getMinimumHeight());
            result.setBounds(0, 0, w, h);
        }
        return result;
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Every side is resized before the superclass stores it. Null sides pass through as null.
        left = getDrawable(left, mDrawableSizeWidth, mDrawableSizeHeight);
        top = getDrawable(top, mDrawableSizeWidth, mDrawableSizeHeight);
        right = getDrawable(right, mDrawableSizeWidth, mDrawableSizeHeight);
        bottom = getDrawable(bottom, mDrawableSizeWidth, mDrawableSizeHeight);
        super.setCompoundDrawables(left, top, right, bottom);
    }

    public void setCompoundDrawables(int left, int top, int right, int bottom) {
        // Resource-id variant. Ids of 0 or below leave that side empty.
        super.setCompoundDrawables(getDrawable(left, mDrawableSizeWidth, mDrawableSizeHeight),
                getDrawable(top, mDrawableSizeWidth, mDrawableSizeHeight),
                getDrawable(right, mDrawableSizeWidth, mDrawableSizeHeight),
                getDrawable(bottom, mDrawableSizeWidth, mDrawableSizeHeight));
    }

    public void setTextBadge(CharSequence text) {
        // Gravity is reset to top-right on every call, before the text is set.
        mBadgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        mBadgeView.setText(text);
    }
}
