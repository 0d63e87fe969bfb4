/*
 * Image view that draws its own content as a disc instead of the usual image drawing. onDraw takes
 * the drawable as a bitmap, scales it to cover the inner circle and clips it to a circle through a
 * shader, then strokes the ring on top. Padding shrinks the drawing area, and the circle fits the
 * shorter side of what is left. Since super.onDraw is never called, scaleType and the image matrix
 * have no effect on the result.
 */
package com.pelrebex.sanguo.personal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelrebex.sanguo.R;

/**
 * Round image (centre-cropped into a circle) with a ring around it. The ring's width and colour
 * come from the cbivBorderWidth / cbivBorderColor attributes (2dp white when unset); the colour
 * can be changed with setBorderColor.
 */
public class CircleBorderImageView extends AppCompatImageView {

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw so onDraw makes no new matrix; it is reset before each use.
     */
    private final Matrix mShaderMatrix = new Matrix();

    private int mBorderColor = Color.WHITE;
    /**
     * Ring width in pixels; 0 draws no ring and the image fills the whole circle.
     */
    private int mBorderWidth;

    public CircleBorderImageView(Context context) {
        this(context, null);
    }

    public CircleBorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleBorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 2dp in pixels, rounded: at density 3 this is (int) 6.5 = 6.
        mBorderWidth = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleBorderImageView, defStyleAttr, 0);
            mBorderWidth = ta.getDimensionPixelSize(R.styleable.CircleBorderImageView_cbivBorderWidth, mBorderWidth);
            mBorderColor = ta.getColor(R.styleable.CircleBorderImageView_cbivBorderColor, mBorderColor);
            // A TypedArray must be recycled once its values are read.
            ta.recycle();
        }
        // STROKE makes drawCircle draw only the ring, not a filled disc.
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public void setBorderColor(int borderColor) {
        // Redraws only when the colour really changes.
        if (mBorderColor != borderColor) {
            mBorderColor = borderColor;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // E.g. a 100x80 content area with a 6px border gives outerRadius 40 and innerRadius 34.
        float outerRadius = Math.min(width, height) / 2f;
        float innerRadius = outerRadius - mBorderWidth;

        Bitmap bitmap = getBitmap(getDrawable());
        // A border as wide as the radius leaves no inner circle, and then only the ring is drawn.
        if (bitmap != null && innerRadius > 0) {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Centre-crop the bitmap onto the inner circle.
            float diameter = innerRadius * 2;
            // The larger scale makes the bitmap cover the diameter on both axes: a 200x100 bitmap
            // on a 68px circle uses max(0.34, 0.68) = 0.68, giving 136x68.
            float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
            mShaderMatrix.reset();
            mShaderMatrix.setScale(scale, scale);
            // The translation puts the scaled bitmap's centre on (cx, cy), so equal overflow is
            // cut from both sides.
            mShaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
            shader.setLocalMatrix(mShaderMatrix);
            mBitmapPaint.setShader(shader);
            canvas.drawCircle(cx, cy, innerRadius, mBitmapPaint);
        }

        if (mBorderWidth > 0) {
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // A stroke is centred on its path, so the radius is pulled in by half the width to
            // keep the ring inside outerRadius.
            canvas.drawCircle(cx, cy, outerRadius - mBorderWidth / 2f, mBorderPaint);
        }
    }

    private Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable's own bitmap is used directly.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as plain colours, are drawn at the view's
        // size, at least 1px.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
        // Any other drawable is rendered into a new bitmap on each draw.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
