/*
 * Wraps an ad response as an SGFloatAd backed by a single FloatAdView, created on the first
 * getSGFeedView call and returned unchanged afterwards. Only an interaction listener is supported:
 * it is stored so it can be set before the view exists, and it is forwarded right away when the
 * view already does.
 */
package com.evrovan.feedads.api.ad;

import android.content.Context;
import android.view.View;

import com.evrovan.feedads.api.opensdk.SGFloatAd;
import com.evrovan.feedads.api.view.FloatAdView;
import com.evrovan.feedads.common.AdViewBase;
import com.evrovan.feedads.data.entity.response.AdInfoList;

public class FloatAdImpl implements SGFloatAd {

    private AdViewBase adView;

    private AdInteractionListener interactionListener;

    private AdInfoList adData;

    private Context context;

    public FloatAdImpl(final AdInfoList adData, Context context) {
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
    public View getSGFeedView() {
        if (adView == null) {
            adView = new FloatAdView(context);
            adView.setSgAdBaseInteractionListener(interactionListener);
            adView.setAdData(adData);
        }
        return adView;
    }

    /**
     * 注册float广告事件交互回调监听器
     */
    @Override
    public void setSGFloatInteractionListener(AdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
        if (adView != null) {
            adView.setSgAdBaseInteractionListener(interactionListener);
        }

    }
}
