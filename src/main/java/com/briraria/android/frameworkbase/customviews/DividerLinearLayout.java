/*
 * A LinearLayout that inserts a tagged ImageView divider before every child after the first, and
 * hides a divider while the child after it is GONE. setupViews reads the orientation, divider
 * image, divider height and margins from attributes, and createDivider builds each divider from
 * them. Before every measure pass, hideOrShowDivider walks the children in divider-and-child
 * pairs. That walk relies on addView keeping dividers and children alternating.
 */
package com.briraria.android.frameworkbase.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.briraria.android.frameworkbase.R;

/**
 * @description: LinearLayout 带divider的LinearLayout
 */

public class DividerLinearLayout extends LinearLayout {
    /************************************************************
     ***************           常量定义部分         *****************
     ***************            Static 部分        ****************
     ************************************************************/
    private static final String TAG = "DividerLinearLayout";

    // divider for tag
    private static final String DIVIDER_TAG = "divider_tag";
    /************************************************************
     ***************           成员变量部分       *****************
     ***************             Fields          *****************
     ************************************************************/
    private float mDividerHeight;

    /**
     * Resource id from android:divider, or -1 when the attribute is absent. It is handed to each
     * divider's setImageResource.
     */
    private int mDividerResId;

    /**
     * divider 设置边距
     */
    private int mDividerMarginRight;
    /**
     * Divider margins are in pixels, default 0, and are copied into each divider's LayoutParams.
     */
    private int mDividerMarginLeft;
    private int mDividerMarginTop;
    private int mDividerMarginBottom;
    /************************************************************
     ***************           构造函数部分        *****************
     ***************           Constructors      *****************
     ************************************************************/

    public DividerLinearLayout(Context context) {
        // Delegating also sets CENTER_HORIZONTAL gravity. With null attrs no attributes are read,
        // so the fields keep their defaults.
        this(context, null);
        setupViews(null);
    }

    public DividerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gravity is set before the attributes are read. XML gravity is not read by setupViews.
        setGravity(Gravity.CENTER_HORIZONTAL);
        setupViews(attrs);
    }

    /**
     * 初始化view的属性
     *
     * @param attrs
     */
    private void setupViews(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DividerLinearLayout);
            // Any value other than VERTICAL becomes HORIZONTAL. An absent attribute gives
            // VERTICAL.
            int orientation = typedArray.getInt(R.styleable.DividerLinearLayout_android_orientation, LinearLayout.VERTICAL);
            setOrientation(orientation == LinearLayout.VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            // -1 when absent. createDivider then uses WRAP_CONTENT height.
            mDividerHeight = typedArray.getDimension(R.styleable.DividerLinearLayout_android_dividerHeight, -1);
            mDividerMarginLeft = (int) typedArray.getDimension(R.styleable.DividerLinearLayout_dividerMarginLeft, 0);
            mDividerMarginRight = (int) typedArray.getDimension(R.styleable.DividerLinearLayout_dividerMarginRight, 0);
            mDividerMarginTop = (int) typedArray.getDimension(R.styleable.DividerLinearLayout_dividerMarginTop, 0);
            mDividerMarginBottom = (int) typedArray.getDimension(R.styleable.DividerLinearLayout_dividerMarginBottom, 0);
            mDividerResId = typedArray.getResourceId(R.styleable.DividerLinearLayout_android_divider, -1);
            typedArray.recycle();
        }
    }

    /************************************************************
     ******         系统接口实现部分(Override 部分)          ******
     ******             Override Methods 部分              ******
     ************************************************************/


    // insert a tagged divider alongside every child after the first one
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A divider goes in front of every child except the first, so children and dividers
        // alternate. With a non-negative index the child goes one slot after the divider, so the
        // divider always ends up before the child.
        if (getChildCount() > 0) {
            // Dividers are added with super.addView, so they never get a divider of their own.
            // Example: children [A] and addView(B, -1) give [A, divider, B].
            ImageView divider = createDivider();
            divider.setTag(DIVIDER_TAG);
            super.addView(divider, index, divider.getLayoutParams());
            if (index >= 0) {
                index++;
            }
        }
        super.addView(child, index, params);
    }

    private ImageView createDivider() {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(mDividerResId);
        LayoutParams params;
        // Only a positive height is used as a fixed size. Width is always MATCH_PARENT, whatever
        // the orientation.
        if (mDividerHeight > 0) {
            params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mDividerHeight);
        } else {
            params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.setMargins(mDividerMarginLeft, mDividerMarginTop, mDividerMarginRight, mDividerMarginBottom);
        imageView.setLayoutParams(params);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Visibility is settled before super.onMeasure, so a divider hidden or shown here takes
        // effect in this same pass.
        hideOrShowDivider();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void hideOrShowDivider() {
        if (getChildCount() > 0) {
            // Example: [A, div1, B, div2, C] with C GONE. div1 stays visible because B is visible,
            // and div2 is set to GONE.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (childIsDivider(child)) {
                    View next = getChildAt(i + 1);
                    // A divider follows the visibility of the child after it. It is changed only
                    // when it differs, so setVisibility is not called needlessly.
                    if (next.getVisibility() == GONE) {
                        if (child.getVisibility() != GONE) {
                            child.setVisibility(GONE);
                        }
                    } else if (child.getVisibility() == GONE) {
                        child.setVisibility(VISIBLE);
                    }
                    // Skips the child that was just checked, so the loop moves on to the next
                    // possible divider.
                    i++;
                }
            }
        }
    }

    private boolean childIsDivider(View child) {
        // Tags of any type are compared; only the divider tag matches.
        Object tag = child.getTag();
        return DIVIDER_TAG.equals(tag);
    }
}
