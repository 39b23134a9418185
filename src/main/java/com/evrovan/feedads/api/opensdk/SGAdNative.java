/*
 * Groups one callback interface per ad format. Each has a success method and an onError that takes
 * an SGAdError. Self-rendered and feed ads arrive as a list; banner, float, interstitial, reward
 * video and splash ads arrive as a single ad.
 */
package com.evrovan.feedads.api.opensdk;

import java.util.List;

/**
 * The listeners of the loader's fetch calls, one per ad format.
 */
public interface SGAdNative {

    interface SGSelfRenderingADListener {
        void onSGSelfRenderingLoad(List<SGSelfRenderingData> list);

        void onError(SGAdError error);
    }

    interface SGFeedAdListener {
        void onSGFeedLoad(List<SGFeedAd> list);

        void onError(SGAdError error);
    }

    interface SGBannerAdListener {
        void onSGBannerLoad(SGBannerAd ad);

        void onError(SGAdError error);
    }

    interface SGFloatAdListener {
        void onSGFloatLoad(SGFloatAd ad);

        void onError(SGAdError error);
    }

    interface SGInsertAdListener {
        void onSGInsertLoad(SGInsertAd ad);

        void onError(SGAdError error);
    }

    interface SGRewardVideoAdListener {
        void onSGRewardVideoLoad(SGRewardVideoAd ad);

        void onError(SGAdError error);
    }

    interface SGSplashAdListener {
        void onSGSplashLoad(SGSplashAd ad);

        void onError(SGAdError error);
    }
}
