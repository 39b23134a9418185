/*
 * Wraps one banner ad response as an SGBannerAd, building a BannerAdView on the first
 * getSGBannerView call and returning that same view afterwards. Close permission and both
 * listeners are held in fields so they can be set in any order: each setter stores its value and
 * forwards it when the view already exists, and the first view creation applies whatever was
 * stored.
 */
package com.evrovan.feedads.api.ad;

import android.content.Context;
import android.view.View;

import com.evrovan.feedads.api.opensdk.SGAppDownloadListener;
import com.evrovan.feedads.api.opensdk.SGBannerAd;
import com.evrovan.feedads.api.view.BannerAdView;
import com.evrovan.feedads.common.AdViewBase;
import com.evrovan.feedads.data.entity.response.AdInfoList;

public class BannerAdImpl implements SGBannerAd {

    /**
     * Defaults to closable; it reaches the view when the view is created, or at once if the view
     * already exists.
     */
    private boolean canClose = true;

    private AdViewBase adView;

    private AdInteractionListener interactionListener;

    private SGAppDownloadListener downloadListener;

    private AdInfoList adData;

    private Context context;

    public BannerAdImpl(final AdInfoList adData, Context context) {
        this.adData = adData;
        this.context = context;
    }

    @Override
    public void destroy() {
        if (adView != null) {
            adView.release();
        }
    }

    @Override
    public void setCanClose(boolean isCanClose) {
        this.canClose = isCanClose;
        if (adView != null) {
            adView.cancelable(isCanClose);
        }
    }

    @Override
    public View getSGBannerView() {
        if (adView == null) {
            adView = new BannerAdView(context);
            adView.setSgAppDownloadListener(downloadListener);
            adView.cancelable(canClose);
            adView.setSgAdBaseInteractionListener(interactionListener);
            // The ad data is applied last, after the listeners and close flag are in place.
            adView.setAdData(adData);
        }
        return adView;
    }

    @Override
    public void setSGBannerInteractionListener(AdInteractionListener adInteractionListener) {
        this.interactionListener = adInteractionListener;
        if (adView != null) {
            adView.setSgAdBaseInteractionListener(adInteractionListener);
        }
    }

    @Override
    public void setSGAppDownloadListener(SGAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        if (adView != null) {
            adView.setSgAppDownloadListener(downloadListener);
        }
    }
}
