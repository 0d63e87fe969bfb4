/*
 * Reads a line cap from the limitMaxLine attribute and hands it to FlowLayout through getMaxLines,
 * which both the measure pass and the layout pass consult.
 */
package com.pelrebex.sanguo.personal.widget.tagflowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.pelrebex.sanguo.R;

/**
 * Flow layout that shows at most limitMaxLine lines (attribute; no limit when unset). Children
 * that would fall on a later line are not shown.
 */
public class LimitLineFlowLayout extends FlowLayout {

    /**
     * Stays at no limit when the view is built from code, because attrs is then null.
     */
    private int mMaxLines = Integer.MAX_VALUE;

    public LimitLineFlowLayout(Context context) {
        this(context, null);
    }

    public LimitLineFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitLineFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LimitLineFlowLayout);
            mMaxLines = ta.getInt(R.styleable.LimitLineFlowLayout_limitMaxLine, Integer.MAX_VALUE);
            // The TypedArray is recycled straight after its one value is read.
            ta.recycle();
        }
        // Zero or a negative value means no limit; for example, limitMaxLine="0" becomes
        // Integer.MAX_VALUE.
        if (mMaxLines <= 0) {
            mMaxLines = Integer.MAX_VALUE;
        }
    }

    @Override
    protected int getMaxLines() {
        return mMaxLines;
    }
}
