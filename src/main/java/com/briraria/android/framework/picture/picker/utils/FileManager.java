/*
 * Returns the app's image directory, creating it when it doesn't exist.
 */
package com.briraria.android.framework.picture.picker.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 图片文件的存放目录
 */
public class FileManager {

    private static final String IMAGE_DIR = "images";

    /**
     * 应用私有的图片目录(外部存储可用时在外部存储的Pictures目录, 否则在内部存储), 不存在时创建
     */
    public static String getImagePath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage isn't available, and the path
        // then falls back to an "images" folder under the internal files directory.
        if (dir == null) {
            dir = new File(context.getFilesDir(), IMAGE_DIR);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
