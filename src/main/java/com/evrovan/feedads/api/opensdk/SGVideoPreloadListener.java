/*
 * Result of preloadSGVideo: either the video was cached or caching failed.
 */
package com.evrovan.feedads.api.opensdk;

public interface SGVideoPreloadListener {
    void onVideoCached();

    void onVideoCachedFailed();
}
