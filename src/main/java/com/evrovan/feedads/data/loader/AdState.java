/*
 * Process-wide singleton holding the counter AdFetcher reads to pick hosts. This class never
 * changes it from 0.
 */
package com.evrovan.feedads.data.loader;

public class AdState {

    private static AdState instance = new AdState();
    private int counter = 0;

    private AdState() {

    }

    public int getCount() {
        return counter;
    }

    public static AdState getInstance() {
        return instance;
    }
}
