package com.beltetra.daodao.listener;

/**
 * Reports one tap on an ad: where the finger went down and up, in the view and on the screen, the
 * ad's width and height, and the times of the touch down and up.
 */
public interface TrackingCallback {

    void onTrackEvent(
            float downX, float downY, float rawDownX, float rawDownY,
            float upX, float upY, float rawUpX, float rawUpY,
            String adWidth, String adHeight, long downTime, long upTime);
}
