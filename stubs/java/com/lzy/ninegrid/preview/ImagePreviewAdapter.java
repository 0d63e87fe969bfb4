/*
 * Stand-in replacement of NineGridView (com.lzy.ninegrid), written for this project from its call
 * sites: only the members the app calls; images load through Glide.
 */
package com.lzy.ninegrid.preview;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.ImageInfo;
import com.pelrebex.sanguo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/** Pages of zoomable large pictures; a tap on one closes the preview activity. */
public class ImagePreviewAdapter extends PagerAdapter {

    private static OkHttpClient client;

    private final Context context;
    private final List<ImageInfo> imageInfo;

    public ImagePreviewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    @Override
    public int getCount() {
        return imageInfo.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        ImageInfo info = imageInfo.get(position);
        String url = info.bigImageUrl != null ? info.bigImageUrl : info.thumbnailUrl;
        // Loads through Glide directly, whereas the library loads through the image loader
        // registered with NineGridView.setImageLoader.
        Glide.with(context).load(url)
                .placeholder(new ColorDrawable(0xFF333333))
                .error(new ColorDrawable(0xFF333333))
                .into(photoView);
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // A tap just finishes the activity, whereas the library's adapter closes the
                // preview with a zoom-out animation back to the thumbnail.
                if (context instanceof android.app.Activity) {
                    ((android.app.Activity) context).finish();
                }
            }
        });
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Downloads the picture at url in the background and stores it in the shared Pictures
     * collection, then tells the user whether that worked.
     */
    public static void savePhotoToGallery(Context context, final String url) {
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved;
                try {
                    saved = save(app, download(url), url);
                } catch (Exception e) {
                    saved = false;
                }
                final int message = saved ? R.string.ninegrid_save_success : R.string.ninegrid_save_failed;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, "save-photo").start();
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static byte[] download(String url) throws IOException {
        try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            return body.bytes();
        }
    }

    private static boolean save(Context context, byte[] bytes, String url) throws IOException {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        if (mimeType == null || !mimeType.startsWith("image/")) {
            mimeType = "image/jpeg";
            extension = "jpg";
        }
        String name = "IMG_" + System.currentTimeMillis() + "." + extension;
        if (Build.VERSION.SDK_INT >= 29) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) {
                    return false;
                }
                out.write(bytes);
            }
            return true;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{mimeType}, null);
        return true;
    }
}
