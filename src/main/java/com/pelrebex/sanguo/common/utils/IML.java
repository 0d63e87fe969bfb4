/*
 * Glide wrappers that load an image URL into an ImageView with a fixed scaling. Each method logs
 * and returns when the URL is null or empty, leaving the view's current image untouched. Only
 * loadUserHead goes through getBitmapImageViewTarget, which draws the result as a circle.
 */
package com.pelrebex.sanguo.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class IML {
    /**
     * centerCrop fills the whole view and cuts off whatever overflows it.
     */
    public static void load(final Context context, ImageView imageView, String imlUrl) {
        if (TextUtils.isEmpty(imlUrl)) {
            Log.d("IML", "load url 为空");
            return;
        }
        Glide.with(context).load(imlUrl).centerCrop().into(imageView);
    }

    /**
     * fitCenter shows the whole image scaled to fit inside the view.
     */
    public static void loadDetail(final Context context, ImageView imageView, String imlUrl) {
        if (TextUtils.isEmpty(imlUrl)) {
            Log.d("IML", "load url 为空");
            return;
        }
        Glide.with(context).load(imlUrl).fitCenter().into(imageView);
    }

    public static void loadUserHead(final Context context, ImageView imageView, String imlUrl) {
        if (TextUtils.isEmpty(imlUrl)) {
            Log.d("IML", "load url 为空");
            return;
        }
        // asBitmap makes Glide deliver a Bitmap, which the custom target needs to build a rounded
        // drawable.
        Glide.with(context).load(imlUrl).asBitmap().centerCrop().into(getBitmapImageViewTarget(context, imageView));
    }

    /**
     * Uses the same scaling as loadDetail, with no rounding.
     */
    public static void loadHead(Context context, ImageView imageView, String imlUrl) {
        if (TextUtils.isEmpty(imlUrl)) {
            Log.d("IML", "load url 为空");
            return;
        }
        Glide.with(context).load(imlUrl).fitCenter().into(imageView);
    }

    private static BitmapImageViewTarget getBitmapImageViewTarget(final Context context, final ImageView img) {
        return new BitmapImageViewTarget(img) {
            @Override
            protected void setResource(Bitmap bmp) {
                RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bmp);
                roundDrawable.setCircular(true);
                img.setImageDrawable(roundDrawable);
            }
        };
    }
}
