/*
 * Stateless image helpers: saving a bitmap to a file, decoding a file at a power-of-two smaller
 * size, turning Base64 text or a data URI into a bitmap, and drawing any Drawable into a bitmap.
 * Failures come back as false or null, and the caller handles them.
 */
package com.briraria.android.frameworkbase.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具: 保存、按尺寸解码、Base64解码、Drawable转Bitmap
 */
public class BitmapUtil {

    /**
     * 保存图片到文件, 上级目录不存在时创建
     *
     * @param isPng true 保存为PNG; false 保存为JPEG(质量100)
     * @return 是否保存成功
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, boolean isPng) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // The result of mkdirs is ignored. If the directory still does not exist, the
        // FileOutputStream below throws FileNotFoundException, which is an IOException, so the
        // method returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 matters only for JPEG, because PNG is lossless and ignores it. The
            // return value is compress's own success flag.
            return bitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing in finally releases the file handle whether compress succeeds, fails or
            // throws.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 按要求的宽高解码图片文件: 采样率取不小于1的2的幂, 使解码后的宽高都不小于要求的宽高
     */
    public static Bitmap decodeBitmapFromFilePath(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight and allocates no pixels, so the sample
        // size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int inSampleSize = 1;
        // If either requested size is zero or negative, the sample size stays 1 and the image
        // decodes at full resolution.
        if (reqWidth > 0 && reqHeight > 0) {
            // The size doubles while one more halving would still leave both sides at least as
            // large as requested. For example, a 4000x3000 file with a 1000x1000 request: at 2 the
            // size is 2000x1500, which passes; at 4 it would be 1000x750, which fails on height.
            // The result is 2, decoding at 2000x1500.
            while (options.outWidth / (inSampleSize * 2) >= reqWidth
                    && options.outHeight / (inSampleSize * 2) >= reqHeight) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        // The second pass decodes the pixels with the chosen sample size. It gives null when the
        // file is not a decodable image.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Base64字符串解码为图片, 无效时返回null
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null || base64.length() == 0) {
            return null;
        }
        try {
            // Invalid Base64 throws IllegalArgumentException, which is caught below. Valid Base64
            // that is not an image makes decodeByteArray return null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 同base64ToBitmap, 另外接受带"data:image/...;base64,"前缀的字符串
     */
    public static Bitmap stringBase64ToBitmap(String base64) {
        if (base64 != null && base64.startsWith("data:") && base64.contains(",")) {
            // Everything up to the first comma is dropped, so "data:image/png;base64,XYZ" becomes
            // "XYZ". Strings without the "data:" prefix pass through unchanged.
            base64 = base64.substring(base64.indexOf(',') + 1);
        }
        return base64ToBitmap(base64);
    }

    /**
     * Drawable转为Bitmap; BitmapDrawable直接取其Bitmap, 其它按固有尺寸(至少1x1)绘制
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        // The drawable's own bitmap is returned, not a copy, so changing or recycling it also
        // affects the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, as a ColorDrawable does, and are drawn at
        // 1x1. createBitmap rejects zero or negative sizes.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The new bounds stay on the drawable after this method returns.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
