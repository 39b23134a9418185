/*
 * Keeps one process-wide stack of live activities. push ignores null and any activity already
 * present, so each screen appears at most once; remove takes an activity out wherever it sits, not
 * only from the top.
 */
package com.beltetra.daodao.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's open activities, in the order they were opened. Screens push themselves when created
 * and remove themselves when destroyed.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final Stack<Activity> activities = new Stack<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void push(Activity activity) {
        // The duplicate check keeps a re-pushed screen at its first position rather than moving it
        // to the top.
        if (activity != null && !activities.contains(activity)) {
            activities.push(activity);
        }
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }
}
