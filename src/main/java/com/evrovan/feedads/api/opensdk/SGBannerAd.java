/*
 * Banner contract: the media gets the view to place, sets the listeners and whether the banner can
 * close, and destroys it.
 */
package com.evrovan.feedads.api.opensdk;

import android.view.View;

public interface SGBannerAd extends SGAdBase {
    void destroy();

    void setCanClose(boolean isCanClose);

    View getSGBannerView();

    void setSGBannerInteractionListener(AdInteractionListener adInteractionListener);

    void setSGAppDownloadListener(SGAppDownloadListener downloadListener);
}
