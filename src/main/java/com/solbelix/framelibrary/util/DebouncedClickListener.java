/*
 * The debounce is per instance: each listener keeps its own last time, so one instance shared
 * across several views debounces them together.
 */
package com.solbelix.framelibrary.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that passes on one click and drops the ones that follow it within
 * MIN_INTERVAL ms (double taps).
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Dropped clicks do not move lastClickTime: of clicks at 1000, 1300 and 1600 ms, the first
        // and third pass.
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onDebouncedClick(v);
    }

    protected abstract void onDebouncedClick(View v);
}
