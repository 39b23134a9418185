/*
 * Feed contract: besides the view and its listeners, a feed ad can preload its video, and
 * getTemplateId reports the template it uses.
 */
package com.evrovan.feedads.api.opensdk;

import android.view.View;

public interface SGFeedAd extends SGAdBase {
    void destroy();

    View getSGFeedView();

    void setSGFeedInteractionListener(AdInteractionListener interactionListener);

    void preloadSGVideo(SGVideoPreloadListener preloadListener);

    void setSGVideoAdListener(SGVideoAdListener videoListener);

    void setSGAppDownloadListener(SGAppDownloadListener downloadListener);

    int getTemplateId();
}
