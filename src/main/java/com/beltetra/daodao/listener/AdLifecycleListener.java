package com.beltetra.daodao.listener;

/**
 * Callback for an ad view: its close (or skip) tapped, or the ad run to its end.
 */
public interface AdLifecycleListener {

    void onCloseClick();

    void onFinish();

}
