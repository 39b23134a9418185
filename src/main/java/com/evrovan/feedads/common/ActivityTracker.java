/*
 * Keeps a weak reference to the most recently resumed activity so that SDK code can reach the
 * current foreground activity. track registers lifecycle callbacks with the activity's application
 * the first time, and again if a different application ever appears. From then on, each
 * onActivityResumed updates the reference. onActivityDestroyed clears it only when the destroyed
 * activity is the one being held.
 */
package com.evrovan.feedads.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Knows the activity in front, for the SDK's dialogs. Starts watching with the first activity an
 * AdClient works for.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private Application application;
    /**
     * A weak reference, so holding the current activity does not keep a destroyed activity in
     * memory; getCurrentActivity may then return null.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    public void track(Activity activity) {
        if (activity == null) {
            return;
        }
        // Callbacks are registered once per application; repeated calls with activities of the
        // same application only update `current`.
        if (application != activity.getApplication()) {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(this);
            }
            application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(this);
        }
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compares against the held activity, so a newer resumed activity is not dropped when an
        // older one is destroyed.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
