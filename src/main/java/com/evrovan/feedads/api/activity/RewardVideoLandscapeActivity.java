/*
 * Reuses the whole reward video flow and changes only where the pending interaction listener and
 * the running instance live: both overrides point the base class at this class's statics. The
 * download listener slot is still the base class's, so it is set through RewardVideoAdActivity.
 */
package com.evrovan.feedads.api.activity;

import com.evrovan.feedads.api.opensdk.SGAdBase.AdInteractionListener;

/**
 * The reward video in landscape (reward_screen_type 1; the manifest fixes the orientation), with
 * its own pending interaction listener and instance.
 */
public class RewardVideoLandscapeActivity extends RewardVideoAdActivity {

    private static AdInteractionListener pendingInteractionListener;

    private static RewardVideoLandscapeActivity instance;

    public static void setPendingInteractionListener(AdInteractionListener listener) {
        pendingInteractionListener = listener;
    }

    public static RewardVideoLandscapeActivity getInstance() {
        return instance;
    }

    @Override
    protected AdInteractionListener takePendingInteractionListener() {
        AdInteractionListener listener = pendingInteractionListener;
        pendingInteractionListener = null;
        return listener;
    }

    @Override
    protected void setInstance(RewardVideoAdActivity activity) {
        instance = (RewardVideoLandscapeActivity) activity;
    }
}
