/*
 * Plays an ad's video on a SurfaceView and shows a countdown of the seconds left, refreshed every
 * second while it plays. setAdData picks the video path and starts an asynchronous MediaPlayer,
 * and the player's prepared, completion and error callbacks drive everything after that. Every way
 * the video can end goes through onEnded. It hides the countdown, lets the close button show and
 * reports either "complete" or a load error. The `ended` flag links the playback state to
 * updateCloseView, and closesWhilePlaying lets a subclass show the close button from the start.
 */
package com.evrovan.feedads.api.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.evrovan.feedads.R;
import com.evrovan.feedads.api.opensdk.SGVideoAdListener;
import com.evrovan.feedads.api.opensdk.VideoOption;
import com.evrovan.feedads.common.AdEvents;
import com.evrovan.feedads.common.AdViewBase;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.entity.response.AdInfoList;
import com.evrovan.feedads.error.ErrorCodes;
import com.evrovan.feedads.utils.Logger;

/**
 * Plays the ad's video (the cached copy when there is one) with a countdown. The close button
 * appears only once the video has ended, which is reported as "complete".
 */
public class RewardVideoView extends AdViewBase implements SurfaceHolder.Callback {

    private final VideoOption videoOption;
    private final TextView countdownView;
    private SGVideoAdListener videoAdListener;
    private MediaPlayer player;
    private boolean ended;

    /**
     * Keeps reposting itself every second, even while the player is paused, until removeCallbacks
     * in onEnded or releasePlayer stops it.
     */
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                // Rounds the remaining milliseconds up to whole seconds, so 30000 ms duration at
                // position 28500 gives (1500 + 999) / 1000 = 2.
                int left = (player.getDuration() - player.getCurrentPosition() + 999) / 1000;
                countdownView.setText(getContext().getString(R.string.sg_countdown, Math.max(left, 0)));
            }
            postDelayed(this, 1000);
        }
    };

    public RewardVideoView(Context context, VideoOption videoOption) {
        super(context, R.layout.sg_ad_video);
        this.videoOption = videoOption;
        countdownView = findViewById(R.id.sg_countdown);
        ((SurfaceView) findViewById(R.id.sg_video)).getHolder().addCallback(this);
        // At this point `ended` is false, so the close button starts hidden unless a subclass
        // returns true from closesWhilePlaying.
        updateCloseView();
    }

    public void setSgVideoAdListener(SGVideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    @Override
    public void setAdData(AdInfoList adData) {
        super.setAdData(adData);
        AdInfo adInfo = getAdInfo();
        if (adInfo != null) {
            // Prefers the cached local copy in video_url and falls back to the remote vurl when
            // nothing has been cached.
            play(TextUtils.isEmpty(adInfo.getVideo_url()) ? adInfo.getVurl() : adInfo.getVideo_url());
        }
    }

    /**
     * A video view in a feed may be closed while it plays; the reward video only at its end.
     */
    protected boolean closesWhilePlaying() {
        return false;
    }

    @Override
    protected void updateCloseView() {
        if (closeView != null) {
            // Needs both: the host must allow closing, and the video must have ended or the
            // subclass must allow closing during play.
            closeView.setVisibility(cancelable && (ended || closesWhilePlaying()) ? VISIBLE : GONE);
        }
    }

    private void play(String path) {
        // Frees any earlier player first, so calling setAdData again restarts playback with the
        // new data.
        releasePlayer();
        if (TextUtils.isEmpty(path)) {
            // No path counts as a failed load: the close button becomes available and an error is
            // reported.
            onEnded(false);
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                // The countdown starts only once the video is prepared, because duration and
                // position mean nothing before that.
                post(countdown);
                if (videoAdListener != null) {
                    videoAdListener.onVideoStart();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onEnded(true);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                onEnded(false);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener and onEnded runs only once for this failure.
                return true;
            }
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            Logger.warn(e);
            // A bad path or a failed setDataSource ends playback the same way a playback error
            // does.
            onEnded(false);
        }
    }

    /**
     * The video has played to its end, or could not be played (an error; the ad may be closed).
     */
    private void onEnded(boolean complete) {
        // Set before updateCloseView so the close button can appear. It also shows on failure, so
        // the user is never left without a way to close.
        ended = true;
        removeCallbacks(countdown);
        countdownView.setVisibility(GONE);
        updateCloseView();
        if (!complete) {
            reportError(ErrorCodes.LOADRESOURCEERROR);
            return;
        }
        AdEvents.track(getAdInfo(), AdEvents.COMPLETE);
        if (videoAdListener != null) {
            videoAdListener.onVideoComplete();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            // The player only draws once the surface exists; until then it has no display.
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // The display is detached when the surface goes away, so the player no longer renders
            // to a destroyed surface.
            player.setDisplay(null);
        }
    }

    @Override
    public void release() {
        super.release();
        // Frees the player and stops the countdown as well as cancelling the image request done by
        // the base class.
        releasePlayer();
    }

    private void releasePlayer() {
        removeCallbacks(countdown);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
