/*
 * Interstitial contract: the ad shows its own view on demand instead of handing a view to the
 * media.
 */
package com.evrovan.feedads.api.opensdk;

public interface SGInsertAd extends SGAdBase {
    void showSGInsertView();

    void destroy();

    void setCanClose(boolean isCanClose);

    void setSGInsertInteractionListener(AdInteractionListener adInteractionListener);

    void setSGAppDownloadListener(SGAppDownloadListener downloadListener);
}
