/*
 * Streams one asset into an already opened file descriptor in 8 KB chunks.
 */
package com.pelrebex.sanguo.purchase_management.utils;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies files bundled in the app's assets.
 */
public class AssetHelper {

    /**
     * Writes the asset named fileName into the (media store) file open as fd. fd stays open: the
     * caller closes it.
     */
    public static void copyAssetSingleFileToMedia(Context context, String fileName, ParcelFileDescriptor fd) throws IOException {
        // Only the asset stream is closed, and it is closed in finally, so it is released even
        // when a write throws.
        InputStream in = context.getAssets().open(fileName);
        FileOutputStream out = new FileOutputStream(fd.getFileDescriptor());
        try {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end, and only the bytes actually read are written, so a short
            // last chunk is copied exactly.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            in.close();
        }
    }
}
