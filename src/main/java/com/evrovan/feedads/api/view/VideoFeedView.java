/*
 * The same video player as the reward view, but its close button can show from the start, so users
 * may close it mid-play.
 */
package com.evrovan.feedads.api.view;

import android.content.Context;

import com.evrovan.feedads.api.opensdk.VideoOption;

/**
 * Feed template 120/220: the ad's video in a feed; it can be closed while it plays.
 */
public class VideoFeedView extends RewardVideoView {

    public VideoFeedView(Context context, VideoOption videoOption) {
        super(context, videoOption);
    }

    @Override
    protected boolean closesWhilePlaying() {
        // Makes updateCloseView show the close button whenever the view is cancelable, without
        // waiting for the video to end.
        return true;
    }
}
