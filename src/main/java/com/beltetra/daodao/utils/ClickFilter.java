/*
 * One shared instance keeps the last accepted click time for each key. isFastClick both tests a
 * click and, when it passes, records it, so a call site calls it once per click and acts only on
 * false.
 */
package com.beltetra.daodao.utils;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Filters repeated clicks: per key (a view id, or any number a call site uses as its own), a
 * click within INTERVAL ms of the last one passed on counts as too fast.
 */
public class ClickFilter {
    private static final long INTERVAL = 1000;
    private static final ClickFilter INSTANCE = new ClickFilter();
    private final SparseArray<Long> lastClicks = new SparseArray<>();

    private ClickFilter() {
    }

    public static ClickFilter getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isFastClick(int key) {
        // elapsedRealtime does not jump when the wall clock is changed. A rejected click does not
        // update the stored time: with clicks at 0, 600 and 1100 ms, the second is too fast and
        // the third passes, timed from 0.
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(key);
        if (last != null && now - last < INTERVAL) {
            return true;
        }
        lastClicks.put(key, now);
        return false;
    }
}
