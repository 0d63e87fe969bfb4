/*
 * Image helpers: static Glide loaders for plain, round and banner images, a launcher for the
 * system crop screen, and an upload to Qiniu cloud storage. The upload needs a token that
 * reqQiniuyunToken fetches into qiniuUpToken of the same instance. uploadFile reads that field
 * and, while it is still empty, only fires a new token request, so the caller has to upload again
 * once it arrives. A successful upload reports IMAGE_HOST plus the file's key through UrlCallback.
 */
package com.pelrebex.sanguo.personal.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.pelrebex.sanguo.app.MyApplication;
import com.pelrebex.sanguo.app.UrlCenter;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.briraria.android.frameworkbase.utils.SLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 图片加载、裁剪与七牛云上传
 */
public class ImageUtils {

    /**
     * Request code of the crop screen started by cropImage; callers read the result under it.
     */
    public static final int CROP = 0xCD;

    /**
     * Host put before an uploaded file's key to make its full address.
     */
    public static final String IMAGE_HOST = "http://img.sample-cdn.example/";

    /**
     * 七牛云上传 token，reqQiniuyunToken 成功后才有值
     */
    public String qiniuUpToken;

    /**
     * 加载普通图片
     */
    public static void load(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // The application context ties the request to the app's lifetime, not to the screen
        // holding the view.
        Glide.with(imageView.getContext().getApplicationContext())
                .load(url)
                .centerCrop()
                .into(imageView);
    }

    /**
     * 加载圆形头像
     */
    public static void loadIcon(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // No centerCrop here: GlideCircleTransform cuts the middle square itself before drawing
        // the circle.
        Glide.with(imageView.getContext().getApplicationContext())
                .load(url)
                .transform(new GlideCircleTransform(imageView.getContext()))
                .into(imageView);
    }

    /**
     * 加载 banner 图，按控件铺满
     */
    public static void loadBanner(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // fitCenter scales the whole image to fit inside the view while keeping its proportions.
        Glide.with(imageView.getContext().getApplicationContext())
                .load(url)
                .fitCenter()
                .into(imageView);
    }

    /**
     * Opens the system crop screen for the image at uri, square, with the result written to a new
     * file. The result comes back to the activity under CROP. Returns the path of that file, or
     * null when no crop screen could be started.
     */
    public static String cropImage(Activity activity, Uri uri) {
        if (activity == null || uri == null) {
            return null;
        }
        // App-specific external pictures folder; it is null when external storage is unavailable,
        // hence the cache directory fallback.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The timestamp in the name gives each crop its own file.
        File outFile = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");

        Uri outUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                outUri = FileProvider.getUriForFile(activity.getApplicationContext(),
                        activity.getPackageName() + ".fileProvider", outFile);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                outUri = Uri.fromFile(outFile);
            }
        } else {
            outUri = Uri.fromFile(outFile);
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // The crop app needs read access to the input URI and write access to the output URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // Aspect 1:1 together with a 400x400 output gives the square result.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);
        // With return-data false the crop app writes to EXTRA_OUTPUT instead of putting the bitmap
        // in the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, outUri);
        // A content output URI also goes into the ClipData, so the grant flags above cover it as
        // well as the data URI.
        if ("content".equals(outUri.getScheme())) {
            intent.setClipData(ClipData.newRawUri(android.provider.MediaStore.EXTRA_OUTPUT, outUri));
        }
        try {
            // startActivityForResult throws when no app handles the crop action; returning null
            // then tells the caller nothing was started.
            activity.startActivityForResult(intent, CROP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The path is returned at once, but the file holds the crop only after the result under
        // CROP comes back.
        return outFile.getPath();
    }

    /**
     * 请求七牛云token
     */
    public void reqQiniuyunToken() {
        // The request is asynchronous, so qiniuUpToken is set only later, when onSuccess runs, and
        // is still unchanged right after this call returns.
        OkGo.<String>get(UrlCenter.QINIU_TOKEN).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // An empty body or a failed parse leaves the old token in place.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // success is compared as the string "true"; otherwise the token stays
                    // unchanged.
                    if (TextUtils.equals("true", jsonObject.optString("success"))) {
                        qiniuUpToken = jsonObject.optString("uptoken");
                        SLog.d("qiniuUpToken received");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uploads one local file (a "file://" prefix is dropped) under the current time as its key and
     * hands the full address to the callback. A failed upload, or one started before the token
     * arrived, shows a toast and calls nothing.
     */
    public void uploadFile(String filePath, final UrlCallback callback) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // Without a token nothing is queued: a fresh token is requested and the user has to upload
        // again.
        if (TextUtils.isEmpty(qiniuUpToken)) {
            ToastUtils.toastShort("上传图片失败， 请重新上传");
            reqQiniuyunToken();
            return;
        }
        String imagePath = filePath;
        if (imagePath.startsWith("file://")) {
            imagePath = imagePath.substring("file://".length());
        }
        // The key is the current time in milliseconds as text; the same key comes back in
        // complete() to build the address.
        MyApplication.getUploadManager().put(imagePath, System.currentTimeMillis() + "", qiniuUpToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // Only status 200 counts as success; for key k the callback gets
                        // IMAGE_HOST + k.
                        if (info != null && info.statusCode == 200) {
                            if (callback != null) {
                                callback.resultUrl(IMAGE_HOST + key);
                            }
                        } else {
                            ToastUtils.toastShort("上传图片失败， 请重新上传");
                        }
                    }
                }, null);
    }

    public interface UrlCallback {
        void resultUrl(String url);
    }
}
