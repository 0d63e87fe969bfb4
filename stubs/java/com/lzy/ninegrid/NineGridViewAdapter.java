/*
 * Stand-in replacement of NineGridView (com.lzy.ninegrid), written for this project from its call
 * sites: only the members the app calls; images load through Glide.
 */
package com.lzy.ninegrid;

import android.content.Context;

import java.util.List;

/** The pictures of a {@link NineGridView} and what a tap on one does (nothing here). */
public class NineGridViewAdapter {

    protected Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }
}
