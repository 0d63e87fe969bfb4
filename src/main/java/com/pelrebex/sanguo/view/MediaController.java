/*
 * Implements the player's controller interface as a bar hosted inside a video view. setAnchorView
 * moves the bar into the anchor and makes touches on the anchor toggle it. setMediaPlayer supplies
 * the player that every update reads. All timing goes through one main-looper Handler with two
 * runnables: mFadeOut hides the bar after the timeout, and mShowProgress refreshes it every 500 ms
 * while shown. show and hide keep mShowing and the visibility in step and cancel or repost both
 * runnables, so no stale fade or refresh fires after a state change.
 */
package com.pelrebex.sanguo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelrebex.sanguo.R;
import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

/**
 * Play/pause button, elapsed and total time and a seek bar for a video view. It places itself at
 * the bottom of the anchor view it is given, shows for a few seconds when the anchor is touched
 * and keeps the bar in step with the player while shown.
 */
public class MediaController extends FrameLayout implements IMediaController {

    /**
     * Milliseconds a show lasts without further interaction.
     */
    private static final int DEFAULT_TIMEOUT = 3000;
    /**
     * Milliseconds between refreshes of the seek bar and time texts while the bar is shown.
     */
    private static final int PROGRESS_INTERVAL = 500;

    private MediaPlayerControl mPlayer;
    private boolean mShowing;
    /**
     * True while the user holds the seek thumb. It pauses the periodic refresh so the thumb is not
     * moved under the finger.
     */
    private boolean mDragging;

    private final ImageButton mPauseButton;
    private final SeekBar mProgress;
    private final TextView mCurrentTime;
    private final TextView mEndTime;
    /**
     * Bound to the main looper, so the posted runnables always update views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            // Not reposted when hidden or while dragging, so the loop ends by itself. show starts
            // it again.
            if (mShowing && !mDragging) {
                setProgress();
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public MediaController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.media_controller, this, true);
        mPauseButton = findViewById(R.id.ibMediaControllerPause);
        mProgress = findViewById(R.id.sbMediaControllerProgress);
        mCurrentTime = findViewById(R.id.tvMediaControllerCurrentTime);
        mEndTime = findViewById(R.id.tvMediaControllerEndTime);
        // The bar counts in thousandths of the duration, 0 to 1000, whatever the video's length.
        mProgress.setMax(1000);
        mPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doPauseResume();
                // Restarts the timeout, so the bar stays up for another full period after a tap.
                show(DEFAULT_TIMEOUT);
            }
        });
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser || mPlayer == null) {
                    return;
                }
                // For example, duration 120000 ms at progress 250 seeks to 30000 ms. This seek
                // runs on every user move of the thumb, not only on release.
                long position = mPlayer.getDuration() * progress / 1000L;
                mPlayer.seekTo(position);
                mCurrentTime.setText(stringForTime(position));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                // Stays shown while the thumb is held.
                mHandler.removeCallbacks(mFadeOut);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                // Restarts both runnables: the refresh loop stopped during the drag and the fade
                // was cancelled when it began.
                show(DEFAULT_TIMEOUT);
            }
        });
        // Starts hidden, matching mShowing's initial false.
        setVisibility(GONE);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        // Updates the button icon for the new player straight away.
        updatePausePlay();
    }

    /**
     * Adds this controller to the bottom of the anchor when the anchor is a view group (the video
     * view is), and shows it whenever the anchor is touched.
     */
    @Override
    public void setAnchorView(View view) {
        // Detaches from any earlier parent first, because addView throws if the view already has
        // one.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // An anchor that is not a ViewGroup only gets the touch listener. The bar itself is then
        // added nowhere.
        if (view instanceof ViewGroup) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            ((ViewGroup) view).addView(this, lp);
        }
        // Replaces any touch listener the anchor already had.
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mShowing) {
                        hide();
                    } else {
                        show();
                    }
                }
                // Consumes every touch, so the anchor's own touch handling no longer runs.
                return true;
            }
        });
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * @param timeout milliseconds until it hides again; 0 keeps it shown until hide()
     */
    @Override
    public void show(int timeout) {
        if (!mShowing) {
            mShowing = true;
            setVisibility(VISIBLE);
        }
        // The icon is refreshed on every show, because the play state may have changed while
        // hidden.
        updatePausePlay();
        // Removing before posting keeps at most one refresh loop running when show is called
        // repeatedly.
        mHandler.removeCallbacks(mShowProgress);
        mHandler.post(mShowProgress);
        // Each show replaces the previous hide deadline. Timeout 0 leaves no deadline.
        mHandler.removeCallbacks(mFadeOut);
        if (timeout != 0) {
            mHandler.postDelayed(mFadeOut, timeout);
        }
    }

    @Override
    public void hide() {
        if (mShowing) {
            mShowing = false;
            setVisibility(GONE);
        }
        // Drops both runnables so a pending fade or refresh cannot fire after hiding.
        mHandler.removeCallbacks(mShowProgress);
        mHandler.removeCallbacks(mFadeOut);
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mPauseButton.setEnabled(enabled);
        mProgress.setEnabled(enabled);
    }

    private void doPauseResume() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            // A player that cannot pause keeps playing. The icon is still refreshed below.
            if (mPlayer.canPause()) {
                mPlayer.pause();
            }
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    private void updatePausePlay() {
        // With no player attached, the play icon is shown.
        boolean playing = mPlayer != null && mPlayer.isPlaying();
        mPauseButton.setImageResource(playing ? R.drawable.ic_media_pause : R.drawable.ic_media_play);
        mPauseButton.setContentDescription(getResources().getString(
                playing ? R.string.media_controller_pause : R.string.media_controller_play));
    }

    private void setProgress() {
        if (mPlayer == null) {
            return;
        }
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        // A duration of 0 or less leaves the thumb where it is and avoids division by zero. The
        // times are still written. For example, position 45000 of 180000 gives 250.
        if (duration > 0) {
            mProgress.setProgress((int) (1000L * position / duration));
        }
        // The buffer percentage times 10 fits the 0-1000 scale: 40 % becomes 400.
        mProgress.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
        mCurrentTime.setText(stringForTime(position));
        mEndTime.setText(stringForTime(duration));
    }

    /**
     * Milliseconds as m:ss, or h:mm:ss from one hour on.
     */
    private static String stringForTime(long timeMs) {
        // Negative times show as 0:00. For example, 3725000 ms is 3725 s, that is 1 h 2 min 5 s,
        // shown as 1:02:05, and 65000 ms shows as 1:05.
        long totalSeconds = Math.max(timeMs, 0) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
    }
}
