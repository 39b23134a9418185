/*
 * Implemented by SelfRenderAd. The getters give the image list, title and advertiser text to draw,
 * and the listener passed at registration receives that ad's show, click and close callbacks.
 */
package com.evrovan.feedads.api.opensdk;

import android.view.View;

import java.util.List;

/**
 * A self-rendered ad: the caller draws its image and texts into its own layout, then registers the
 * container so that the SDK reports the show, the clicks of clickViews and the close of closeView
 * (may be null).
 */
public interface SGSelfRenderingData extends SGAdBase {
    String[] getImgList();

    String getTitle();

    String getClient();

    void registerViewForInteraction(SGSelfRenderingContainer container, List<View> clickViews, View closeView,
                                    AdInteractionListener listener);
}
