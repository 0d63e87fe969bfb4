/*
 * Sizes a FrameLayout so its height follows the width the parent offers, at a fixed
 * width-to-height ratio of 0.5625, and measures its children with that exact height.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CalendarRatioLayout extends FrameLayout {

    public CalendarRatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec); //得到父容器width规格

        //计算控件的宽
        int w = width;
        //计算控件的高
        int h = (int)(width*1.0 / 0.5625);

        System.out.println("======``````````````"+w+" "+h);

        // Example: an offered width of 720 gives h = 720 / 0.5625 = 1280, passed on as an EXACTLY
        // spec.
        h = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);//指定高的规格(固定值)

        super.onMeasure(widthMeasureSpec, h);//设置测量的宽、高
    }
}
