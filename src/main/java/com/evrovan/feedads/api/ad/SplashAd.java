/*
 * Holds the fetched ad list and the activity the ad was loaded for. SGSplashAd declares no
 * methods, so this class implements none.
 */
package com.evrovan.feedads.api.ad;

import android.app.Activity;

import com.evrovan.feedads.api.opensdk.SGSplashAd;
import com.evrovan.feedads.data.entity.response.AdInfoList;

/**
 * A splash ad delivered within the loader's deadline.
 */
public class SplashAd implements SGSplashAd {

    private final AdInfoList adData;

    private final Activity activity;

    public SplashAd(AdInfoList adData, Activity activity) {
        this.adData = adData;
        this.activity = activity;
    }
}
