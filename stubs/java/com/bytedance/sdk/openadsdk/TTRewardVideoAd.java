/* Plain stand-in for the Pangle ad SDK (closed, not served): a rewarded video. There is no video:
 * showRewardVideoAd "plays it out" through the listener, one main-looper step each: onAdShow,
 * onVideoComplete, onRewardVerify(true, the slot's reward amount and name), onAdClose. With the
 * system property "ads.click" set to "true" the viewer also taps the ad bar (onAdVideoBarClick
 * after onAdShow). An ad plays once; later show calls are ignored. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {

    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private boolean played;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * The activity and both scene arguments are ignored here: no screen opens and nothing plays,
     * unlike the SDK, which starts its own full-screen video player from the given activity.
     */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        if (played) {
            return;
        }
        played = true;
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        Placeholder.post(() -> {
            l.onAdShow();
            if (Placeholder.clicks()) l.onAdVideoBarClick();
            Placeholder.post(() -> {
                l.onVideoComplete();
                Placeholder.post(() -> {
                    l.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName());
                    Placeholder.post(l::onAdClose);
                });
            });
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
