/*
 * Extends JzvdStd by overriding its state, progress, info and seek-bar hooks. Each hook runs the
 * player's own handling first, then forwards to an optional VideoPlayListener. Every touch is also
 * watched before the player sees it. The started flag tells a first play from a resume, and
 * reportedPercent holds the highest percent already sent; both reset when a new preparation
 * begins. The listeners and ad size strings are set by the caller and may stay null or empty.
 */
package com.beltetra.daodao.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import cn.jzvd.JzvdStd;

import com.beltetra.daodao.listener.TrackingCallback;
import com.beltetra.daodao.listener.VideoPlayListener;

/**
 * The player of a video ad card: JiaoZi's standard player that hands its playback events to a
 * VideoPlayListener (progress once for every percent passed) and each tap, with its down and up
 * positions, the ad's size and both times, to a TrackingCallback.
 */
public class CustomVideoView extends JzvdStd {
    private TrackingCallback clickListener;
    private VideoPlayListener videoListener;
    /**
     * Passed unchanged to the tracking callback; "" until set.
     */
    private String adWidth = "";
    private String adHeight = "";
    /**
     * False from each preparation until the first playing state.
     */
    private boolean started;
    /**
     * The highest percent already handed to onProgress; 0 after each preparation.
     */
    private int reportedPercent;

    /**
     * The down positions, in view and screen coordinates, are held until the matching up.
     */
    private float downX, downY, rawDownX, rawDownY;
    private long downTime;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickAdListener(TrackingCallback clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnVideoListener(VideoPlayListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setAdWidth(String adWidth) {
        this.adWidth = adWidth;
    }

    public void setAdHeight(String adHeight) {
        this.adHeight = adHeight;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction is compared whole, so the downs and ups of extra pointers match neither case.
        // Each up is reported with the last recorded down, whether the gesture was a tap or a
        // drag, and the event is always passed on to the player.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                rawDownX = event.getRawX();
                rawDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (clickListener != null) {
                    clickListener.onTrackEvent(downX, downY, rawDownX, rawDownY, event.getX(), event.getY(),
                            event.getRawX(), event.getRawY(), adWidth, adHeight, downTime, System.currentTimeMillis());
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        started = false;
        reportedPercent = 0;
        if (videoListener != null) {
            videoListener.onLoadStart();
        }
    }

    @Override
    public void onStatePrepared() {
        super.onStatePrepared();
        if (videoListener != null) {
            videoListener.onPrepared();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (videoListener != null) {
            // The first playing state after preparing is a start; every later one, e.g. after a
            // pause, is a resume.
            if (started) {
                videoListener.onResume();
            } else {
                videoListener.onPlayStart();
            }
        }
        started = true;
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (videoListener != null) {
            videoListener.onPause();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (videoListener != null) {
            videoListener.onError();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (videoListener != null) {
            videoListener.onPlayComplete();
        }
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        // The timer samples the position, so the percents in between are handed on as well.
        while (videoListener != null && reportedPercent < progress) {
            reportedPercent++;
            videoListener.onProgress(reportedPercent);
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        // Only the buffering start and end codes are forwarded; other info codes go to the player
        // alone.
        if (videoListener != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            videoListener.onBufferStart();
        } else if (videoListener != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            videoListener.onBufferEnd();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        if (videoListener != null) {
            videoListener.onSeekStart();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        if (videoListener != null) {
            videoListener.onSeekEnd();
        }
    }

    @Override
    public void onCompletion() {
        // The player's completion is handed on as onRelease, separate from the onPlayComplete sent
        // by the auto-complete state.
        super.onCompletion();
        if (videoListener != null) {
            videoListener.onRelease();
        }
    }
}
