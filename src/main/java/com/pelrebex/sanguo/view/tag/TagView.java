/*
 * Plain FrameLayout that TagFlowLayout creates anew for every tag on each rebuild, wrapping the
 * adapter's item view.
 */
package com.pelrebex.sanguo.view.tag;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Frame that holds one tag's item view inside a {@link TagFlowLayout}; the item view is its
 * first child, and the frame is the view handed to the tag click listener.
 */
public class TagView extends FrameLayout {

    public TagView(Context context) {
        super(context);
    }
}
