/*
 * Builds the media store row for a downloaded mp4 so it can be inserted into the video collection;
 * the caller passes the file and its creation time in milliseconds.
 */
package com.pelrebex.sanguo.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import java.io.File;

/**
 * File helpers for the media store.
 */
public class FileUtils {

    /**
     * The media store values of a downloaded mp4 video file, dated createTime (milliseconds).
     */
    public static ContentValues getVideoContentValues(Context context, File file, long createTime) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // DATE_TAKEN stays in milliseconds, while DATE_MODIFIED and DATE_ADDED below are in
        // seconds: createTime 1500000000123 gives 1500000000 there.
        values.put(MediaStore.Video.Media.DATE_TAKEN, createTime);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, createTime / 1000);
        values.put(MediaStore.Video.Media.DATE_ADDED, createTime / 1000);
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return values;
    }
}
