/*
 * Callbacks for a feed ad's video starting and completing playback.
 */
package com.evrovan.feedads.api.opensdk;

public interface SGVideoAdListener {
    void onVideoStart();

    void onVideoComplete();
}
