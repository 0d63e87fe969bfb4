/*
 * Stand-in replacement of the VideoPlayerHelper of com.norririx.videolib, written for this project
 * from its call sites: only the members the app calls, over android.widget.VideoView.
 */
package com.norririx.videolib.player;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * One shared player: play() puts it into a container and starts a video there, pause() and stop()
 * act on it. The stand-in has no floating small window, so the one given to init is not used.
 */
public class VideoPlayerHelper {

    private static VideoPlayerHelper instance;

    private VideoView videoView;

    private VideoPlayerHelper() {
    }

    /** Prepares the shared player for a screen; its small window container is not used here. */
    public static void init(Context context, ViewGroup smallContainer) {
        if (instance != null) {
            instance.stop();
        }
        instance = new VideoPlayerHelper();
    }

    /** The player prepared by {@link #init}. */
    public static VideoPlayerHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("VideoPlayerHelper.init has not been called");
        }
        return instance;
    }

    /** Plays the video at url in the container, filling it, from position milliseconds on. */
    public void play(ViewGroup container, String url, int position) {
        stop();
        videoView = new VideoView(container.getContext());
        MediaController controller = new MediaController(container.getContext());
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setVideoURI(Uri.parse(url));
        if (position > 0) {
            videoView.seekTo(position);
        }
        videoView.start();
    }

    public void pause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /** Stops playback and takes the player out of its container. */
    public void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            videoView = null;
        }
    }
}
