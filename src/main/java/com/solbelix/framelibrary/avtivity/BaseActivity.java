/*
 * Common AppCompat base for the library's activities, with a static liveness check that works on
 * any activity, not just subclasses.
 */
package com.solbelix.framelibrary.avtivity;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the library's activities.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * True when the activity is gone or going: null, finishing or destroyed. Callbacks that arrive
     * late (ads, requests) check this before touching views.
     */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
