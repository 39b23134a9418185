/*
 * Callbacks a video player reports to, with one void method per playback, buffering, seek, error
 * or fullscreen event, so implementers only observe and return nothing.
 */
package com.beltetra.daodao.listener;

/**
 * Playback events of a video ad, with its progress in percent.
 */
public interface VideoPlayListener {

    void onLoadStart();

    void onPlayStart();

    void onPrepared();

    void onProgress(int percent);

    void onPlayComplete();

    void onPause();

    void onResume();

    void onBufferStart();

    void onBufferEnd();

    void onSeekStart();

    void onSeekEnd();

    void onRelease();

    void onError();

    void onFullscreenChanged(boolean isFullscreen);
}
