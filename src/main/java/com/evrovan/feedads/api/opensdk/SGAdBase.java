/*
 * Declares no methods itself. Its nested AdInteractionListener receives each ad's show, click,
 * close, download-click and error callbacks.
 */
package com.evrovan.feedads.api.opensdk;

/**
 * Common parent of the ad types; holds the interaction listener they all take.
 */
public interface SGAdBase {

    interface AdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onAdClickDownLoad();

        void onAdError(SGAdError error);
    }
}
