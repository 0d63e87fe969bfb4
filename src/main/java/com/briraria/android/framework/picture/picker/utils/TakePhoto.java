/*
 * Creates a timestamped JPEG file in FileManager's image directory for a camera to write into, and
 * keeps its path in one shared, lazily created instance. initTakePhoto runs as a screen is created
 * so that this path is restored from saved state or reset.
 */
package com.briraria.android.framework.picture.picker.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照: 生成相机输出的图片文件。单例, 记住最近一次生成的文件路径。
 */
public class TakePhoto {

    /**
     * 保存状态中记录拍照文件路径的key
     */
    private static final String KEY_PHOTO_PATH = "take_photo_path";

    private static TakePhoto mInstance;

    private String mPhotoPath;

    private TakePhoto() {
    }

    public static TakePhoto getInstance() {
        if (mInstance == null) {
            mInstance = new TakePhoto();
        }
        return mInstance;
    }

    /**
     * 页面创建时调用: 从保存的状态中恢复拍照文件路径, 没有保存状态时清空
     */
    public void initTakePhoto(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // If the bundle lacks the key, the path already held is kept.
            mPhotoPath = savedInstanceState.getString(KEY_PHOTO_PATH, mPhotoPath);
        } else {
            mPhotoPath = null;
        }
    }

    /**
     * 在图片目录下生成新的拍照文件 IMG_yyyyMMdd_HHmmss.jpg(文件本身由相机写入)
     */
    public File getOutputMediaFile(Context context) {
        // Names have one-second resolution, so two calls within the same second yield the same
        // file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile = new File(FileManager.getImagePath(context) + File.separator + "IMG_" + timeStamp + ".jpg");
        mPhotoPath = mediaFile.getAbsolutePath();
        return mediaFile;
    }

    public Uri getOutputMediaFileUri(Context context) {
        return Uri.fromFile(getOutputMediaFile(context));
    }
}
