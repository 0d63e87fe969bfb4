/*
 * Writes bitmaps and video files into the shared gallery. savePicture chooses the path by API
 * level. On Android Q and later it fills ContentValues and calls writeToMediaStore, which inserts
 * an entry and streams into it. Earlier, it writes a file to the public Pictures folder and
 * broadcasts a scan request. saveImageToGallery2 downloads and decodes a picture, then reuses
 * savePicture with the toast off. insertVideo goes straight to writeToMediaStore, passing a file
 * instead of a bitmap.
 */
package com.pelrebex.sanguo.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.pelrebex.sanguo.common.utils.MD5Utils;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.briraria.android.frameworkbase.utils.SLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves pictures and videos to the phone's gallery (Pictures and Movies folders). From Android Q on
 * through the media store, before that as files in the public folder, announced to the scanner.
 */
public class ImageUtil {
    private static final String TAG = "ImageUtil";

    /**
     * Saves the bitmap as a JPEG named fileName and says so in a toast.
     */
    public static void savePicture(Context context, Bitmap bitmap, String fileName) {
        // Always shows the toast and drops the boolean result.
        savePicture(context, bitmap, fileName, true);
    }

    /**
     * Saves the bitmap as a JPEG named fileName; the toast only when showToast, so callers off the
     * main thread pass false.
     */
    public static boolean savePicture(Context context, Bitmap bitmap, String fileName, boolean showToast) {
        // A failed decode upstream arrives here as null. It returns false before any toast.
        if (bitmap == null) {
            return false;
        }
        boolean saved;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // RELATIVE_PATH puts the entry in the Pictures folder. This column exists only from Q
            // on, which is why it sits in this branch.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            saved = writeToMediaStore(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, bitmap, null);
        } else {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(dir, fileName);
            saved = false;
            // mkdirs is tried only when the folder is missing. If that also fails, saved stays
            // false and no file is written.
            if (dir.exists() || dir.mkdirs()) {
                try (OutputStream out = new FileOutputStream(file)) {
                    // Quality 100. compress returns false when it cannot write, which leaves saved
                    // false and skips the scan broadcast.
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (IOException e) {
                    SLog.e(TAG, "savePicture: " + e.getMessage());
                }
            }
            if (saved) {
                // Asks the media scanner to index the new file so the gallery lists it.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        }
        if (showToast) {
            // The toast reports the outcome of whichever branch ran.
            ToastUtils.toastShort(saved ? "保存成功" : "保存失败");
        }
        return saved;
    }

    /**
     * Downloads the picture at url and saves it to the gallery. Blocks: call it off the main
     * thread.
     */
    public static boolean saveImageToGallery2(Context context, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            Bitmap bitmap;
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data it cannot decode, and savePicture then
                // returns false.
                bitmap = BitmapFactory.decodeStream(in);
            }
            // The name joins the URL's MD5 with the current time in milliseconds, so saving the
            // same URL twice gives two separate files.
            return savePicture(context, bitmap, MD5Utils.md5(url) + System.currentTimeMillis() + ".jpg", false);
        } catch (IOException e) {
            SLog.e(TAG, "saveImageToGallery2: " + e.getMessage());
            return false;
        } finally {
            if (connection != null) {
                // Runs on every exit, including the return inside the try block and the
                // IOException path.
                connection.disconnect();
            }
        }
    }

    /**
     * Copies the video file at path into the gallery's Movies folder (Android Q and later).
     */
    public static boolean insertVideo(String path, Context context) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        // Keeps the source file's own name and always declares video/mp4, whatever the file holds.
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
        return writeToMediaStore(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, null, file);
    }

    /**
     * Inserts a media store entry and writes the bitmap (as JPEG) or the file into it; the entry
     * is removed again when writing fails.
     */
    private static boolean writeToMediaStore(Context context, Uri collection, ContentValues values, Bitmap bitmap, File file) {
        ContentResolver resolver = context.getContentResolver();
        // insert returns null when the resolver refuses the entry. Nothing has been created then,
        // so there is nothing to delete.
        Uri uri = resolver.insert(collection, values);
        if (uri == null) {
            return false;
        }
        // The entry already exists at this point. Every failure below goes through the catch,
        // which deletes it so no empty item is left in the gallery.
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                // A null stream is turned into an IOException so it takes the same cleanup path.
                throw new IOException("no output stream for " + uri);
            }
            if (bitmap != null) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw new IOException("Failed to compress");
                }
            } else {
                // Reached when bitmap is null. A missing file throws FileNotFoundException, an
                // IOException, so the entry is removed. The copy uses 8 KB chunks until read
                // returns -1.
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            SLog.e(TAG, "writeToMediaStore: " + e.getMessage());
            // Deletes the half-written entry.
            resolver.delete(uri, null, null);
            return false;
        }
    }
}
