/*
 * Measures an ImageView so that one side comes from the parent's measure spec and the other is
 * computed from the drawable's intrinsic aspect ratio; setResizableSide chooses which side, and
 * height is derived by default.
 */
package com.briraria.android.frameworkbase.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 支持拉伸的图片控件
 */
public class ResizableImageView extends ImageView {
    private ResizableSide mResizableSide = ResizableSide.HEIGHT;


    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {
            // height / width ratio of the drawable
            final float rWbH = d.getIntrinsicHeight() * 1.0f / d.getIntrinsicWidth();
            int width = 0;
            int height = 0;
            // Example: a 200x100 drawable gives a ratio of 0.5. WIDTH with a spec height of 300
            // gives a width of ceil(300/0.5)=600, and HEIGHT with a spec width of 300 gives a
            // height of 150. Spec modes are ignored.
            if (mResizableSide == ResizableSide.WIDTH) {
                height = MeasureSpec.getSize(heightMeasureSpec);
                width = (int) Math.ceil(height * 1.0f / rWbH);
            } else if (mResizableSide == ResizableSide.HEIGHT) {
                width = MeasureSpec.getSize(widthMeasureSpec);
                height = (int) Math.ceil((float) width * rWbH);
            }
            setMeasuredDimension(width, height);
        } else {
            // Without a drawable there is no ratio, so the standard ImageView measuring applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Only stores the side; it takes effect on the next measure pass.
     */
    public void setResizableSide(ResizableSide resizableSide) {
        if (this.mResizableSide != resizableSide) {
            mResizableSide = resizableSide;
        }
    }

    public static enum ResizableSide {
        WIDTH, HEIGHT
    }
}
