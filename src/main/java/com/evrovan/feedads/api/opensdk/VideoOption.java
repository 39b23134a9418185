package com.evrovan.feedads.api.opensdk;

/**
 * Video settings a loader passes to the video views.
 */
public class VideoOption {
}
