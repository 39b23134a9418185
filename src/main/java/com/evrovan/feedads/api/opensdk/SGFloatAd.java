/*
 * Float contract: a view, an interaction listener and destroy, with no download listener.
 */
package com.evrovan.feedads.api.opensdk;

import android.view.View;

public interface SGFloatAd extends SGAdBase {
    void destroy();

    View getSGFeedView();

    void setSGFloatInteractionListener(AdInteractionListener interactionListener);
}
