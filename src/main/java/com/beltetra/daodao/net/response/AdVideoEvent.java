/*
 * Groups the video tracking URLs by playback event. Each list is read straight from the response
 * key of the same camelCase name and is never initialised here, so a missing key leaves it null.
 */
package com.beltetra.daodao.net.response;

import java.util.List;

/**
 * Tracking URLs of a feed ad's video, one list per playback event.
 */
public class AdVideoEvent {
    private List<String> creativeView;
    private List<String> start;
    /**
     * firstQuartile, midPoint and thirdQuartile are separate lists for the quarter, half and
     * three-quarter points of playback; a missing one is null, not empty.
     */
    private List<String> firstQuartile;
    private List<String> midPoint;
    private List<String> thirdQuartile;
    private List<String> complete;
    private List<String> pause;
    private List<String> resume;
    private List<String> fullscreen;
    private List<String> exitFullscreen;

    public List<String> getCreativeView() {
        return creativeView;
    }

    public List<String> getStart() {
        return start;
    }

    public List<String> getFirstQuartile() {
        return firstQuartile;
    }

    public List<String> getMidPoint() {
        return midPoint;
    }

    public List<String> getThirdQuartile() {
        return thirdQuartile;
    }

    public List<String> getComplete() {
        return complete;
    }

    public List<String> getPause() {
        return pause;
    }

    public List<String> getResume() {
        return resume;
    }

    public List<String> getFullscreen() {
        return fullscreen;
    }

    public List<String> getExitFullscreen() {
        return exitFullscreen;
    }
}
