/*
 * Three callbacks an AdManager calls, in lifecycle order, for its single watched activity.
 */
package com.evrovan.feedads.lifecycle;

/**
 * Hears the lifecycle of the activity an AdManager watches.
 */
public interface LifecycleObserver {
    void onStart();

    void onStop();

    void onDestroy();
}
