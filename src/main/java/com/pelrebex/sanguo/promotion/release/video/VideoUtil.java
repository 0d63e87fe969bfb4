/*
 * Static helpers for video files: reading the duration from metadata, formatting milliseconds as
 * minutes and seconds, and building a scaled thumbnail.
 */
package com.pelrebex.sanguo.promotion.release.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import lombok.SneakyThrows;

public class VideoUtil {

    /**
     * Returns the duration in milliseconds as a string, or null when there is none. Checked
     * exceptions from setDataSource are thrown without being declared, and release is then
     * skipped.
     */
    @SneakyThrows
    public static String getPlayTime(String url) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(url);
        String playtime = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        mmr.release();
        return playtime;
    }

    public static String formatTime(int time) {
        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
        // UTC keeps the local time zone from shifting the time: 125000 ms gives "02:05". Hours are
        // dropped, so 3661000 ms gives "01:01".
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date1 = dateFormat.format(date);
        return date1;
    }

    public static Bitmap getVideoThumbnail(String filePath, int width, int height) {
        Bitmap bitmap = null;
        bitmap = ThumbnailUtils.createVideoThumbnail(filePath,
                MediaStore.Images.Thumbnails.MICRO_KIND);
        // First creates the small MICRO_KIND frame, then scales it to width by height;
        // OPTIONS_RECYCLE_INPUT recycles that first bitmap.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }
}
