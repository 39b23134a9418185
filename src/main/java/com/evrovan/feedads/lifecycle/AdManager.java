/*
 * Registers with the application when built and narrows the app-wide activity callbacks to the one
 * activity it was given. Start, stop and destroy of that activity are passed on to every observer.
 * Because the list is copy-on-write, an observer may add or remove itself during a dispatch
 * without breaking the loop; the change takes effect on the next event.
 */
package com.evrovan.feedads.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Forwards the start, stop and destroy of one activity to its observers (the loaders working for
 * it), and lets go of them when the activity is destroyed.
 */
public class AdManager implements Application.ActivityLifecycleCallbacks {

    private final Activity activity;
    private final List<LifecycleObserver> observers = new CopyOnWriteArrayList<>();

    public AdManager(Activity activity) {
        this.activity = activity;
        // With a null activity nothing is registered, so observers added later never hear any
        // event.
        if (activity != null) {
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    public void addObserver(LifecycleObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Compared by identity because these callbacks fire for every activity in the app.
        if (activity == this.activity) {
            for (LifecycleObserver observer : observers) {
                observer.onStart();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == this.activity) {
            for (LifecycleObserver observer : observers) {
                observer.onStop();
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == this.activity) {
            for (LifecycleObserver observer : observers) {
                observer.onDestroy();
            }
            // Dropping the observers and unregistering means the application no longer holds this
            // manager or, through it, the destroyed activity.
            observers.clear();
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
