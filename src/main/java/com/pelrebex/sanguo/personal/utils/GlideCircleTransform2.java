/*
 * Glide transformation that turns an image into a circle with a white ring. circleCrop takes the
 * centred square of the source and draws it on a white square one sixth larger. It then paints
 * that square through a shader onto a circle that fills a new bitmap. The requested outWidth and
 * outHeight are not used.
 */
package com.pelrebex.sanguo.personal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideCircleTransform2 extends BitmapTransformation {

    public GlideCircleTransform2(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        System.out.println(">>>>>>transform");
        return circleCrop(pool, toTransform);
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // For a 300x200 source, this gives size 200, x 50, y 0 and padding 33. The result is
        // 233x233, with the image at offset 16, leaving a white margin of 16 px at left and top
        // and 17 px at right and bottom.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        int side = size;
        int padding = size / 6;
        size = size + padding;

        // 白色背景上居中绘制原图，留出边框
        Bitmap result2 = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(result2);
        Paint paint2 = new Paint();
        paint2.setColor(Color.WHITE);
        canvas2.drawRect(0f, 0f, size, size, paint2);
        // A non-square source is cropped to its centred square before it is drawn.
        canvas2.drawBitmap(source, new Rect(x, y, x + side, y + side),
                new Rect(padding / 2, padding / 2, padding / 2 + side, padding / 2 + side), paint2);

        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(result2, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // result2 is recycled only after drawCircle, since the shader reads its pixels while
        // drawing.
        result2.recycle();
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key, so every instance of this class shares cached
        // results.
        return getClass().getName();
    }
}
