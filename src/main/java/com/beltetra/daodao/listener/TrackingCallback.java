package com.beltetra.daodao.listener;

/**
 * Reports one touch gesture with its positions, deltas, velocities, URLs and timestamps.
 */
public interface TrackingCallback {

    void onTrackEvent(
            float downX, float downY, float upX, float upY,
            float diffX, float diffY, float velocityX, float velocityY,
            String clickUrl, String imprUrl, long actionDown, long actionUp);
}
