/*
 * Stand-in for the PLDroid player SDK (com.pili.pldroid.player, an outside native video player not
 * rebuilt here), written for this project from its call sites: the video view is a plain View that
 * keeps the address and options it was given and the play state the app asked for; it plays nothing.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;

/**
 * Only the play state is kept: start sets the flag when a path is present, nothing is decoded or
 * drawn, and no buffering, completion or error callbacks ever fire, unlike the real PLVideoView,
 * which plays the stream.
 */
public class PLVideoView extends FrameLayout implements IMediaController.MediaPlayerControl {
    private String videoPath;
    private AVOptions avOptions;
    private IMediaController mediaController;
    private View bufferingIndicator;
    private boolean playing;

    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the controller and hands it this view to act on. */
    public void setMediaController(IMediaController controller) {
        this.mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
        }
    }

    public IMediaController getMediaController() {
        return mediaController;
    }

    /** The view shown while the video buffers; the stand-in never buffers, so it is hidden. */
    public void setBufferingIndicator(View indicator) {
        this.bufferingIndicator = indicator;
        if (indicator != null) {
            indicator.setVisibility(GONE);
        }
    }

    public View getBufferingIndicator() {
        return bufferingIndicator;
    }

    public void setAVOptions(AVOptions options) {
        this.avOptions = options;
    }

    public AVOptions getAVOptions() {
        return avOptions;
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
    }

    public String getVideoPath() {
        return videoPath;
    }

    @Override
    public void start() {
        playing = videoPath != null;
    }

    @Override
    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getDuration() {
        // Always 0 here, as no video is loaded; the real view reports the loaded video's length.
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public void seekTo(long position) {
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }
}
