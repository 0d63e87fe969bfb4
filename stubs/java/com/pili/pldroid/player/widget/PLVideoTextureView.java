/*
 * Stand-in for the PLDroid player SDK (com.pili.pldroid.player, an outside native video player not
 * rebuilt here), written for this project from its call sites: the video view is a plain View that
 * keeps the address and options it was given and the play state the app asked for; it plays nothing.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The same video view as PLVideoView (on a texture in the real SDK). */
public class PLVideoTextureView extends PLVideoView {
    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
