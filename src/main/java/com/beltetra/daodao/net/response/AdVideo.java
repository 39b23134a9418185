/*
 * Pairs a feed ad's video source with its tracking URLs; either one is null when it is absent from
 * the response.
 */
package com.beltetra.daodao.net.response;

/**
 * The video of a feed ad: its source and the URLs reported at each playback event.
 */
public class AdVideo {
    private String src;
    private AdVideoEvent tracking_event;

    public String getSrc() {
        return src;
    }

    public AdVideoEvent getTracking_event() {
        return tracking_event;
    }
}
