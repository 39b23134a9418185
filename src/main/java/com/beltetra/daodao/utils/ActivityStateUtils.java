/*
 * Null-tolerant lifecycle checks run before touching an activity; both treat null as unusable.
 */
package com.beltetra.daodao.utils;

import android.app.Activity;

public class ActivityStateUtils {

    /**
     * True when views of the activity may no longer be touched: null, finishing or destroyed.
     */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Unlike isActivityInvalid, an activity that is finishing but not yet destroyed counts as
     * alive here.
     */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }
}
