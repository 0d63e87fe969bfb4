/*
 * A RadioButton that sizes its compound drawables from XML, shrinks its text and drawable padding
 * to zero when the text is empty, can draw a red dot by the top drawable, and lets a listener veto
 * checked-state changes. The constructor reads four attributes into fields. It then passes the
 * current drawables back through the overridden setCompoundDrawables, so their bounds use those
 * sizes. showPoint and hidePoint flip a flag that onDraw reads. setChecked asks the listener
 * before it calls the superclass.
 */
package com.briraria.android.frameworkbase.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.briraria.android.frameworkbase.R;

/**
 * @description: 可拦截选定状态的RadioButton
 */

public class BadgeRadioButton extends RadioButton {
    /**
     * Also set through setOnInterruptCheckedListener. While null, every setChecked call goes
     * straight through.
     */
    public OnInterruptCheckedListener mInterruptCheckedListener;

    /************************************************************
     ***************           常量定义部分         *****************
     ***************            Static 部分        ****************
     ************************************************************/
    private static final String TAG = "BadgeRadioButton";

    // 设置radioButton中drawable的大小
    private static final int[] BADGE_RADIO_BUTTON_STYLEABLE = new int[]
            {android.R.attr.textSize, android.R.attr.drawablePadding, R.attr.drawableHeight, R.attr.drawableWidth};

    /************************************************************
     ***************           成员变量部分       *****************
     ***************             Fields          *****************
     ************************************************************/

    private float mTextSize;

    /**
     * Pixel padding that setText reapplies for non-empty text. It is -1 when the attribute is
     * absent and 0 when the view is built without attributes.
     */
    private int mDrawablePadding;

    /**
     * Pixel height given to every compound drawable. A negative value, such as the -1 default,
     * means the drawable's minimum height is used instead.
     */
    private float mDrawableSizeHeight;

    /**
     * Pixel width, with the same negative-means-minimum rule as the height.
     */
    private float mDrawableSizeWidth;


    /**
     * drawPoint tests only the RIGHT bit. Nothing here changes this value.
     */
    private int gravity = Gravity.RIGHT | Gravity.TOP;
    /**
     * Read by onDraw and toggled only by showPoint and hidePoint.
     */
    private boolean mIsBadgeVisible = false;

    /************************************************************
     ***************           构造函数部分        *****************
     ***************           Constructors      *****************
     ************************************************************/

    public BadgeRadioButton(Context context) {
        // With null attrs no attributes are read, so the size and padding fields keep their
        // default of 0.
        this(context, (AttributeSet) null);
    }

    public BadgeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            // Indices 0 to 3 below follow the order of BADGE_RADIO_BUTTON_STYLEABLE: textSize,
            // drawablePadding, drawableHeight, drawableWidth. getDimension returns pixels.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, BADGE_RADIO_BUTTON_STYLEABLE);
            // -1 marks an absent textSize. setText applies the size only when it is above 0.
            mTextSize = typedArray.getDimension(0, -1);
            mDrawablePadding = (int) typedArray.getDimension(1, -1);

            mDrawableSizeHeight = typedArray.getDimension(2, -1);
            mDrawableSizeWidth = typedArray.getDimension(3, -1);
            typedArray.recycle();
            Drawable[] drawables = getCompoundDrawables();
            // Once the size fields hold their XML values, the existing drawables go through the
            // override so their bounds use those sizes.
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    /************************************************************
     ******         系统接口实现部分(Override 部分)          ******
     ******             Override Methods 部分              ******
     ************************************************************/
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Each non-null drawable gets bounds from (0,0) to the configured size. A null stays null,
        // so that side keeps no drawable.
        left = getDrawable(left, mDrawableSizeWidth, mDrawableSizeHeight);
        top = getDrawable(top, mDrawableSizeWidth, mDrawableSizeHeight);
        right = getDrawable(right, mDrawableSizeWidth, mDrawableSizeHeight);
        bottom = getDrawable(bottom, mDrawableSizeWidth, mDrawableSizeHeight);
        super.setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * Resource-id overload. An id of 0 or below yields no drawable on that side.
     */
    public void setCompoundDrawables(int left, int top, int right, int bottom) {
        super.setCompoundDrawables(getDrawable(left, mDrawableSizeWidth, mDrawableSizeHeight),
                getDrawable(top, mDrawableSizeWidth, mDrawableSizeHeight),
                getDrawable(right, mDrawableSizeWidth, mDrawableSizeHeight),
                getDrawable(bottom, mDrawableSizeWidth, mDrawableSizeHeight));
    }

    /**
     * Changes the bounds of the given drawable in place and returns that same object. Example:
     * width 48 and height -1 on a drawable whose minimum height is 32 give bounds (0,0,48,32).
     * Fractions are cut off, so 47.6 becomes 47.
     */
    private Drawable getDrawable(Drawable drawable, float width, float height) {
        Drawable result = drawable;
        if (result != null) {
            int w = (int) (width >= 0 ? width : result.getMinimumWidth());
            int h = (int) (height >= 0 ? height : result.getMinimumHeight());
            result.setBounds(0, 0, w, h);
        }
        return result;
    }

    /**
     * Ids of 0 or below, including the -1 default used elsewhere, give null without touching
     * resources.
     */
    private Drawable getDrawable(int drawableResId, float width, float height) {
        Drawable drawableResult = null;
        Resources res = getResources();
        if (drawableResId > 0) {
            Drawable drawable = res.getDrawable(drawableResId);
            drawableResult = getDrawable(drawable, width, height);
        }
        return drawableResult;
    }

    /**
     * Empty text shrinks the text size and drawable padding to 0 so only the drawable takes space;
     * non-empty text restores the XML values in pixels. If textSize was not set (or not yet read),
     * the current text size is kept.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null text also counts as empty. setTextSize(0) uses the default sp unit, and zero is
        // zero in any unit.
        if (TextUtils.isEmpty(text)) {
            setTextSize(0);
            setCompoundDrawablePadding(0);
        } else {
            if (mTextSize > 0) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            }
            setCompoundDrawablePadding(mDrawablePadding);
        }
        // The size and padding change first, so the new text is laid out with them.
        super.setText(text, type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The superclass draws first so the dot sits on top of the button's own content.
        super.onDraw(canvas);

        if (mIsBadgeVisible) {
            drawPoint(canvas);
        }
    }

    /************************************************************
     ***************           Private            ****************
     *****************          方法声明       ******************
     ***************           Private Methods   ****************
     ************************************************************/


    private void drawPoint(Canvas canvas) {
        // Index 1 is the top drawable. Without one, no dot is drawn even while the flag is set.
        Drawable drawable = getCompoundDrawables()[1];
        if (drawable == null) {
            return;
        }

        int width = getWidth();
        int height = getHeight();
        // 4dp converted to pixels. At density 2.0 the radius is 8px.
        int radius = dip2px(getContext(), 4);

        // A new Paint is made on every draw that shows the dot.
        Paint pointPaint = new Paint();
        pointPaint.setColor(Color.RED);
        pointPaint.setAntiAlias(true);


        Rect drawableBounds = drawable.getBounds();
        // Only gravities with the RIGHT bit draw anything.
        if ((gravity & Gravity.RIGHT) != 0) {
            //小红点位于右上角
            float cx = width / 2 + drawableBounds.right / 2;
            float cy = getPaddingTop() + radius / 2;
            // Example: width 200 and drawable bounds.right 48 give cx = 100 + 24 = 124. paddingTop
            // 10 and radius 8 give cy = 10 + 4 = 14.
            canvas.drawCircle(cx, cy, radius, pointPaint);
        }

    }

    /**
     * invalidate makes onDraw run again and pick up the new flag.
     */
    public void showPoint() {
        mIsBadgeVisible = true;
        invalidate();
    }

    /**
     * Clears the flag and redraws, so the dot disappears on the next frame.
     */
    public void hidePoint() {
        mIsBadgeVisible = false;
        invalidate();
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5, 4dp becomes 6.0 +
     * 0.5 = 6.5, which gives 6.
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + .5f);
    }

    /************************************************************
     ***************          Inner Class 部分        ****************
     ***************          Static Class          *****************
     ************************************************************/

    public interface OnInterruptCheckedListener {
        /**
         * 拦截选定RadioButton时调用的回调函数
         *
         * @param radioButton radioButton的对象
         * @param isChecked   当前是否要设置选定
         * @return true 拦截选定操作；false 不拦截选定操作
         */
        boolean onInterruptChecked(View radioButton, boolean isChecked);
    }

    /**
     * 拦截监听
     */

    @Override
    public void setChecked(boolean checked) {
        // Defaults to false, so without a listener nothing is intercepted.
        boolean isInterrupt = false;
        if (mInterruptCheckedListener != null) {
            // The listener gets the requested state before any change. Returning true leaves the
            // current checked state as it is.
            isInterrupt = mInterruptCheckedListener.onInterruptChecked(this, checked);
        }
        if (!isInterrupt) {
            super.setChecked(checked);
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns interception off.
     */
    public void setOnInterruptCheckedListener(OnInterruptCheckedListener interruptCheckedListener) {
        this.mInterruptCheckedListener = interruptCheckedListener;
    }
}
