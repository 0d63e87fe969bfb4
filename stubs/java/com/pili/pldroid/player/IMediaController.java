/*
 * Stand-in for the PLDroid player SDK (com.pili.pldroid.player, an outside native video player not
 * rebuilt here), written for this project from its call sites: the video view is a plain View that
 * keeps the address and options it was given and the play state the app asked for; it plays nothing.
 */
package com.pili.pldroid.player;

import android.view.View;

/** The playback controls a video view drives: the app's own controller implements it. */
public interface IMediaController {
    /** What the controls act on: the video view. */
    interface MediaPlayerControl {
        void start();

        void pause();

        /** Length in milliseconds. */
        int getDuration();

        /** Position in milliseconds. */
        int getCurrentPosition();

        void seekTo(long position);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();
    }

    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void show(int timeout);

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);

    void setAnchorView(View view);
}
