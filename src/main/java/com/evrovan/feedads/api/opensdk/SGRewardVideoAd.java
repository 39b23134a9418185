/*
 * Reward video contract: loadSGRewardVideoResource loads the resource, and its listener reports
 * when it is ready or has failed; showSGRewardVideoView then plays it.
 */
package com.evrovan.feedads.api.opensdk;

public interface SGRewardVideoAd extends SGAdBase {

    interface LoadSGRewardVideoResourceListener {
        void onSGRewardVideoResourceLoaded();

        void onError(SGAdError error);
    }

    void showSGRewardVideoView();

    void loadSGRewardVideoResource(LoadSGRewardVideoResourceListener listener);

    void setSGRewardVideoInteractionListener(AdInteractionListener adInteractionListener);

    void setSGAppDownloadListener(SGAppDownloadListener downloadListener);
}
