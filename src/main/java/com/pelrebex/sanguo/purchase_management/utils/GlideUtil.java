/*
 * Starts asynchronous Glide loads tied to the image view's context. setImage shows the picture as
 * fetched, while setCircleImage decodes a square bitmap and wraps it in a circular drawable. Both
 * show placeholderRes until the load ends and errorRes if it fails.
 */
package com.pelrebex.sanguo.purchase_management.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Loads network images into ImageViews through Glide, with a placeholder while loading and an
 * image for a failed load.
 */
public class GlideUtil {

    public static void setImage(ImageView imageView, String url, int placeholderRes, int errorRes) {
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(placeholderRes)
                .error(errorRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Round image (e.g. an avatar), decoded at sizeDp x sizeDp.
     */
    public static void setCircleImage(final ImageView imageView, String url, int sizeDp, int placeholderRes, int errorRes) {
        final Context context = imageView.getContext();
        // Glide's override takes pixels, so the dp size is converted first: 40 dp at density 3
        // gives 120, and the int cast cuts any fraction toward zero.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, context.getResources().getDisplayMetrics());
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .override(size, size)
                .placeholder(placeholderRes)
                .error(errorRes)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circle.setCircular(true);
                        imageView.setImageDrawable(circle);
                    }
                });
    }
}
