/*
 * Launches a reward-video ad and prepares its video. loadSGRewardVideoResource caches the first
 * AdInfo's video and writes the local path back into the ad data. showSGRewardVideoView then
 * starts the default or landscape activity with that data, so the cached path travels with the
 * show only if loading finished first. Listener setters store their value for the next show and
 * also push it to a running activity of the matching orientation.
 */
package com.evrovan.feedads.api.ad;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evrovan.feedads.api.activity.RewardVideoAdActivity;
import com.evrovan.feedads.api.activity.RewardVideoLandscapeActivity;
import com.evrovan.feedads.api.opensdk.SGAdError;
import com.evrovan.feedads.api.opensdk.SGAppDownloadListener;
import com.evrovan.feedads.api.opensdk.SGRewardVideoAd;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.entity.response.AdInfoList;
import com.evrovan.feedads.error.ErrorCodes;
import com.evrovan.feedads.utils.Logger;
import com.evrovan.feedads.utils.VideoCacheUtil;
import com.evrovan.feedads.utils.VideoCacheUtil.VideoCacheCallback;

/**
 * Reward video shown in its own Activity. The ad data travels in the Intent and the listeners
 * through static pending slots.
 */
public class RewardVideoAdImpl implements SGRewardVideoAd {

    private Context context;

    private AdInfoList adData;

    private AdInteractionListener interactionListener;

    private SGAppDownloadListener downloadListener;

    /**
     * Makes showing one-shot: after a successful startActivity, later calls only log and return.
     */
    private boolean played = false;

    public RewardVideoAdImpl(Context context, final AdInfoList adData) {
        this.context = context;
        this.adData = adData;
    }

    @Override
    public void showSGRewardVideoView() {
        if (played) {
            Logger.log("已经展示该广告");
            return;
        }
        Intent intent = new Intent();
        // reward_screen_type 1 selects the landscape activity and any other value the default one.
        // The listeners are handed over statically because Intent extras carry only serializable
        // data.
        RewardVideoAdActivity.setPendingDownloadListener(downloadListener);
        if (adData.getAdInfos().get(0).getStyle_config().getReward_screen_type() == 1) {
            RewardVideoLandscapeActivity.setPendingInteractionListener(interactionListener);
            intent.setClass(context, RewardVideoLandscapeActivity.class);
        } else {
            RewardVideoAdActivity.setPendingInteractionListener(interactionListener);
            intent.setClass(context, RewardVideoAdActivity.class);
        }
        intent.putExtra("ad_data", adData);
        context.startActivity(intent);
        // Set only after startActivity returns, so a launch that throws leaves the ad showable.
        played = true;
    }

    @Override
    public void loadSGRewardVideoResource(final LoadSGRewardVideoResourceListener listener) {

        // A missing video URL fails at once through the listener, without touching the cache.
        if (TextUtils.isEmpty(adData.getAdInfos().get(0).getVurl())) {
            listener.onError(new SGAdError(ErrorCodes.LOADRESOURCEERROR.code, ErrorCodes.LOADRESOURCEERROR.message));
            return;
        }
        // Downloads through VideoCacheUtil using the first entry's URL; both outcomes arrive
        // through the callback.
        VideoCacheUtil.cacheVideo(context, adData.getAdInfos().get(0).getVurl(),
                new VideoCacheCallback() {
                    @Override
                    public void onCached(final String localPath) {
                        // An empty local path counts as a failure even though the cache call
                        // succeeded.
                        if (TextUtils.isEmpty(localPath)) {
                            listener.onError(new SGAdError(ErrorCodes.LOADRESOURCEERROR.code, ErrorCodes.LOADRESOURCEERROR.message));
                        } else {
                            adData.getAdInfos().get(0).setVideo_url(localPath);

                            listener.onSGRewardVideoResourceLoaded();
                        }
                    }

                    @Override
                    public void onFailed(final Exception e) {
                        // The listener is notified before the exception is logged and reported.
                        listener.onError(new SGAdError(ErrorCodes.LOADRESOURCEERROR.code, ErrorCodes.LOADRESOURCEERROR.message));
                        Logger.error(e);
                        Logger.report(e);
                    }

                });
    }

    @Override
    public void setSGRewardVideoInteractionListener(AdInteractionListener adInteractionListener) {
        // Stored for the next show, which copies it into the pending slot; a running activity of
        // the matching orientation gets it at once through updateInteractionListener.
        this.interactionListener = adInteractionListener;

        // reward_screen_type is read from the first AdInfo's style config here, as in show, so the
        // listener goes to the same activity class that show would start.
        if (adData.getAdInfos().get(0).getStyle_config().getReward_screen_type() == 1) {
            if (RewardVideoLandscapeActivity.getInstance() != null) {
                RewardVideoLandscapeActivity.getInstance().updateInteractionListener(adInteractionListener);
            }
        } else if (RewardVideoAdActivity.getInstance() != null) {
            RewardVideoAdActivity.getInstance().updateInteractionListener(adInteractionListener);
        }

    }

    @Override
    public void setSGAppDownloadListener(SGAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        // Pushed to the running activity for the matching orientation, if there is one; otherwise
        // the show hands it over.
        if (adData.getAdInfos().get(0).getStyle_config().getReward_screen_type() == 1) {
            if (RewardVideoLandscapeActivity.getInstance() != null) {
                RewardVideoLandscapeActivity.getInstance().setAppDownloadListener(downloadListener);
            }
        } else if (RewardVideoAdActivity.getInstance() != null) {
            RewardVideoAdActivity.getInstance().setAppDownloadListener(downloadListener);
        }
    }

}
